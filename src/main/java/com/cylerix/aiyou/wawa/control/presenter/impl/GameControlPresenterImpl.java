/*
 * Game-control presenter for one room. setGameStatus sends a status type id for the room, and
 * startGame asks the server to start a game. Both go through NetworkRequestManager with this
 * presenter as the callback, and failures are forwarded to the view.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Log;

import com.cylerix.aiyou.wawa.control.presenter.GameControlPresenter;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;

public class GameControlPresenterImpl extends BasePresenter implements GameControlPresenter {

    public GameControlPresenterImpl(Activity context, @NonNull BaseView baseView) {
        super(context, baseView);
    }

    @Override
    public void setGameStatus(String roomId, String typeId) {
        // Every status change is logged at error level under the "mqtt" tag before the request is
        // sent.
        Log.e("mqtt","操作游戏：typeID = " + typeId);
        NetworkRequestManager.setGameStatus(mContext, roomId, typeId, this, false);
    }

    @Override
    public void startGame(String roomId) {
        // Unlike setGameStatus, this request passes true as the trailing flag.
        NetworkRequestManager.doStartGame(mContext, roomId, this, true);
    }

    @Override
    protected void doFailure(String msg, int requestCode) {
        getView().onFailure(requestCode, msg);
    }

}
