package com.cylerix.aiyou.wawa.control.presenter;

/**
 * 自开的主界面
 */
public interface ManKailotteryMainActivityPresenter {

    void getLotteryList(String type);
    void getRealTimeStatsDataByLottery(String lottery_id, String code);

}
