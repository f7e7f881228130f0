/*
 * Holds a single wish_language string with a plain getter and setter; it stays null until set.
 */
package com.cylerix.aiyou.wawa.domain;

public class LotteryDialWinListInfo {

    private String wish_language;

    public String getWish_language() {
        return wish_language;
    }

    public void setWish_language(String wish_language) {
        this.wish_language = wish_language;
    }
}
