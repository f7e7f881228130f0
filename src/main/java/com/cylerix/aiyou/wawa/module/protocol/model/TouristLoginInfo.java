/*
 * Both fields have setters and no getters here.
 */
package com.cylerix.aiyou.wawa.module.protocol.model;

/**
 * 类描述：登录云信所用的信息（token 与昵称）
 */
public class TouristLoginInfo {

    private String imToken;

    private String nickname;

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
