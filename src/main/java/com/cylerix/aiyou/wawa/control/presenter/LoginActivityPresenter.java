/*
 * Declares one login operation, doLoginByWx, which takes an openid and an access token.
 */
package com.cylerix.aiyou.wawa.control.presenter;

public interface LoginActivityPresenter {

    void doLoginByWx(String openid, String accessToken);
}
