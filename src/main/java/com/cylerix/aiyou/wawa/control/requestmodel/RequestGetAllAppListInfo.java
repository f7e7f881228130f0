/*
 * Response wrapper carrying a list of AppInfo entries beside the inherited status; the list is
 * null until setDatalist runs.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.AppInfo;

import java.util.List;

public class RequestGetAllAppListInfo extends BaseRequestModel {

    private List<AppInfo> datalist;

    public List<AppInfo> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<AppInfo> datalist) {
        this.datalist = datalist;
    }
}
