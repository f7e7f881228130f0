/*
 * Order detail screen for one coin-shop order. It reads order_number from the launching intent and
 * requests the detail through the presenter. It fills the order number, time and the first
 * purchased item's picture, price and name. When that item's description parses as card JSON, the
 * card password and link are shown. The copy action puts the password on the clipboard, and the
 * link row opens the URL in a viewer. A failed or null result shows an error view whose retry
 * calls getData.
 */
package com.cylerix.aiyou.wawa.activity.coinshop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.ABaseActivity;
import com.cylerix.aiyou.wawa.control.presenter.CoinShopOrderPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.CoinShopOrderPresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.coinshop.RequestGetOrderDetail;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.coinshop.CardInfo;
import com.cylerix.aiyou.wawa.domain.coinshop.OrderDetailInfo;
import com.cylerix.aiyou.wawa.domain.coinshop.OrderItemInfo;

import java.util.List;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_COIN_SHOP_ORDER_DETAIL;

public class OrderDetailActivity extends ABaseActivity implements BaseView{

    private ImageView iv_product_img;
    private TextView tv_product_name;
    private TextView tv_product_price;
    private TextView tv_order_num;
    private TextView tv_order_time;
    private TextView tv_card;
    private TextView tv_copy;
    private TextView tv_link;
    private LinearLayout ll_link;

    private String order_number;
    private CoinShopOrderPresenter presenter;
    private OrderDetailInfo orderDetailInfo;
    /**
     * Parsed from the first item's purchase_desc. The copy and link clicks do nothing while it is
     * null.
     */
    private CardInfo cardInfo;

    @Override
    protected String setTitle() {
        return "订单详情";
    }

    @Override
    protected int setViewResID() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initUI() {
        iv_product_img = $(R.id.iv_product_img);
        tv_product_name = $(R.id.tv_product_name);
        tv_product_price = $(R.id.tv_product_price);
        tv_order_num = $(R.id.tv_order_num);
        tv_order_time = $(R.id.tv_order_time);
        tv_card = $(R.id.tv_card);
        tv_copy = $(R.id.tv_copy);
        tv_link = $(R.id.tv_link);
        ll_link = $(R.id.ll_link);
        setClickListener(tv_copy,ll_link);
    }

    @Override
    protected void initData() {
        // This key matches the one OrderListActivity puts in its bundle when an order row is
        // tapped.
        order_number = getIntent().getStringExtra("order_number");
        presenter = new CoinShopOrderPresenterImpl(this,this);
        getData();
    }

    private void getData() {
        toggleShowLoading(true,null);
        // The same order_number is reused by every retry from the error view.
        presenter.getOrderDetail(order_number);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        Uri uri;
        switch (view.getId()){
            case R.id.tv_copy:
                if(cardInfo==null){
                    return;
                }
                // getSystemService may return null, so the copy reports failure in that case
                // instead of dereferencing it.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip carries only the card password, under the label "Label".
                ClipData clipData = ClipData.newPlainText("Label", cardInfo.getCard_password());
                if (cm != null) {
                    cm.setPrimaryClip(clipData);
                    showToast("已复制到剪切板");
                } else {
                    showToast("复制失败");
                }
                break;
            case R.id.ll_link:
                // The link row needs a parsed card with a non-empty URL. Otherwise the tap is
                // ignored.
                if(cardInfo==null||TextUtils.isEmpty(cardInfo.getUrl())){
                    return;
                }
                uri = Uri.parse(cardInfo.getUrl());
                // ACTION_VIEW with the parsed URI lets the system choose an app that can show the
                // address.
                intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        switch (requestCode){
            case REQUEST_CODE_GET_COIN_SHOP_ORDER_DETAIL:
                toggleShowLoading(false, null);
                orderDetailInfo = ((RequestGetOrderDetail) response).getData();
                // A response whose data is null is treated as a failure, which gives the error
                // page with retry.
                if (orderDetailInfo==null) {
                    onFailure(requestCode,"获取到的数据为NULL");
                    return;
                }
                setOrderData();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        switch (requestCode){
            case REQUEST_CODE_GET_COIN_SHOP_ORDER_DETAIL:
                toggleShowError(true, msg, view -> getData());
                break;
        }
    }

    private void setOrderData() {
        tv_order_num.setText("订单号："+orderDetailInfo.getOrder_number());
        tv_order_time.setText("订单时间："+orderDetailInfo.getCreatetime());
        // Only the first purchased item is displayed. With a null or empty list, the picture,
        // name, price and card fields keep their current contents.
        List<OrderItemInfo> purchase_item_info = orderDetailInfo.getPurchase_item_info();
        if(purchase_item_info!=null&&purchase_item_info.size()>0){
            Glide.with(getApplicationContext())
                    .load(purchase_item_info.get(0).getPurchase_pic1())
                    .into(iv_product_img);

            // The fee is shown with the coin unit appended, for example a fee of 100 gives
            // "100娃娃币".
            tv_product_price.setText(purchase_item_info.get(0).getPurchase_fee()+"娃娃币");
            tv_product_name.setText(purchase_item_info.get(0).getPurchase_name());
            if(!TextUtils.isEmpty(purchase_item_info.get(0).getPurchase_desc())){
                // purchase_desc carries JSON for CardInfo. A description that is not card JSON
                // (plain text) shows no card.
                try {
                    cardInfo = new Gson().fromJson(purchase_item_info.get(0).getPurchase_desc(),CardInfo.class);
                } catch (JsonSyntaxException e) {
                    cardInfo = null;
                }
                // A JSON literal such as "null" also gives a null cardInfo, so the card fields
                // stay unset.
                if(cardInfo!=null){
                    tv_card.setText(cardInfo.getCard_password());
                    tv_link.setText(cardInfo.getUrl());
                }
            }
        }
    }
}
