/*
 * Sends room-detail, room-exit and danmu-list requests through NetworkRequestManager, registering
 * itself for the replies.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.cylerix.aiyou.wawa.control.presenter.RoomInfoPresenter;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;

/**
 * Every call sends its id as given and passes false in the last argument. Errors reach the
 * view through getView().
 */
public class RoomInfoPresenterImpl extends BasePresenter implements RoomInfoPresenter {

    public RoomInfoPresenterImpl(Activity activity, @NonNull BaseView view) {
        super(activity, view);
    }

    @Override
    public void getRoomInfo(String roomId) {
        // Uses the inherited mContext, set up from the Activity given to the constructor.
        NetworkRequestManager.getRoomInfoByID(mContext, roomId, this, false);
    }

    @Override
    public void exitRoom(String roomId) {
        NetworkRequestManager.exitRoomByID(mContext, roomId, this, false);
    }

    @Override
    public void getDanMuList(String lastId) {
        NetworkRequestManager.getDanmuList(mContext, lastId, this, false);
    }

    @Override
    protected void doFailure(String errorMessage, int requestCode) {
        // Uses getView(), the view handed to BasePresenter, since this class keeps no view field.
        getView().onFailure(requestCode, errorMessage);
    }

}
