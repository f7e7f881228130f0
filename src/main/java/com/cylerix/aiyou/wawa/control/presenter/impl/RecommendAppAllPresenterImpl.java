/*
 * Fetches the full app list in one unpaged request, with itself as callback. It then sorts each
 * reply into view.onSuccess or view.onFailure by the reply's status. Request errors reach the view
 * through doFailure.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cylerix.aiyou.wawa.control.presenter.RecommendAppAllPresenter;
import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;

public class RecommendAppAllPresenterImpl extends BasePresenter implements RecommendAppAllPresenter {

    private BaseView view;

    public RecommendAppAllPresenterImpl(@NonNull BaseView view) {
        this.view = view;
    }

    @Override
    protected void doFailure(String errorMessage, int requestCode) {
        // Reorders the arguments to match the view's (requestCode, message) signature.
        view.onFailure(requestCode, errorMessage);
    }

    @Override
    public void getAppList(Context context) {
        NetworkRequestManager.getAllAppList(context, this, true);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // Anything other than a BaseRequestModel or null makes this cast throw. A null reply and a
        // failed status with no message both end as the same fixed retry text.
        BaseRequestModel baseRequestModel = (BaseRequestModel) response;
        if (baseRequestModel != null && baseRequestModel.getStatus().isSuccess()) {
            view.onSuccess(requestCode, response);
        } else {
            if (baseRequestModel != null) {
                view.onFailure(requestCode, TextUtils.isEmpty(baseRequestModel.getStatus().getMessage()) ? "获取数据失败，请重试" : baseRequestModel.getStatus().getMessage());
            } else {
                view.onFailure(requestCode, "获取数据失败，请重试");
            }
        }
    }
}
