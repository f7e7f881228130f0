/*
 * Response wrapper carrying a list of MyRoomInfo entries beside the inherited status; the list is
 * null until set.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.MyRoomInfo;

import java.util.List;

public class RequestGetRoomList extends BaseRequestModel {

    private List<MyRoomInfo> datalist;

    public List<MyRoomInfo> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<MyRoomInfo> datalist) {
        this.datalist = datalist;
    }
}
