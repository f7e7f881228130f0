/*
 * Requests the recommended app list with a caller-supplied session key, using the inherited
 * mContext rather than a Context argument. Request errors are forwarded to the view. This class
 * defines no onSuccess of its own, unlike the fragment presenter.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.cylerix.aiyou.wawa.control.presenter.RecommendAppListActivityPresenter;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;

public class RecommendAppListActivityPresenterImpl extends BasePresenter implements RecommendAppListActivityPresenter {

    private BaseView view;

    /**
     * Gives the activity and view to BasePresenter and also keeps the view here, where doFailure
     * uses it.
     */
    public RecommendAppListActivityPresenterImpl(Activity activity, @NonNull BaseView view) {
        super(activity, view);
        this.view = view;
    }

    /**
     * 获取app列表
     *
     * @param sessionkey
     */
    @Override
    public void getAppList(String sessionkey) {
        // The session key is passed on unchanged. The fragment presenter always sends an empty one.
        NetworkRequestManager.getRecommendAppList(mContext, sessionkey, this, false);
    }

    @Override
    protected void doFailure(String errorMessage, int requestCode) {
        // Swaps the argument order to match the view's onFailure(requestCode, message).
        view.onFailure(requestCode, errorMessage);
    }
}
