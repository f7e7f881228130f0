/*
 * Carries a list of ProductInfo as the payload of a product-list response, extending
 * BaseRequestModel.
 */
package com.cylerix.aiyou.wawa.control.requestmodel.coinshop;

import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.cylerix.aiyou.wawa.domain.coinshop.ProductInfo;

import java.util.List;

/**
 * 获取商品列表返回Model
 */
public class RequestGetProductList extends BaseRequestModel{


    /**
     * The same list object passes in and out unchanged, so adding to the returned list alters this
     * model; it reads null until setDatalist is called.
     */
    private List<ProductInfo> datalist;

    public List<ProductInfo> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<ProductInfo> datalist) {
        this.datalist = datalist;
    }

}
