/*
 * Response envelope whose data field holds the LoginInfo returned by the WeChat login call.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.LoginInfo;

/**
 * 类描述：微信登录返回的数据封装对象
 */
public class RequestDoLoginByWX extends BaseRequestModel {

    private LoginInfo data;

    public LoginInfo getData() {
        return data;
    }
}
