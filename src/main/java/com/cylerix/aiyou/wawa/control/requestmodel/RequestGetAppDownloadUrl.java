/*
 * Response envelope whose data field carries an AppInfo with the app's download details.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.AppInfo;

/**
 * 类描述：应用下载地址的数据封装对象
 */
public class RequestGetAppDownloadUrl extends BaseRequestModel {

    private AppInfo data;

    public AppInfo getData() {
        return data;
    }
}
