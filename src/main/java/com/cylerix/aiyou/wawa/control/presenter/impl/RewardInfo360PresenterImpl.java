/*
 * Requests 360 reward info and sends the reward-claim request through NetworkRequestManager, using
 * the inherited mContext. Errors reach the view through getView().
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.cylerix.aiyou.wawa.control.presenter.RewardInfo360Presenter;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;

public class RewardInfo360PresenterImpl extends BasePresenter implements RewardInfo360Presenter {

    public RewardInfo360PresenterImpl(Activity activity, @NonNull BaseView view) {
        super(activity, view);
    }

    @Override
    protected void doFailure(String errorMessage, int requestCode) {
        getView().onFailure(requestCode, errorMessage);
    }

    @Override
    public void getRewardInfo(boolean showLoading) {
        // The caller chooses showLoading here. receiveReward below always passes true.
        NetworkRequestManager.get360RewardInfo(mContext, this, showLoading);
    }

    @Override
    public void receiveReward() {
        NetworkRequestManager.doReceive360RewardInfo(mContext, this, true);
    }

}
