/*
 * Wraps a single Paho MqttClient that is shared through the singleton. creatConnect must run
 * first: it builds the client with file persistence and the caller's callback, then connects
 * synchronously. publish, subscribe, unSubscribe and disConnect then act on that client only while
 * it is connected, and otherwise do nothing. Library failures are caught rather than thrown, so
 * callers learn of them only from the boolean results or the logs. Incoming messages and
 * connection loss reach the caller only through the MqttCallback given at connect time.
 */
package com.cylerix.aiyou.wawa.push.mqtt;

import android.util.Log;

import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;

/**
 * 类描述：房间的 MQTT 连接（单例）：连接、订阅、发布、取消订阅、断开
 */
public class MqttManager {

    private static MqttManager instance;

    private MqttClient client = null;

    public static synchronized MqttManager getInstance() {
        if (instance == null) {
            instance = new MqttManager();
        }
        return instance;
    }

    public boolean creatConnect(String brokerUrl, String userName, String password, String clientId, MqttCallback callback) {
        // Paho keeps in-flight QoS 1 and 2 message state under the JVM temporary directory.
        String tmpDir = System.getProperty("java.io.tmpdir");
        MqttDefaultFilePersistence dataStore = new MqttDefaultFilePersistence(tmpDir);
        try {
            MqttConnectOptions connOpts = new MqttConnectOptions();
            connOpts.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
            // Clean session
            connOpts.setCleanSession(true);

            // A null password makes toCharArray throw; the catch below turns that into a false
            // result.
            connOpts.setPassword(password.toCharArray());
            connOpts.setUserName(userName);
            // Connect to Broker
            client = new MqttClient(brokerUrl, clientId, dataStore);

            // The callback is set before connecting, so events that arrive right after the connect
            // are not missed.
            client.setCallback(callback);
            return doConnect(connOpts);


        } catch (Exception e) {
            Log.e("mqtt", "连接失败");
            e.printStackTrace();
            return false;

        }

    }

    /**
     * Blocks until the broker accepts or rejects the connection; any failure returns false and the
     * exception is dropped.
     */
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


    public boolean publish(String topic, int qos, byte[] payload) {
        // When creatConnect has not run or the connection has dropped, nothing is sent and false
        // is returned.
        if (null != client && client.isConnected()) {
            Log.e("mqtt", "Publishing to topic \"" + topic + "\" qos " + qos);
            MqttMessage message = new MqttMessage(payload);
            message.setQos(qos);

            try {
                client.publish(topic, message);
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

    public void unSubscribe(String topic) {
        if (null != client && client.isConnected()) {
            try {
                client.unsubscribe(topic);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    public void disConnect() {
        if (null != client && client.isConnected()) {
            try {
                client.disconnect();
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

    }

}
