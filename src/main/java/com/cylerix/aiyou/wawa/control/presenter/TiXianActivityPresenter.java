/*
 * Declares loading user info, a withdrawal checkout for an amount, and an availability check for
 * that same amount.
 */
package com.cylerix.aiyou.wawa.control.presenter;

public interface TiXianActivityPresenter {

    void getUserInfo(boolean showDialog);
    void checkOut(String amount);
    void checkTixian(String amount);
}
