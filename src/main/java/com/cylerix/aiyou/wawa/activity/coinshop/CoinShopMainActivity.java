/*
 * Coin-shop home screen: it fetches the product list through the presenter, copies it into the
 * list that backs the grid's ProductAdapter, and refreshes the grid. Tapping a product opens
 * ProductDetailsActivity with that product's id and name. The title bar's right text opens
 * OrderListActivity. A failed or null result shows an error view whose retry runs getData again.
 */
package com.cylerix.aiyou.wawa.activity.coinshop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.ABaseActivity;
import com.cylerix.aiyou.wawa.adapter.coinshop.ProductAdapter;
import com.cylerix.aiyou.wawa.control.presenter.CoinShopProductPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.CoinShopProductPresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.coinshop.RequestGetProductList;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.coinshop.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_COIN_SHOP_PRODUCT_LIST;

/**
 * 兑换商城主页
 */
public class CoinShopMainActivity extends ABaseActivity implements AdapterView.OnItemClickListener, BaseView {

    private GridView gv_list;
    /**
     * Half the display width in pixels, for example 1080 gives 540. It is passed to the adapter as
     * the item height.
     */
    private int gv_item_height;
    /**
     * The adapter holds this same list object, so it is only changed in place with clear and
     * addAll. Assigning a new list would leave the grid showing the old one.
     */
    private List<ProductInfo> list = new ArrayList<>();
    private ProductAdapter adapter;
    private CoinShopProductPresenter presenter;

    @Override
    protected String setTitle() {
        return "兑换商城";
    }

    @Override
    protected int setViewResID() {
        return R.layout.activity_coin_sho_main;
    }

    @Override
    protected void initUI() {
        gv_list = $(R.id.gv_list);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        gv_item_height = wm.getDefaultDisplay().getWidth() / 2;
        setToggleShowLayout($(R.id.ll_content));
        gv_list.setOnItemClickListener(this);
        // The adapter is built after the height is computed, because it receives that height at
        // construction.
        adapter = new ProductAdapter(list,gv_item_height);
        gv_list.setAdapter(adapter);
        getTopBarManager().showTitleRightText("我的订单");
    }

    @Override
    protected void initData() {
        presenter = new CoinShopProductPresenterImpl(this,this);
        getData();
    }

    private void getData() {
        toggleShowLoading(true, null);
        presenter.getProductList();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position indexes the same list that backs the adapter. The detail page reads the keys
        // "productID" and "productName".
        bundle.putString("productID",list.get(position).getProduct_id());
        bundle.putString("productName",list.get(position).getProduct_name());
        readyGo(ProductDetailsActivity.class,bundle);
    }

    @Override
    public void titleRightTextClick() {
        super.titleRightTextClick();
        readyGo(OrderListActivity.class);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        switch (requestCode){
            case REQUEST_CODE_GET_COIN_SHOP_PRODUCT_LIST:    //首页列表数据
                toggleShowLoading(false, null);
                // The list is cleared before the response is checked. A null response or a null
                // datalist goes to onFailure and shows the retryable error. A non-null but empty
                // datalist gives an empty grid with no error.
                list.clear();
                RequestGetProductList dataResponse = ((RequestGetProductList) response);
                if (dataResponse != null && dataResponse.getDatalist() != null) {
                    list.addAll(dataResponse.getDatalist());
                    adapter.notifyDataSetChanged();
                }else{
                    onFailure(requestCode,"列表为空");
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        switch (requestCode){
            case REQUEST_CODE_GET_COIN_SHOP_PRODUCT_LIST:    //首页列表数据
                // The retry goes through getData, so the loading overlay shows again before the
                // new request.
                toggleShowError(true, msg, view -> getData());
                break;
        }
    }
}
