/*
 * Lottery-wheel presenter for the home screen. It loads wheel resources, starts a draw, fetches
 * the latest winners and ends a draw. Each request goes through NetworkRequestManager with the
 * application context rather than the Context passed in. Results pass through doSuccess, which
 * sends a successful status to the view and otherwise reports the server message as a failure.
 * Transport failures go straight to onFailure.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.content.Context;

import com.cylerix.aiyou.wawa.control.presenter.LotteyDialFragmentPresenter;
import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.cylerix.aiyou.wawa.control.view.LotteyDialFragmentView;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;

/**
 * 抽奖转盘
 */

public class HomeLotteyFragmentPresenterImpl extends BasePresenter implements LotteyDialFragmentPresenter{

    private LotteyDialFragmentView view;

    public HomeLotteyFragmentPresenterImpl(LotteyDialFragmentView view) {
        this.view = view;
    }

    /**
     * 获取转盘资源信息
     * @param context
     */
    @Override
    public void getResInfo(Context context) {
        // This is the home variant of the resource request; LotteyDialFragmentPresenterImpl calls
        // getLotteyDialResV2 instead.
        NetworkRequestManager.getLotteyDialResV2Home(context.getApplicationContext(), this, false);
    }

    /**
     * 开始抽奖
     * @param context
     * @param lotteryId
     * @param resultId
     */
    @Override
    public void startLottey(Context context, String lotteryId, String resultId) {
        // This is the home variant of the draw request; the non-home presenter uses
        // startLotteyDial with the same arguments.
        NetworkRequestManager.startLotteyHome(context.getApplicationContext(), lotteryId, resultId ,this, false);
    }

    /**
     * 获取最新的中奖列表
     * @param context
     * @param lotteryId
     */
    @Override
    public void getLotteyInfoList(Context context, String lotteryId) {
        NetworkRequestManager.getLotteryDialWinList(context.getApplicationContext(), lotteryId,this,false);
    }

    @Override
    public void getLotteyCount(Context context, String sessionKey, String instance_id, String total_count) {

    }

    @Override
    public void doEndLotteryStart(Context context, String type, String lotteryId) {
        NetworkRequestManager.doEndLotteryStart(context.getApplicationContext(), type, lotteryId, this, false);
    }

    @Override
    protected  <T> void doSuccess(int requestCode, T data) {

        BaseRequestModel model = (BaseRequestModel) data;
        // A success status sends the whole model to onSuccess. Otherwise the server message goes
        // to onFailure as is, possibly null, because no fallback text is applied here.
        if(model.getStatus().isSuccess()){
            view.onSuccess(requestCode, data);
        }else{
            view.onFailure(requestCode, model.getStatus().getMessage());
        }
    }

    @Override
    protected void doFailure(String msg, int requestCode) {
        view.onFailure(requestCode, msg);
    }
}
