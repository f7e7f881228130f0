/*
 * Coin-shop presenter that asks NetworkRequestManager for the product list or for one product's
 * detail. It passes itself as the callback, with the trailing flag false, and hands request
 * failures to the view's onFailure.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.cylerix.aiyou.wawa.control.presenter.CoinShopProductPresenter;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;

public class CoinShopProductPresenterImpl extends BasePresenter implements CoinShopProductPresenter {

    public CoinShopProductPresenterImpl(Activity context, @NonNull BaseView baseView) {
        super(context, baseView);
    }

    @Override
    public void getProductList() {
        NetworkRequestManager.getCoinShopProductList(mContext, this, false);
    }

    @Override
    public void getProductDetail(String productId) {
        NetworkRequestManager.getCoinShopProductDetail(mContext, productId, this, false);
    }

    @Override
    protected void doFailure(String msg, int requestCode) {
        // The argument order flips here: doFailure receives (msg, requestCode), but the view takes
        // (requestCode, msg).
        getView().onFailure(requestCode, msg);
    }
}
