/*
 * Loads user info and sends two amount-based requests, doCheckTixian and doCheckOut, through
 * NetworkRequestManager with the inherited mContext. Request errors go to the stored view.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.app.Activity;

import com.cylerix.aiyou.wawa.control.presenter.TiXianActivityPresenter;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;

public class TiXianActivityPresenterImpl extends BasePresenter implements TiXianActivityPresenter {

    private BaseView view;

    public TiXianActivityPresenterImpl(Activity activity, BaseView view) {
        super(activity, view);
        this.view = view;
    }

    @Override
    protected void doFailure(String errorMessage, int requestCode) {
        view.onFailure(requestCode, errorMessage);
    }

    @Override
    public void getUserInfo(boolean showLoading) {
        // Forwards the caller's showLoading flag. The two amount requests below always pass true.
        NetworkRequestManager.getUserInfo(mContext, this, showLoading);
    }

    @Override
    public void checkTixian(String amount) {
        // The amount string is passed on as given and is not parsed or checked here.
        NetworkRequestManager.doCheckTixian(mContext, amount, this, true);
    }

    @Override
    public void checkOut(String amount) {
        NetworkRequestManager.doCheckOut(mContext, amount, this, true);
    }
}
