/*
 * Wraps a list of HomePageAd entries with a today_count string and an int list_leftsize; accessors
 * pass references through unchanged.
 */
package com.cylerix.aiyou.wawa.domain;

import java.util.List;

/**
 * 游戏推广列表
 */
public class GunPingInfo {



    private  String today_count;//今日能领取的次数
    private List<HomePageAd> list;
    /**
     * Stored separately from list, so it is not recomputed when the list changes and can hold any
     * value for, say, a 3-item list.
     */
    private int list_leftsize;

    public String getToday_count() {
        return today_count;
    }

    public void setToday_count(String today_count) {
        this.today_count = today_count;
    }

    public int getList_leftsize() {
        return list_leftsize;
    }

    public void setList_leftsize(int list_leftsize) {
        this.list_leftsize = list_leftsize;
    }

    public List<HomePageAd> getList() {
        return list;
    }

    public void setList(List<HomePageAd> list) {
        this.list = list;
    }
}
