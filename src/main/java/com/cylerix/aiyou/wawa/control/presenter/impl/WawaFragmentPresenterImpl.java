/*
 * Loads a page of catch history, the config info, and a user-info check through
 * NetworkRequestManager, taking a Context per call. onSuccess forwards successful replies to the
 * view and turns unsuccessful or null ones into onFailure. Request errors come through doFailure
 * with the same request code.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cylerix.aiyou.wawa.control.presenter.WawaFragmentPresenter;
import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;

public class WawaFragmentPresenterImpl extends BasePresenter implements WawaFragmentPresenter {

    private BaseView view;

    public WawaFragmentPresenterImpl(@NonNull BaseView view) {
        this.view = view;
    }

    @Override
    protected void doFailure(String errorMessage, int requestCode) {
        view.onFailure(requestCode, errorMessage);
    }

    @Override
    public void getMyWawa(Context context, String sessionkey, int page, int pageSize) {
        // The session key, page and page size are passed on unchanged. No range is enforced here.
        NetworkRequestManager.getCatchWawaHistory(context, sessionkey, page, pageSize, this, false);
    }

    @Override
    public void getConfigInfo(Context context) {
        NetworkRequestManager.getConfingInfo(context, this, false);
    }

    @Override
    public void checkTixian(Context context) {
        // Calls checkUserInfo with true in the last argument. It is the only request in this class
        // that does so.
        NetworkRequestManager.checkUserInfo(context, this, true);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // The response must be a BaseRequestModel or null, or this cast throws. Failure falls back
        // to the fixed retry text whenever the server message is empty.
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
