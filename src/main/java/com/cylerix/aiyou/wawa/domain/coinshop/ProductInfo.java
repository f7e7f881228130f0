/*
 * Read-only shop product filled by deserialization. Prices stay strings, so any comparison or
 * arithmetic must parse them first.
 */
package com.cylerix.aiyou.wawa.domain.coinshop;

/**
 * 类描述：兑换商城的商品：名称、图片、价格（娃娃币）、打折价、购买说明
 */
public class ProductInfo {

    private String product_id;

    private String product_name;

    private String desc_pic;

    private String description;

    /**
     * An int flag rather than a boolean, telling callers whether discount_price applies instead of
     * price.
     */
    private int is_discount;

    private String price;

    private String discount_price;

    private String can_buy_desc;

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getDesc_pic() {
        return desc_pic;
    }

    public String getDescription() {
        return description;
    }

    public int getIs_discount() {
        return is_discount;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getCan_buy_desc() {
        return can_buy_desc;
    }
}
