/*
 * A winning notice with an id and its message text, both read-only.
 */
package com.cylerix.aiyou.wawa.domain;

/**
 * 类描述：拼手气抽奖的中奖通知
 */
public class LotteryTongzhiInfo {

    private String id;
    private String msg;

    public String getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }
}
