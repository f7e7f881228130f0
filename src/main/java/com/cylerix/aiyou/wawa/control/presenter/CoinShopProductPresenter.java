/*
 * Declares requests for the coin-shop product list and for a single product's detail.
 */
package com.cylerix.aiyou.wawa.control.presenter;

public interface CoinShopProductPresenter {

    void getProductDetail(String productId);
    void getProductList();
}
