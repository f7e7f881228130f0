/*
 * Declares the same dial operations as the lottery dial fragment presenter, minus the
 * remaining-count request, plus user info loading with an optional dialog.
 */
package com.cylerix.aiyou.wawa.control.presenter;

import android.content.Context;

/**
 * 娃币抽奖
 */
public interface WawabiLotteryActivityPresenter {

    void getUserInfo(Context context, boolean showDialog);

    void getLotteyInfoList(Context context, String lotteryId);

    /** 参与抽奖 */
    void startLottey(Context context, String lotteryId, String resultId);

    /** 领取奖品 */
    void doEndLotteryStart(Context context, String type, String lottery_id);

    void getResInfo(Context context);
}
