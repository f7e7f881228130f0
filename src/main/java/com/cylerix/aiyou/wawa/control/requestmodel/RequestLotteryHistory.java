/*
 * Response wrapper carrying a list of LotteryHistoryInfo entries beside the inherited status; the
 * list stays null until setDatalist runs.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.LotteryHistoryInfo;

import java.util.List;

public class RequestLotteryHistory extends BaseRequestModel {

    private List<LotteryHistoryInfo> datalist;

    public List<LotteryHistoryInfo> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<LotteryHistoryInfo> datalist) {
        this.datalist = datalist;
    }
}
