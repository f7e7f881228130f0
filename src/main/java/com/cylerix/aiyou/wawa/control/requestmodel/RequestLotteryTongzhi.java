/*
 * Response wrapper carrying a list of LotteryTongzhiInfo entries beside the inherited status; the
 * list is null until setDatalist is called.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.LotteryTongzhiInfo;

import java.util.List;

public class RequestLotteryTongzhi extends BaseRequestModel {
    private List<LotteryTongzhiInfo> datalist;

    public List<LotteryTongzhiInfo> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<LotteryTongzhiInfo> datalist) {
        this.datalist = datalist;
    }
}
