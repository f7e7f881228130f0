/*
 * Home-screen presenter that only asks whether the home lottery is available, and passes any
 * failure on to its view.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.app.Activity;

import com.cylerix.aiyou.wawa.control.presenter.HomeActivityPresenter;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;

public class HomeActivityPresenterImpl extends BasePresenter implements HomeActivityPresenter {

    /**
     * This is the same view that is also handed to super; doFailure uses this field rather than
     * getView().
     */
    private BaseView view;

    public HomeActivityPresenterImpl(Activity context, BaseView view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void canLottery() {
        NetworkRequestManager.isCanHomeLottery(mContext, this, false);
    }


    @Override
    protected void doFailure(String msg, int requestCode) {
        view.onFailure(requestCode, msg);
    }
}
