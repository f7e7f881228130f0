/*
 * Response wrapper holding one RewardInfo360 payload beside the inherited status; the sample above
 * the field gives its shape.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.RewardInfo360;

/**
 * 类描述：激活后的任务对象
 */
public class RequestGet360RewardInfo extends BaseRequestModel {
    /**
     * data : {"keb":0}
     */

    private RewardInfo360 data;

    public RewardInfo360 getData() {
        return data;
    }

    public void setData(RewardInfo360 data) {
        this.data = data;
    }
}
