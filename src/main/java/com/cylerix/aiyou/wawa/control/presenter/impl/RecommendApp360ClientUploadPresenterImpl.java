/*
 * Requests the paged 360 client-upload app list and the open-app detail through
 * NetworkRequestManager, registering itself as the callback. Replies come back through onSuccess,
 * which passes successful ones to the view and turns the rest into onFailure messages.
 * Request-level errors arrive through doFailure instead.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cylerix.aiyou.wawa.control.presenter.RecommendApp360Presenter;
import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;

public class RecommendApp360ClientUploadPresenterImpl extends BasePresenter implements RecommendApp360Presenter {

    private BaseView view;

    /**
     * Takes no Activity, so each request method takes its Context as an argument.
     */
    public RecommendApp360ClientUploadPresenterImpl(@NonNull BaseView view) {
        this.view = view;
    }

    @Override
    protected void doFailure(String errorMessage, int requestCode) {
        view.onFailure(requestCode, errorMessage);
    }

    @Override
    public void getAppList(Context context, int page, int pageSize) {
        NetworkRequestManager.get360ClientUploadAppList(context, page, pageSize, this, true);
    }

    @Override
    public void getOpenAppDetail(Context context) {
        NetworkRequestManager.getOpenAppDetail(context, this, false);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // The response must be a BaseRequestModel or null, or the cast throws ClassCastException.
        // A null response, or a status that is not successful, goes to onFailure. It carries the
        // server message when that message is non-empty and the fixed retry text otherwise.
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
