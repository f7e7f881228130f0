/*
 * Profile-tab presenter that loads user info, with the caller's showDialog passed through, and
 * runs checkTixian, a user-info check sent with true. Like HomeFragementPresenterImpl, it
 * overrides onSuccess so that only a successful status reaches view.onSuccess. Other responses,
 * including null ones, go to onFailure with the server message or a fixed fallback text.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.cylerix.aiyou.wawa.control.presenter.MeFragementPresenter;
import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;

public class MeFragementPresenterImpl extends BasePresenter implements MeFragementPresenter {


    private BaseView view;

    public MeFragementPresenterImpl(BaseView view) {
        this.view = view;
    }

    @Override
    public void getUserInfo(Context context, boolean showDialog) {
        NetworkRequestManager.getUserInfo(context, this ,showDialog);
    }

    @Override
    public void checkTixian(Context context) {
        NetworkRequestManager.checkUserInfo(context,this,true);
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        // The response must be a BaseRequestModel or a subclass of it, or this cast throws
        // ClassCastException.
        BaseRequestModel baseRequestModel = (BaseRequestModel) data;
        if (baseRequestModel != null && baseRequestModel.getStatus().isSuccess()) {
            view.onSuccess(requestCode, data);
        } else {
            if (baseRequestModel != null) {
                // TextUtils.isEmpty is true for both null and "", so either one yields the
                // fallback text instead of a blank error.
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
