/*
 * Response wrapper that pairs the inherited status with a CheckOutInfo payload, which stays null
 * until setData is called.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.CheckOutInfo;

/**
 * 类描述：输币之后返回的对象
 */
public class RequestDoCheckOut extends BaseRequestModel {

    private CheckOutInfo data;

    public CheckOutInfo getData() {
        return data;
    }

    public void setData(CheckOutInfo data) {
        this.data = data;
    }
}
