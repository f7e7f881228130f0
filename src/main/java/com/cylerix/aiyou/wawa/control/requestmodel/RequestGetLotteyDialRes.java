/*
 * Response wrapper holding one LotteyDialResInfo payload beside the inherited status; the sample
 * above the field gives its shape.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.LotteyDialResInfo;

public class RequestGetLotteyDialRes extends BaseRequestModel {

    /**
     * data : {"Balance":469,"Free":3}
     */

    private LotteyDialResInfo data;

    public LotteyDialResInfo getData() {
        return data;
    }

    public void setData(LotteyDialResInfo data) {
        this.data = data;
    }
}
