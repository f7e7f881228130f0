/*
 * Response wrapper holding one LotteryData payload, a single object rather than a list despite the
 * class name.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.LotteryData;

/**
 * 类描述：请求夺宝的最新数据接口
 */
public class RequestLotteryList extends BaseRequestModel {

    private LotteryData data;

    public LotteryData getData() {
        return data;
    }

    public void setData(LotteryData data) {
        this.data = data;
    }
}
