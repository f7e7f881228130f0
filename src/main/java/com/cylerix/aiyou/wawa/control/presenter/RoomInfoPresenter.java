/*
 * Declares loading room info, fetching the danmu list after a last id, and leaving a room.
 */
package com.cylerix.aiyou.wawa.control.presenter;

public interface RoomInfoPresenter {

    void getRoomInfo(String roomId);
    void getDanMuList(String lastId);
    void exitRoom(String roomId);
}
