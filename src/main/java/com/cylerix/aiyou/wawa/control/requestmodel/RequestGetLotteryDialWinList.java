/*
 * Response wrapper carrying a list of LotteryDialWinListInfo entries beside the inherited status;
 * the list is null until setDatalist is called.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.LotteryDialWinListInfo;

import java.util.List;

public class RequestGetLotteryDialWinList extends BaseRequestModel {

    private List<LotteryDialWinListInfo> datalist;

    public List<LotteryDialWinListInfo> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<LotteryDialWinListInfo> datalist) {
        this.datalist = datalist;
    }
}
