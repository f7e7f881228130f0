/*
 * Reward text plus an integer status, both read-only. status_id stays 0 when the field is absent.
 */
package com.cylerix.aiyou.wawa.domain;

/**
 * 类描述：360应用安装奖励，status_id 为 1 时可领取
 */
public class RewardInfo360 {

    private String description;

    private int status_id;

    public String getDescription() {
        return description;
    }

    public int getStatus_id() {
        return status_id;
    }
}
