/*
 * Shows one coin-shop product and lets the user exchange it for an order. initUI reads the product
 * ID and name from the launching intent and sizes the image, then initData builds the two
 * presenters and requests the product detail. The detail reply fills the views. The exchange
 * button asks for confirmation and then submits an order. That order's reply opens the order
 * detail screen and closes this one. Both requests use the shared productID, and both report back
 * through onSuccess and onFailure, which branch on the request code.
 */
package com.cylerix.aiyou.wawa.activity.coinshop;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.ABaseActivity;
import com.cylerix.aiyou.wawa.control.presenter.CoinShopOrderPresenter;
import com.cylerix.aiyou.wawa.control.presenter.CoinShopProductPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.CoinShopOrderPresenterImpl;
import com.cylerix.aiyou.wawa.control.presenter.impl.CoinShopProductPresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.coinshop.RequestGetOrderDetail;
import com.cylerix.aiyou.wawa.control.requestmodel.coinshop.RequestGetProductDetail;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.coinshop.OrderDetailInfo;
import com.cylerix.aiyou.wawa.domain.coinshop.ProductInfo;
import com.cylerix.aiyou.wawa.utils.DialogUtil;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_COIN_SHOP_PRODUCT_DETAIL;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_COIN_SHOP_PRODUCT_EXCHANGE;

/**
 * Function:
 * 商品详情界面
 */

public class ProductDetailsActivity extends ABaseActivity implements BaseView {

    private ImageView iv_img;
    private TextView tv_name;
    private TextView tv_price;
    private TextView tv_description;
    private Button btn_exchange;
    private TextView tv_price_yuan;
    /**
     * Read from the intent extra "productID" in initUI; it is null if the extra is missing, and it
     * is passed unchanged to both the detail and the order request.
     */
    private String productID;

    private CoinShopProductPresenter presenter;
    private CoinShopOrderPresenter orderPresenter;
    private TextView tv_buy_desp;

    @Override
    protected void initUI() {
        productID = getIntent().getStringExtra("productID");
        String productName = getIntent().getStringExtra("productName");

        iv_img = $(R.id.iv_img);
        tv_name = $(R.id.tv_name);
        tv_price = $(R.id.tv_price);
        tv_description = $(R.id.tv_description);
        btn_exchange = $(R.id.btn_exchange);
        tv_price_yuan = $(R.id.tv_price_yuan);
        tv_buy_desp = $(R.id.tv_buy_desp);

        int width = getResources().getDisplayMetrics().widthPixels;
        // Keeps the image at a 108:192 height-to-width ratio; multiplying before dividing keeps
        // integer precision, e.g. a 1080 px wide screen gives 1080 * 108 / 192 = 607 px.
        int height = width * 108 / 192;
        ViewGroup.LayoutParams params = iv_img.getLayoutParams();
        params.height = height;
        iv_img.setLayoutParams(params);

        // The title comes from the "productName" extra because setTitle returns null.
        setTitleText(productName);

        // Routes taps on the exchange button to this activity's onClick.
        setClickListener(btn_exchange);
    }

    @Override
    protected void initData() {
        // Both presenters are given this activity as their BaseView, so every reply for both
        // request codes arrives in onSuccess or onFailure below.
        presenter = new CoinShopProductPresenterImpl(this, this);
        orderPresenter = new CoinShopOrderPresenterImpl(this, this);
        getData();
    }

    private void getData() {
        // The loading view stays up until the product detail request succeeds. A retry after a
        // failure comes back through here and shows it again.
        toggleShowLoading(true, null);
        presenter.getProductDetail(productID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exchange:
                DialogUtil.showCommonDialog(this, "商品兑换", "是否现在兑换商品", "兑换",
                        "取消", new DialogUtil.DialogButtonClickListener() {
                            @Override
                            public void positiveClick() {
                                // The order is only submitted after the user confirms, and its
                                // result arrives as REQUEST_CODE_GET_COIN_SHOP_PRODUCT_EXCHANGE.
                                orderPresenter.doSubOrder(productID);
                            }

                            @Override
                            public void negativeClick() {

                            }

                            @Override
                            public void dialogCancel() {

                            }
                        });

                break;
            default:
                // Clicks on any other view go to the base class handling.
                super.onClick(v);
        }
    }

