/*
 * Single boolean flag with accessors; a new instance reads false until setCanLottery(true) is
 * called.
 */
package com.cylerix.aiyou.wawa.domain;

public class HomeCanLotteryInfo {

    private boolean canLottery;

    public boolean isCanLottery() {
        return canLottery;
    }

    public void setCanLottery(boolean canLottery) {
        this.canLottery = canLottery;
    }
}
