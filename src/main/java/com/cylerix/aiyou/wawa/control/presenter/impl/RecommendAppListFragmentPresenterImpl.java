/*
 * Requests the recommended app list for a fragment, taking the Context per call and using itself
 * as callback. Replies with a successful status go to view.onSuccess. Null replies, failed
 * statuses and request errors all become view.onFailure with the request's code.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cylerix.aiyou.wawa.control.presenter.RecommendAppListFragmentPresenter;
import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;

public class RecommendAppListFragmentPresenterImpl extends BasePresenter implements RecommendAppListFragmentPresenter {

    private BaseView view;

    /**
     * Takes no Activity, so getAppList needs its Context passed in by the caller.
     */
    public RecommendAppListFragmentPresenterImpl(@NonNull BaseView view) {
        this.view = view;
    }

    @Override
    protected void doFailure(String errorMessage, int requestCode) {
        view.onFailure(requestCode, errorMessage);
    }

    @Override
    public void getAppList(Context context) {
        // Always sends an empty session key. The activity presenter passes a caller-supplied one instead.
        NetworkRequestManager.getRecommendAppList(context, "", this, false);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        BaseRequestModel baseRequestModel = (BaseRequestModel) response;
        // A null reply fails this check without dereferencing it and falls to the fixed-message
        // branch.
        if (baseRequestModel != null && baseRequestModel.getStatus().isSuccess()) {
            view.onSuccess(requestCode, response);
        } else {
            if (baseRequestModel != null) {
                // The server's message is preferred. An empty or null message is replaced by the
                // fixed retry text.
                view.onFailure(requestCode, TextUtils.isEmpty(baseRequestModel.getStatus().getMessage()) ? "获取数据失败，请重试" : baseRequestModel.getStatus().getMessage());
            } else {
                view.onFailure(requestCode, "获取数据失败，请重试");
            }
        }
    }
}
