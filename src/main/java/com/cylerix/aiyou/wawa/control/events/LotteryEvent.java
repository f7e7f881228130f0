/*
 * Carries a lottery result code and, through the two-argument constructor, a position. The
 * one-argument constructor leaves the position at the int default of 0, and both fields stay
 * mutable through setters.
 */
package com.cylerix.aiyou.wawa.control.events;

public class LotteryEvent {

    private int code;
    private int positon;

    public LotteryEvent(int code) {
        this.code = code;
    }
    public LotteryEvent(int code, int positon) {
        this.code = code;
        this.positon = positon;
    }
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getPositon() {
        return positon;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }
}
