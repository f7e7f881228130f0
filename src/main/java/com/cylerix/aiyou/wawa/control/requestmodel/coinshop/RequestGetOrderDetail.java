/*
 * Wraps one OrderDetailInfo as the data payload of an order-detail response on top of
 * BaseRequestModel; data stays null until setData is called.
 */
package com.cylerix.aiyou.wawa.control.requestmodel.coinshop;

import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.cylerix.aiyou.wawa.domain.coinshop.OrderDetailInfo;

/**
 * 获取订单详情返回model
 */
public class RequestGetOrderDetail extends BaseRequestModel{
    private OrderDetailInfo data;

    public OrderDetailInfo getData() {
        return data;
    }

    public void setData(OrderDetailInfo data) {
        this.data = data;
    }
}
