/*
 * Pairs an int lottery_count with a list of LotteryItemInfo; the count is stored separately, so it
 * need not equal lotteries.size().
 */
package com.cylerix.aiyou.wawa.domain;

import java.util.List;

/**
 * 领取物品列表数据
 */
public class LotteryData {

    private int lottery_count;
    private List<LotteryItemInfo> lotteries;

    public int getLottery_count() {
        return lottery_count;
    }

    public void setLottery_count(int lottery_count) {
        this.lottery_count = lottery_count;
    }

    public List<LotteryItemInfo> getLotteries() {
        return lotteries;
    }

    public void setLotteries(List<LotteryItemInfo> lotteries) {
        this.lotteries = lotteries;
    }
}
