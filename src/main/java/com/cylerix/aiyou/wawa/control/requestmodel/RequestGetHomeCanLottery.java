/*
 * Response wrapper holding one HomeCanLotteryInfo payload beside the inherited status; the sample
 * above the field gives its shape.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.HomeCanLotteryInfo;

public class RequestGetHomeCanLottery extends BaseRequestModel {

    /**
     * data : {"yqnum":0,"card":"43","FreeNumber":0,"end":1471870108}
     */

    private HomeCanLotteryInfo data;

    public HomeCanLotteryInfo getData() {
        return data;
    }

    public void setData(HomeCanLotteryInfo data) {
        this.data = data;
    }
}
