/*
 * One participant in a lottery's detail view: nickname, department name and stake, all strings as
 * sent by the server and read-only.
 */
package com.cylerix.aiyou.wawa.domain;

/**
 * 类描述：抽奖详情里的参与人员
 */
public class LotteryJoinHumanInfo {

    private String nickname;
    //投注
    private String output;
    private String dept_name;

    public String getNickname() {
        return nickname;
    }

    public String getOutput() {
        return output;
    }

    public String getDept_name() {
        return dept_name;
    }
}
