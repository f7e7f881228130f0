/*
 * Declares the coin-shop order operations: submitting an exchange for a product, paging the order
 * list, and fetching one order.
 */
package com.cylerix.aiyou.wawa.control.presenter;

public interface CoinShopOrderPresenter {
    /** 提交兑换 */
    void doSubOrder(String productId);
    /** 获取兑换列表 */
    void getOrderList(int page, int pageSize);
    /** 获取订单详情 */
    void getOrderDetail(String orderID);
}
