package com.cylerix.aiyou.wawa.control.presenter;

public interface GameControlPresenter {

    void startGame(String GameId);
    void setGameStatus(String direction,String action);
}
