/*
 * Response wrapper holding one WeishiInfo payload beside the inherited status, null until set.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.WeishiInfo;

public class RequestGetWeishiInfo extends BaseRequestModel {

    private WeishiInfo data;

    public WeishiInfo getData() {
        return data;
    }

    public void setData(WeishiInfo data) {
        this.data = data;
    }
}
