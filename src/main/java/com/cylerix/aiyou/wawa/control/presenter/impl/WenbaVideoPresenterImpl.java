/*
 * Requests the question-section video list, a single video's URL and a video purchase through
 * NetworkRequestManager. Each call passes the context from the BasePresenter constructor and this
 * presenter as callback. Only the list request lets the caller choose whether a loading indicator
 * shows, while the URL and purchase requests always ask for one. Failures go straight to the view
 * returned by getView().
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.cylerix.aiyou.wawa.control.presenter.WenbaVideoPresenter;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;

/**
 * 类描述：问吧视频列表的Presenter实现类
 */
public class WenbaVideoPresenterImpl extends BasePresenter implements WenbaVideoPresenter {

    public WenbaVideoPresenterImpl(Activity context, @NonNull BaseView view) {
        super(context, view);
    }

    @Override
    public void getVideoList(String xueduanAttrid, String nianjiAttrid, String xuekeAttrid, String leixingAttrid, String banbenAttrid, String ceAttrid, String danyuanAttrid, boolean showLoading) {
        NetworkRequestManager.getWenBaVideoList(mContext, xueduanAttrid, nianjiAttrid, xuekeAttrid, leixingAttrid, banbenAttrid, ceAttrid, danyuanAttrid, this, showLoading);

    }

    @Override
    protected void doFailure(String msg, int key) {
        getView().onFailure(key, msg);
    }

    @Override
    public void getVideoUrl(String videoId) {
        NetworkRequestManager.getWenBaVideoUrl(mContext, videoId, this, true);
    }

    @Override
    public void buyVideo(String videoId) {
        NetworkRequestManager.doBuyKeVideo(mContext, videoId, this, true);
    }
}
