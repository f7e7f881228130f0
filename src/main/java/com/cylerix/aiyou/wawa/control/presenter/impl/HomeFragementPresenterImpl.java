/*
 * Home-tab presenter that requests the room list, the banner configuration and the user info. Each
 * request takes a caller-supplied Context, because the constructor takes none. It overrides
 * onSuccess to inspect the response status itself. A successful BaseRequestModel reaches
 * view.onSuccess; anything else goes to view.onFailure with the server message or a fixed fallback
 * text.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.cylerix.aiyou.wawa.control.presenter.HomeFragementPresenter;
import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;

public class HomeFragementPresenterImpl extends BasePresenter implements HomeFragementPresenter{

    private BaseView view;

    public HomeFragementPresenterImpl(BaseView view) {
        this.view = view;
    }

    @Override
    public void getRommList(Context context) {
        NetworkRequestManager.getRoomList(context, this, false);
    }

    @Override
    public void getBannerInfo(Context context) {
        NetworkRequestManager.getConfingInfo(context,this,false);
    }

    @Override
    public void getUserInfo(Context context) {
        NetworkRequestManager.getUserInfo(context,this,false);
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        // The response must be a BaseRequestModel or a subclass of it; any other type throws
        // ClassCastException at this cast.
        BaseRequestModel baseRequestModel = (BaseRequestModel) data;
        if (baseRequestModel != null && baseRequestModel.getStatus().isSuccess()) {
            view.onSuccess(requestCode, data);
        } else {
            if (baseRequestModel != null) {
                // Example: a non-success status with a null or empty message yields the fallback
                // text, while a non-empty message is passed on unchanged.
                String message = TextUtils.isEmpty(baseRequestModel.getStatus().getMessage()) ? "获取数据失败，请重试"
                        : baseRequestModel.getStatus().getMessage();
                view.onFailure(requestCode, message);
            } else {
                view.onFailure(requestCode, "获取数据失败，请重试");
            }
        }
    }

    @Override
    protected void doFailure(String msg, int requestCode) {
        view.onFailure(requestCode, msg);
    }

}
