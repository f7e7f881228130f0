/*
 * Response wrapper holding one LotteyWinInfo payload beside the inherited status; the sample above
 * the field gives its shape.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.LotteyWinInfo;

public class RequestStartLotteyDial extends BaseRequestModel {

    /**
     * data : {"index":"3","card":"49"}
     */

    private LotteyWinInfo data;

    public LotteyWinInfo getData() {
        return data;
    }

    public void setData(LotteyWinInfo data) {
        this.data = data;
    }
}
