/*
 * Declares a single paged request for the lottery log, by page number and page size.
 */
package com.cylerix.aiyou.wawa.control.presenter;

public interface LotteryLogActivityPresenter {

    void getLotteryLog(int page, int pagesize);
}
