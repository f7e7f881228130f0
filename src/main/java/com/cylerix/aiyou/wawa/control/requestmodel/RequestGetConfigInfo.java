/*
 * Response wrapper holding one ConfigInfo payload beside the inherited status, null until setData
 * is called.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.ConfigInfo;

/**
 * 类描述：分享内容的数据封装对象
 */
public class RequestGetConfigInfo extends BaseRequestModel {

    private ConfigInfo data;

    public ConfigInfo getData() {
        return data;
    }

    public void setData(ConfigInfo data) {
        this.data = data;
    }
}
