/*
 * Copies the fields of a MyRoomInfo into a new RoomInfo, renaming some fields along the way.
 */
package com.cylerix.aiyou.wawa.utils;

import com.cylerix.aiyou.wawa.domain.MyRoomInfo;
import com.cylerix.aiyou.wawa.module.protocol.model.RoomInfo;

public class DomainUtil {
    /**
     * myroom info to roominfo
     */
    public static RoomInfo myRoomInfo2RoomInfo(MyRoomInfo myRoomInfo) {
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.setLiveStatus(myRoomInfo.getLiveStatus());
        roomInfo.setCreator(myRoomInfo.getCreator());
        // room_name maps to name.
        roomInfo.setName(myRoomInfo.getRoom_name());
        roomInfo.setOnlineUserCount(myRoomInfo.getOnlineUserCount());
        roomInfo.setQueueCount(myRoomInfo.getQueueCount());
        roomInfo.setRoomStatus(myRoomInfo.isRoomStatus());
        roomInfo.setRtmpPullUrl1(myRoomInfo.getRtmpPullUrl1());
        roomInfo.setRtmpPullUrl2(myRoomInfo.getRtmpPullUrl2());
        // The two ids cross over: third_room_id becomes roomId, while room_id becomes WawaRoomID,
        // so swapping them here would mix up the two ids.
        roomInfo.setRoomId(myRoomInfo.getThird_room_id());
        roomInfo.setWawaRoomID(myRoomInfo.getRoom_id());
        return roomInfo;
    }
}
