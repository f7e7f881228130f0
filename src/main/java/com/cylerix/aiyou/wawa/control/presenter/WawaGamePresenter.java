/*
 * Declares starting a game in a room, plus a separate pre-start step for the same room id.
 */
package com.cylerix.aiyou.wawa.control.presenter;

public interface WawaGamePresenter {
    void startGame(String roomId);

    void preGameStart(String roomId);
}
