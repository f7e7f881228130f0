/*
 * Response wrapper holding one LotteryDetailInfo payload beside the inherited status. The sample
 * above the field carries all codes as one comma-separated string plus a separate count, codes_num
 * "10" for the ten codes listed.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.LotteryDetailInfo;

public class RequestLotteryDetail extends BaseRequestModel {

    /**
     * data : {"codes":"【test】:10001,【test】:10002,【test】:10003,【test】:10004,【test】:10005,【test】:10006,【test】:10007,【test】:10008,【test】:10009,【test】:10010","win_time":"0000-00-00 00:00:00","user":"【test】","addtime":"2016-06-27 17:01:20","codes_num":"10","expect":"20160627351","id":"198","ts":"0.2","status":"0"}
     */

    private LotteryDetailInfo data;

    public LotteryDetailInfo getData() {
        return data;
    }

    public void setData(LotteryDetailInfo data) {
        this.data = data;
    }
}
