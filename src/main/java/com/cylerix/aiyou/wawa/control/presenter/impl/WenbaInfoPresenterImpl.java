/*
 * Loads XueDuan and Danyuan data for the question section. Each request goes through
 * NetworkRequestManager with the application context, this presenter as callback and no loading
 * indicator, and the results go to the BaseView given at construction. onSuccess treats a response
 * as a success only when its status says so and otherwise turns it into a failure message, while
 * doFailure forwards network-level failures unchanged.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.text.TextUtils;

import com.cylerix.aiyou.wawa.control.presenter.WenBaInfoPresenter;
import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.module.app.CatcherApplication;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;

/**
 * 类描述：获取问吧内容的Presenter实现类
 */
public class WenbaInfoPresenterImpl extends BasePresenter implements WenBaInfoPresenter {

    /**
     * The view is set once in the constructor and used by both callbacks, instead of a view handed
     * to the base class.
     */
    private BaseView view;

    public WenbaInfoPresenterImpl(BaseView view) {
        this.view = view;
    }

    @Override
    public void getXueDuanInfo() {
        NetworkRequestManager.getWenBaXueDuanInfo(CatcherApplication.getApplication(), this, false);
    }

    @Override
    public void getDanyuanInfo(String ceId, String xueduanAttrid, String nianjiAttrid, String xuekeAttrid, String leixingAttrid, String banbenAttrid, String ceAttrid) {
        NetworkRequestManager.getWenBaDanyuanInfo(CatcherApplication.getApplication(), ceId, xueduanAttrid, nianjiAttrid, xuekeAttrid, leixingAttrid, banbenAttrid, ceAttrid,this, false);

    }

    @Override
    public <T> void onSuccess(int key, T model) {
        // Every model reaching this callback is expected to be a BaseRequestModel subclass; any
        // other type would throw ClassCastException here.
        BaseRequestModel request = (BaseRequestModel) model;
        // A null model and a non-success status both end in onFailure, so the view never receives
        // a failed payload through onSuccess.
        if(request == null || !request.getStatus().isSuccess()){
            if (null != request) {
                // The server message is preferred; an empty or null message falls back to the
                // fixed retry text.
                view.onFailure(key, TextUtils.isEmpty(request.getStatus().getMessage())?"获取数据失败，请重试":request.getStatus().getMessage());
            } else {
                view.onFailure(key, "获取数据失败，请重试");
            }
        }else{
            view.onSuccess(key, model);
        }
    }

    @Override
    protected void doFailure(String msg, int key) {
        view.onFailure(key, msg);
    }
}
