/*
 * Declares a paged balance-log request by type and a check of whether withdrawal is available.
 */
package com.cylerix.aiyou.wawa.control.presenter;

public interface BalanceLogActivityPresenter {

    void getBalanceLog(String type, int page, int pagesize);
    /** 检测提现是否可用 */
    void checkTixian();
}