    @Override
    public <T> void onSuccess(int requestID, T response) {
        switch (requestID) {
            // Each cast assumes the presenter delivers that response type for that request.
            case REQUEST_CODE_GET_COIN_SHOP_PRODUCT_DETAIL:
                // The loading view is hidden before the reply is checked, so a null product leads
                // to the error view instead of a lingering spinner.
                toggleShowLoading(false, null);
                ProductInfo productInfo = ((RequestGetProductDetail) response).getData();
                if (productInfo != null) {
                    Glide.with(getApplicationContext()).load(productInfo.getDesc_pic()).into(iv_img);
                    tv_name.setText(productInfo.getProduct_name());
                    tv_description.setText(productInfo.getDescription());
                    // is_discount 1 shows the discounted price with the original price struck
                    // through and hides the purchase note; any other value shows only the regular
                    // price plus the can-buy description. For example, discount_price 80 and price
                    // 100 show "80娃娃币" and a struck "100娃娃币".
                    if (productInfo.getIs_discount() == 1) {// 打折了
                        tv_price_yuan.setVisibility(View.VISIBLE);
                        tv_price.setText(productInfo.getDiscount_price() + "娃娃币");
                        tv_price_yuan.setText(productInfo.getPrice() + "娃娃币");
                        // ORing in STRIKE_THRU_TEXT_FLAG adds the strike-through while keeping the
                        // paint's existing flags.
                        tv_price_yuan.getPaint().setFlags(tv_price_yuan.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        tv_buy_desp.setVisibility(View.GONE);
                        tv_buy_desp.setText("");
                    } else {
                        tv_price_yuan.setVisibility(View.GONE);
                        tv_price.setText(productInfo.getPrice() + "娃娃币");
                        tv_price_yuan.setText("");
                        tv_buy_desp.setVisibility(View.VISIBLE);
                        tv_buy_desp.setText(productInfo.getCan_buy_desc());
                    }
                } else {
                    // A reply without data is routed through the failure path so the user gets the
                    // retry error view.
                    onFailure(requestID, "商品信息为NULL");
                }
                break;
            case REQUEST_CODE_GET_COIN_SHOP_PRODUCT_EXCHANGE:
                OrderDetailInfo orderInfo = ((RequestGetOrderDetail) response).getData();
                if (orderInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("order_number", orderInfo.getOrder_number());
                    // The order number is passed under "order_number" for OrderDetailActivity.
                    readyGo(OrderDetailActivity.class, bundle);
                    // Finishing removes this screen from the back stack once the order exists.
                    finish();
                } else {
                    // An order reply without data only toasts, so the user stays here and can try
                    // again.
                    onFailure(requestID, "下单失败！！！");
                }

                break;
        }
    }

    @Override
    public void onFailure(int requestID, String error) {
        switch (requestID) {
            case REQUEST_CODE_GET_COIN_SHOP_PRODUCT_DETAIL:
                // The retry hides the error view and reruns getData, which shows the loading view
                // again.
                toggleShowError(true, error, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleShowError(false, null, null);
                        getData();
                    }
                });
                break;
            case REQUEST_CODE_GET_COIN_SHOP_PRODUCT_EXCHANGE:
                // A failed exchange only shows a toast; the product stays on screen and the button
                // stays usable.
                showToast(error);
                break;
        }
    }

    @Override
    protected int setViewResID() {
        return R.layout.activity_product_details;
    }

    @Override
    protected String setTitle() {
        // Returning null leaves the title to setTitleText in initUI.
        return null;
    }
}
