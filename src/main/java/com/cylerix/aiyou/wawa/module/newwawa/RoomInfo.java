/*
 * Read-only room entry response. target_server and the mqtt_ credentials open the MQTT connection,
 * sub_topic receives pushed results, and pub_topic takes control commands.
 */
package com.cylerix.aiyou.wawa.module.newwawa;

/**
 * 类描述：进入房间的返回：MQTT 连接信息、控制和推送的 topic、封面、两路摄像头的 uid
 */
public class RoomInfo {

    private String room_id;
    private String pub_topic;
    private String sub_topic;
    private String target_server;
    private String mqtt_username;
    private String mqtt_password;
    private String mqtt_client_id;
    private String activity_img;
    /**
     * Each of these is a camera uid of the kind Client.start takes, so tutk_code and tutk_code2
     * serve the two views.
     */
    private String tutk_code;
    private String tutk_code2;

    public String getRoom_id() {
        return room_id;
    }

    public String getPub_topic() {
        return pub_topic;
    }

    public String getSub_topic() {
        return sub_topic;
    }

    public String getTarget_server() {
        return target_server;
    }

    public String getMqtt_username() {
        return mqtt_username;
    }

    public String getMqtt_password() {
        return mqtt_password;
    }

    public String getMqtt_client_id() {
        return mqtt_client_id;
    }

    public String getActivity_img() {
        return activity_img;
    }

    public String getTutk_code() {
        return tutk_code;
    }

    public String getTutk_code2() {
        return tutk_code2;
    }
}
