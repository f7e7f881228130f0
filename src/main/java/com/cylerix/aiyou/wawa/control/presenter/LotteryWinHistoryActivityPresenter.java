/*
 * Declares a lottery win history request whose session key, page and page size are all passed as
 * strings.
 */
package com.cylerix.aiyou.wawa.control.presenter;

public interface LotteryWinHistoryActivityPresenter {
    void getLotteryHistory(String sessionkey, String page, String pagesize);

}
