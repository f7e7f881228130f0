/*
 * Serves a dial-lottery screen. It fetches dial resources, starts a draw, loads a dial's win list,
 * sends the end-of-draw request and reloads user info, all through NetworkRequestManager with
 * itself as callback. The four lottery calls pass false in the last argument, while getUserInfo
 * forwards the caller's showLoading. Errors go to the stored view.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.cylerix.aiyou.wawa.control.presenter.WawabiLotteryActivityPresenter;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;

public class WawabiLotteryActivityPresenterImpl extends BasePresenter implements WawabiLotteryActivityPresenter {

    private BaseView view;

    public WawabiLotteryActivityPresenterImpl(Activity activity, @NonNull BaseView view) {
        super(activity, view);
        this.view = view;
    }

    @Override
    public void getResInfo(Context context) {
        // Passes the application Context rather than the caller's, as do the three lottery calls
        // below.
        NetworkRequestManager.getWawaDialResV2(context.getApplicationContext(), this, false);
    }

    @Override
    public void startLottey(Context context, String lotteryId, String resultId) {
        NetworkRequestManager.startLotteyWawaBI(context.getApplicationContext(), lotteryId,"", this, false);
    }

    @Override
    public void getLotteyInfoList(Context context, String lotteryId) {
        // Fetches the win list for one dial, identified by lotteryId.
        NetworkRequestManager.getLotteryDialWinList(context.getApplicationContext(), lotteryId, this, false);
    }

    @Override
    public void doEndLotteryStart(Context context, String type, String lotteryId) {
        // Both the type and the lottery id come from the caller.
        NetworkRequestManager.doEndLotteryStart(context.getApplicationContext(), type, lotteryId, this, false);
    }

    @Override
    public void getUserInfo(Context context, boolean showLoading) {
        // Unlike the lottery calls, this passes the caller's Context as is.
        NetworkRequestManager.getUserInfo(context, this, showLoading);
    }

    @Override
    protected void doFailure(String errorMessage, int requestCode) {
        // Forwards to the view with the arguments reordered to (requestCode, message).
        view.onFailure(requestCode, errorMessage);
    }

}
