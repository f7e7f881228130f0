/*
 * Sends the two game-start requests for a room through NetworkRequestManager, each with true in
 * the last argument. Errors go to the stored view.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.app.Activity;

import com.cylerix.aiyou.wawa.control.presenter.WawaGamePresenter;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;

public class WawaGamePresenterImpl extends BasePresenter implements WawaGamePresenter {

    private BaseView baseView;

    /**
     * Passes the activity and view to BasePresenter and keeps the view for doFailure.
     */
    public WawaGamePresenterImpl(Activity activity, BaseView baseView) {
        super(activity, baseView);
        this.baseView = baseView;
    }

    @Override
    public void preGameStart(String roomId) {
        NetworkRequestManager.doPreGameStart(mContext, roomId, this, true);
    }

    @Override
    public void startGame(String roomId) {
        NetworkRequestManager.doStartGame(mContext, roomId, this, true);
    }

    @Override
    protected void doFailure(String errorMessage, int requestCode) {
        // Reorders the arguments to the view's (requestCode, message) signature.
        baseView.onFailure(requestCode, errorMessage);
    }
}
