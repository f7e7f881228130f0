/*
 * Presenter that loads one page of the lottery log and sends failures to the view with the request
 * code first.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.app.Activity;

import com.cylerix.aiyou.wawa.control.presenter.LotteryLogActivityPresenter;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;

public class LotteryLogActivityPresenterImpl extends BasePresenter implements LotteryLogActivityPresenter {

    private BaseView view;

    public LotteryLogActivityPresenterImpl(Activity context, BaseView view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void getLotteryLog(int pageIndex, int pageSize) {
        // No range check is made: pageIndex and pageSize reach the request exactly as given, so
        // the caller decides where paging starts.
        NetworkRequestManager.getLotteryLog(mContext, pageIndex, pageSize, this, false);
    }

    @Override
    protected void doFailure(String msg, int requestCode) {
        view.onFailure(requestCode, msg);
    }
}
