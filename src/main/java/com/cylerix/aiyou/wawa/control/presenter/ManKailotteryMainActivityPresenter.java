/*
 * Declares loading the lottery list and loading real-time stats from a start index, both keyed by
 * a session key.
 */
package com.cylerix.aiyou.wawa.control.presenter;

/**
 * 自开的主界面
 */
public interface ManKailotteryMainActivityPresenter {

    void getLotteryList(String sessionkey);
    void getRealTimeStatsDataByLottery(String sessionkey, String startindex);

}
