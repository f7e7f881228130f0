/*
 * Response wrapper carrying a list of MyWawaInfo entries beside the inherited status; the list is
 * null until setDatalist is called.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.MyWawaInfo;

import java.util.List;

public class RequestGetMyWawaList extends BaseRequestModel {

    private List<MyWawaInfo> datalist;

    public List<MyWawaInfo> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<MyWawaInfo> datalist) {
        this.datalist = datalist;
    }
}
