/*
 * Keeps only the refresh_token from that response, read-only.
 */
package com.cylerix.aiyou.wawa.domain;

/**
 * 类描述：微信 oauth2 刷新 token 返回的数据
 */
public class WXLoginInfo {

    private String refresh_token;

    public String getRefresh_token() {
        return refresh_token;
    }
}
