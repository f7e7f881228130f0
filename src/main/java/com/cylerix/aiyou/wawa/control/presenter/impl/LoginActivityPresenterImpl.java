/*
 * Login presenter that sends an openid and an access token through doLoginByWX, and reports
 * failures to the view with the request code first.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.app.Activity;

import com.cylerix.aiyou.wawa.control.presenter.LoginActivityPresenter;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;

public class LoginActivityPresenterImpl extends BasePresenter implements LoginActivityPresenter {

    private BaseView view;

    public LoginActivityPresenterImpl(Activity context, BaseView view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void doLoginByWx(String openid, String accessToken) {
        // This request passes true as the trailing flag.
        NetworkRequestManager.doLoginByWX(mContext, openid, accessToken, this, true);
    }

    @Override
    protected void doFailure(String msg, int requestCode) {
        view.onFailure(requestCode, msg);
    }
}
