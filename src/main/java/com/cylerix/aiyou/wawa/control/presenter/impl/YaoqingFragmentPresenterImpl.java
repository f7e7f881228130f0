/*
 * Fetches share configuration and share targets for the invite screen through
 * NetworkRequestManager, using the caller's context and no loading indicator. Results go to the
 * BaseView set in the constructor. doSuccess splits responses on their status flag, and doFailure
 * passes network errors through unchanged.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.cylerix.aiyou.wawa.control.presenter.YaoqingFragmentPresenter;
import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;

/**
 * 邀请好友界面的presenter
 */
public class YaoqingFragmentPresenterImpl extends BasePresenter implements YaoqingFragmentPresenter {

    private BaseView view;

    public YaoqingFragmentPresenterImpl(BaseView view) {
        this.view = view;
    }

    @Override
    public void getShareInfo(Context context, String sessionkey) {
        NetworkRequestManager.getConfingInfo(context, this, false);
    }

    @Override
    public void getShareTarget(Context context) {
        NetworkRequestManager.getShareTarget(context, this, false);
    }

    @Override
    protected <T> void doSuccess(int key, T model) {
        BaseRequestModel request = (BaseRequestModel)model;
        // Only a status that reports success reaches view.onSuccess. Otherwise the server message
        // is shown, or a fixed fallback text when that message is empty.
        if(request.getStatus().isSuccess()){
            view.onSuccess(key, model);
        }else {
            view.onFailure(key, TextUtils.isEmpty(request.getStatus().getMessage()) ? "获取数据失败" : request.getStatus().getMessage());
        }
    }

    @Override
    protected void doFailure(String msg, int key) {
        view.onFailure(key, msg);
    }
}
