/*
 * Response wrapper carrying a CheckOutInfo payload beside the inherited status, the same payload
 * type RequestDoCheckOut uses.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.CheckOutInfo;

/**
 * 类描述：提现检测接口的请求数据封装对象
 */
public class RequestDoCheckTixian extends BaseRequestModel {

    private CheckOutInfo data;

    public CheckOutInfo getData() {
        return data;
    }

    public void setData(CheckOutInfo data) {
        this.data = data;
    }
}
