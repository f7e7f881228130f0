package com.cylerix.aiyou.wawa.utils.mqtt;

import android.util.Log;

import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;

public class MqttUtil {

    private String brokerUrl = null;
    private String userName = null;
    private String password = null;
    private String clientId = null;
    private MqttClient client = null;

    public MqttUtil(String brokerUrl, String userName, String password, String clientId) {
        this.brokerUrl = brokerUrl;
        this.userName = userName;
        this.password = password;
        this.clientId = clientId;

    }

    public boolean createConnect(MqttCallback callback) {
        String tmpDir = System.getProperty("java.io.tmpdir");
        MqttDefaultFilePersistence dataStore = new MqttDefaultFilePersistence(tmpDir);
        try {
            MqttConnectOptions connOpts = new MqttConnectOptions();
            connOpts.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
            // Clean session
            connOpts.setCleanSession(true);

            connOpts.setPassword(this.password.toCharArray());
            connOpts.setUserName(this.userName);
            // Connect to Broker
            client = new MqttClient(this.brokerUrl, this.clientId, dataStore);

            client.setCallback(callback);
            return doConnect(connOpts);


        } catch (Exception e) {
            Log.e("mqtt", "连接失败");
            e.printStackTrace();
            return false;

        }

    }

    private boolean doConnect(MqttConnectOptions options) {
        if (null != client) {
            try {

                client.connect(options);

                Log.e("mqtt", "Connected to " + client.getServerURI() + " with client ID " + client.getClientId());
                return true;

            } catch (Exception e) {
                return false;
            }

        }
        return false;
    }


    public boolean publish(String topicText, int qosText, byte[] btMessage) {
        if (null != client && client.isConnected()) {
            Log.e("mqtt", "Publishing to topic \"" + topicText + "\" qos " + qosText);
            MqttMessage message = new MqttMessage(btMessage);
            message.setQos(qosText);

            try {
                client.publish(topicText, message);
                return true;
            } catch (MqttException e) {
                return false;
            }
        }
        return false;
    }

    public boolean subscribe(String topic, int qos) {
        if (null != client && client.isConnected()) {
            Log.e("mqtt", "Subscribing to topic \"" + topic + "\" qos " + qos);
            try {
                client.subscribe(topic, qos);
                return true;
            } catch (MqttException e) {
                return false;
            }
        }
        return false;
    }

    public void disConnect(String topic) throws MqttException {
        if (null != client && client.isConnected()) {
            client.unsubscribe(topic);

            client.disconnect();
        }

    }

}
