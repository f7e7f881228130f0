/*
 * Wraps one ProductInfo as the data payload of a product-detail response on top of
 * BaseRequestModel; data stays null until set.
 */
package com.cylerix.aiyou.wawa.control.requestmodel.coinshop;

import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.cylerix.aiyou.wawa.domain.coinshop.ProductInfo;

/**
 * 获取物品详情返回model
 */
public class RequestGetProductDetail extends BaseRequestModel{
    private ProductInfo data;

    public ProductInfo getData() {
        return data;
    }

    public void setData(ProductInfo data) {
        this.data = data;
    }

}
