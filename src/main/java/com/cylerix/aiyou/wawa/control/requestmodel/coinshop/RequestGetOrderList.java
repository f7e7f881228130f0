/*
 * Carries a list of OrderInfo as the payload of an order-list response, extending
 * BaseRequestModel.
 */
package com.cylerix.aiyou.wawa.control.requestmodel.coinshop;

import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.cylerix.aiyou.wawa.domain.coinshop.OrderInfo;

import java.util.List;

/**
 * 获取订单列表返回Model
 */
public class RequestGetOrderList extends BaseRequestModel{


    /**
     * The setter stores the list reference as passed and the getter returns that same object, so
     * changes made through either side show in both; it is null until set.
     */
    private List<OrderInfo> datalist;

    public List<OrderInfo> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<OrderInfo> datalist) {
        this.datalist = datalist;
    }
}
