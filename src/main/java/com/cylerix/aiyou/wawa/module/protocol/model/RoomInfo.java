/*
 * Serializable so PlayerActivity can carry it in an Intent extra. Every field is filled by its
 * setter after construction. roomId and wawaRoomID are separate ids, and PlayerActivity sends
 * wawaRoomID with its room-info, game-start and exit requests.
 */
package com.cylerix.aiyou.wawa.module.protocol.model;

import java.io.Serializable;

/**
 * 类描述：直播房间信息（网易云信房间），由首页的 MyRoomInfo 转换而来
 */
public class RoomInfo implements Serializable {

    private String roomId;

    private String wawaRoomID;

    private String name;

    /**
     * liveStatus, creator and onlineUserCount have setters but no getters here, so they cannot be
     * read back through this type.
     */
    private String liveStatus;

    private String creator;

    private int onlineUserCount;

    private int queueCount;

    private boolean roomStatus;

    private String rtmpPullUrl1;

    /**
     * PlayerActivity plays rtmpPullUrl1 in its main video view and rtmpPullUrl2 in its back view.
     */
    private String rtmpPullUrl2;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getWawaRoomID() {
        return wawaRoomID;
    }

    public void setWawaRoomID(String wawaRoomID) {
        this.wawaRoomID = wawaRoomID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setOnlineUserCount(int onlineUserCount) {
        this.onlineUserCount = onlineUserCount;
    }

    public int getQueueCount() {
        return queueCount;
    }

    public void setQueueCount(int queueCount) {
        this.queueCount = queueCount;
    }

    public boolean isRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(boolean roomStatus) {
        this.roomStatus = roomStatus;
    }

    public String getRtmpPullUrl1() {
        return rtmpPullUrl1;
    }

    public void setRtmpPullUrl1(String rtmpPullUrl1) {
        this.rtmpPullUrl1 = rtmpPullUrl1;
    }

    public String getRtmpPullUrl2() {
        return rtmpPullUrl2;
    }

    public void setRtmpPullUrl2(String rtmpPullUrl2) {
        this.rtmpPullUrl2 = rtmpPullUrl2;
    }
}
