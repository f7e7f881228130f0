/*
 * Holds login results: a nickname, a user id, a session key and a third-party token and session
 * key, all Strings behind plain accessors with no checks.
 */
package com.cylerix.aiyou.wawa.domain;

/**
 * 登录返回信息
 */
public class LoginInfo {

    private String nickname;

    /**
     * third_token and third_sessionkey are kept apart from sessionkey; nothing here derives one
     * from another, and any of them may be null.
     */
    private String third_token;
    private String user_id;



    private String sessionkey;

    private String third_sessionkey;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getThird_token() {
        return third_token;
    }

    public void setThird_token(String third_token) {
        this.third_token = third_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSessionkey() {
        return sessionkey;
    }

    public void setSessionkey(String sessionkey) {
        this.sessionkey = sessionkey;
    }

    public String getThird_sessionkey() {
        return third_sessionkey;
    }

    public void setThird_sessionkey(String third_sessionkey) {
        this.third_sessionkey = third_sessionkey;
    }
}
