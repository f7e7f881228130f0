/*
 * Forwards balance-log and withdrawal-check requests to NetworkRequestManager and registers itself
 * as the listener. The log request shows no loading dialog, while the check does. Result handling
 * comes from BasePresenter.doSuccess, and transport failures go to the view's onFailure.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.app.Activity;

import com.cylerix.aiyou.wawa.control.presenter.BalanceLogActivityPresenter;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;

public class BalanceLogActivityPresenterImpl extends BasePresenter implements BalanceLogActivityPresenter {

    private BaseView view;
    
    public BalanceLogActivityPresenterImpl(Activity context, BaseView baseView) {
        super(context, baseView);
        view = baseView;
    }

    @Override
    public void getBalanceLog(String type, int page, int pagesize) {
        NetworkRequestManager.getBalanceLog(mContext, type, page, pagesize, this, false);
    }

    @Override
    public void checkTixian() {
        NetworkRequestManager.checkUserInfo(mContext,this, true);
    }

    @Override
    protected void doFailure(String msg, int requestCode) {
        view.onFailure(requestCode, msg);
    }


}
