/*
 * Response wrapper carrying a list of HomePageAd entries beside the inherited status; the list is
 * null until set.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.HomePageAd;

import java.util.List;

public class RequestGetGunPingInfo extends BaseRequestModel {

    private List<HomePageAd> datalist;

    public List<HomePageAd> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<HomePageAd> datalist) {
        this.datalist = datalist;
    }
}
