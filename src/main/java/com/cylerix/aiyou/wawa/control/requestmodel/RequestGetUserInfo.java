/*
 * Response envelope whose data field carries the UserInfo, next to the inherited status and page.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.UserInfo;

/**
 * 类描述：用户信息的数据封装对象
 */
public class RequestGetUserInfo extends BaseRequestModel {

    private UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
