/*
 * One winner in a lottery's detail view. The bonus stays a string as received, so any arithmetic
 * must parse it first.
 */
package com.cylerix.aiyou.wawa.domain;

/**
 * 类描述：抽奖详情里的中奖人员
 */
public class LuckyInfo {

    private String nickname;
    //奖金
    private String bonus;
    private String dept_name;

    public String getNickname() {
        return nickname;
    }

    public String getBonus() {
        return bonus;
    }

    public String getDept_name() {
        return dept_name;
    }
}
