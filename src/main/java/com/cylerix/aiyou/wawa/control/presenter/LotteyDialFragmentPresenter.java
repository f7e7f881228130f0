/*
 * Declares the lottery dial operations a fragment drives: loading the dial entries, drawing,
 * claiming a prize, reading the remaining draw count and loading resources. Each call takes a
 * Context.
 */
package com.cylerix.aiyou.wawa.control.presenter;

import android.content.Context;

/**
 * 抽奖转盘信息获取
 */
public interface LotteyDialFragmentPresenter {
    
    void getLotteyInfoList(Context context, String lotteryId);
    
    /** 参与抽奖 */
    void startLottey(Context context, String lotteryId, String resultId);

    /** 领取奖品 */
    void doEndLotteryStart(Context context, String type, String lottery_id);

    /** 获取剩余抽奖次数 */
    void getLotteyCount(Context context, String sessionKey, String instance_id, String total_count);
    
    void getResInfo(Context context);

}
