/*
 * Fetches one page of catch history through NetworkRequestManager.getAllCatchWawaHistory without a
 * loading dialog. Successful results and status-level failures are handled by
 * BasePresenter.doSuccess. Transport failures go to the view's onFailure.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.cylerix.aiyou.wawa.control.presenter.CatchHistoryActivityPresenter;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;

public class CatchHistoryActivityPresenterImpl extends BasePresenter implements CatchHistoryActivityPresenter {
    /**
     * This is the same view that was passed to the BasePresenter constructor, kept here so
     * doFailure can call it.
     */
    private BaseView view;
    public CatchHistoryActivityPresenterImpl(Activity activity,@NonNull BaseView baseView) {
        super(activity, baseView);
        view = baseView;
    }

    @Override
    public void getCatchHistory(String sessionkey, int page, int pagesize) {
        // The session key and paging pass through unchanged. Results return through the BasePresenter
        // callbacks on this object.
        NetworkRequestManager.getAllCatchWawaHistory(mContext,sessionkey, page, pagesize, this, false);
    }

    @Override
    protected void doFailure(String msg, int requestCode) {
        view.onFailure(requestCode, msg);
    }
}
