/*
 * Home-page room entry parsed from the server. Only type and room_name can be set, so local tiles
 * such as the playground or shop can be made by setting just those two. The live-stream fields
 * (liveStatus, creator, counts, status and two pull URLs) have the same names and types as those
 * of the protocol RoomInfo, which carries them into the live room screen.
 */
package com.cylerix.aiyou.wawa.domain;

import java.util.List;

/**
 * 类描述：首页房间列表的一项；type 1 为游乐场，2 为兑换商城，其余为服务器返回的房间
 */
public class MyRoomInfo {

    private int type;

    private String room_id;

    private String room_name;

    private String room_image;

    private String cost_currency;

    /**
     * Separate from queueCount below. Both come straight from the server and neither is derived
     * from the other.
     */
    private int queue_num;

    private boolean allow_play;

    private String description;

    /**
     * Stays null if the server omits it, so check before iterating.
     */
    private List<RoomAppInfo> app_list;

    private int is_new_version;

    private String third_room_id;

    private String liveStatus;

    private String creator;

    private int onlineUserCount;

    private int queueCount;

    private boolean roomStatus;

    /**
     * One URL per camera view. PlayerActivity plays the first in the main view and the second in
     * the back view.
     */
    private String rtmpPullUrl1;

    private String rtmpPullUrl2;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRoom_image() {
        return room_image;
    }

    public String getCost_currency() {
        return cost_currency;
    }

    public int getQueue_num() {
        return queue_num;
    }

    public boolean getAllow_play() {
        return allow_play;
    }

    public String getDescription() {
        return description;
    }

    public List<RoomAppInfo> getApp_list() {
        return app_list;
    }

    public int getIs_new_version() {
        return is_new_version;
    }

    public String getThird_room_id() {
        return third_room_id;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public String getCreator() {
        return creator;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }

    public int getQueueCount() {
        return queueCount;
    }

    public boolean isRoomStatus() {
        return roomStatus;
    }

    public String getRtmpPullUrl1() {
        return rtmpPullUrl1;
    }

    public String getRtmpPullUrl2() {
        return rtmpPullUrl2;
    }
}
