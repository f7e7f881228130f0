package com.cylerix.aiyou.wawa.control.presenter;

import android.content.Context;

/**
 * 抽奖转盘信息获取
 */
public interface LotteyDialFragmentPresenter {
    
    void getLotteyInfoList(Context context, String gameId);
    
    /** 参与抽奖 */
    void startLottey(Context context, String gameId, String type);

    /** 领取奖品 */
    void doEndLotteryStart(Context context, String type, String lottery_id);

    /** 获取剩余抽奖次数 */
    void getLotteyCount(Context context, String correctedImpression, String gameId, String partial);
    
    void getResInfo(Context context);

}
