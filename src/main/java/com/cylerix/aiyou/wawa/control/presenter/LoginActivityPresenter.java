package com.cylerix.aiyou.wawa.control.presenter;

public interface LoginActivityPresenter {

    void doLoginByWx(String wxUserinfo, String wxToken);
}
