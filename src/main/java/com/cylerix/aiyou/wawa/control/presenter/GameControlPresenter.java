/*
 * Declares starting a game in a room and setting that room's game status by a type id.
 */
package com.cylerix.aiyou.wawa.control.presenter;

public interface GameControlPresenter {

    void startGame(String roomId);
    void setGameStatus(String roomId,String typeId);
}
