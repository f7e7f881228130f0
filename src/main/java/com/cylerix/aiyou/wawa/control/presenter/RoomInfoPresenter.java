package com.cylerix.aiyou.wawa.control.presenter;

public interface RoomInfoPresenter {

    void getRoomInfo(String rommId);
    void getDanMuList(String rommId);
    void exitRoom(String rommId);
}
