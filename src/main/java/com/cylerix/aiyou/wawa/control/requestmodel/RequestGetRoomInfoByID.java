/*
 * Response wrapper holding one RoomInfo payload, a type from the module.newwawa package, null
 * until setData is called.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.module.newwawa.RoomInfo;

/**
 * 类描述：获取房间信息的数据请求封装对象
 */
public class RequestGetRoomInfoByID extends BaseRequestModel {

    private RoomInfo data;

    public RoomInfo getData() {
        return data;
    }

    public void setData(RoomInfo data) {
        this.data = data;
    }


}
