/*
 * Each public method builds one command through send, which formats the JSON by string
 * concatenation and publishes it through the shared MqttManager at QoS 2. The boolean result is
 * whatever publish returns.
 */
package com.cylerix.aiyou.wawa.module.newwawa;

import com.cylerix.aiyou.wawa.push.mqtt.MqttManager;

/**
 * 类描述：娃娃机控制指令，发到房间的 pub_topic：{"cmd":"start|up|down|left|right|go","seq":序号,"code":"控制码"}，
 * 每条指令走一步，序号递增
 */
public class GameControl {

    public static boolean startGame(String topic, int seq, String code) {
        return send(topic, "start", seq, code);
    }

    public static boolean goUp(String topic, int seq, String code) {
        return send(topic, "up", seq, code);
    }

    public static boolean goDown(String topic, int seq, String code) {
        return send(topic, "down", seq, code);
    }

    public static boolean goLeft(String topic, int seq, String code) {
        return send(topic, "left", seq, code);
    }

    public static boolean goRight(String topic, int seq, String code) {
        return send(topic, "right", seq, code);
    }

    /** 下抓 */
    public static boolean gameGo(String topic, int seq, String code) {
        return send(topic, "go", seq, code);
    }

    private static boolean send(String topic, String cmd, int seq, String code) {
        // Values are inserted without escaping, so code must not contain quotes or backslashes.
        // For example, cmd up, seq 3 and code ab give {"cmd":"up","seq":3,"code":"ab"}.
        String message = "{\"cmd\":\"" + cmd + "\",\"seq\":" + seq + ",\"code\":\"" + code + "\"}";
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        return MqttManager.getInstance().publish(topic, 2, message.getBytes());
    }
}
