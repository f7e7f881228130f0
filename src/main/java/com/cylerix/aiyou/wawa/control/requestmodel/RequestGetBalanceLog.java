/*
 * Response wrapper for balance log entries, a list of BalanceLogInfo that stays null until
 * setDatalist is called.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.BalanceLogInfo;

import java.util.List;

public class RequestGetBalanceLog extends BaseRequestModel {

    private List<BalanceLogInfo> datalist;

    public List<BalanceLogInfo> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<BalanceLogInfo> datalist) {
        this.datalist = datalist;
    }
}
