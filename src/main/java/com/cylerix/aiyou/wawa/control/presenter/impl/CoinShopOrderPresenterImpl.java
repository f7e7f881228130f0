/*
 * Sends coin-shop order requests through NetworkRequestManager with itself as the listener. Only
 * submitting an exchange shows the loading dialog, while the list and detail requests run without
 * it. Results pass through BasePresenter.doSuccess, and transport failures reach the view through
 * getView.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.cylerix.aiyou.wawa.control.presenter.CoinShopOrderPresenter;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;

public class CoinShopOrderPresenterImpl extends BasePresenter implements CoinShopOrderPresenter {

    public CoinShopOrderPresenterImpl(Activity activity, @NonNull BaseView baseView) {
        super(activity, baseView);
    }

    @Override
    public void doSubOrder(String productId) {
        NetworkRequestManager.doExchangeProduct(mContext,productId, this, true);
    }

    @Override
    public void getOrderList(int page, int pageSize) {
        NetworkRequestManager.getCoinShopOrderList(mContext, page, pageSize, this, false);
    }

    @Override
    public void getOrderDetail(String orderID) {
        NetworkRequestManager.getCoinShopOrderDetail(mContext, orderID, this, false);
    }

    @Override
    protected void doFailure(String msg, int requestCode) {
        // getView returns the view given to the constructor, so this call needs that view to be
        // non-null.
        getView().onFailure(requestCode, msg);
    }
}
