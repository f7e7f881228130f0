/*
 * Requests the weishi info through NetworkRequestManager with the inherited mContext and false in
 * the last argument. Errors reach the view via getView().
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.cylerix.aiyou.wawa.control.presenter.WeishiInfoPresenter;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;

public class WeishiInfoPresenterImpl extends BasePresenter implements WeishiInfoPresenter {

    public WeishiInfoPresenterImpl(Activity activity, @NonNull BaseView view) {
        super(activity, view);
    }

    @Override
    public void getWeishiInfo() {
        NetworkRequestManager.getWeishiInfo(mContext, this, false);
    }

    @Override
    protected void doFailure(String errorMessage, int requestCode) {
        // No view field is kept, so the view given to BasePresenter is used.
        getView().onFailure(requestCode, errorMessage);
    }

}
