/*
 * Response wrapper carrying a list of AppInfo entries, the same element type as
 * RequestGetAllAppListInfo; the list is null until set.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.AppInfo;

import java.util.List;

public class RequestGetRecommendAppList extends BaseRequestModel {

    private List<AppInfo> datalist;

    public List<AppInfo> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<AppInfo> datalist) {
        this.datalist = datalist;
    }
}
