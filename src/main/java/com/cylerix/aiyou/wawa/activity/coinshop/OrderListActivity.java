/*
 * Paged order history for the coin shop. pageIndex starts at 1 with pages of 20. getData requests
 * the current page and shows the full loading overlay only for page 1, while ListViewManager's
 * loadMore requests further pages without it. Each successful response appends its rows. On a
 * non-empty list, it sets pageIndex to the returned page plus one and tells the manager whether
 * more pages exist. Tapping a row opens OrderDetailActivity with that order's number.
 */
package com.cylerix.aiyou.wawa.activity.coinshop;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.ABaseActivity;
import com.cylerix.aiyou.wawa.adapter.coinshop.OrderListAdapter;
import com.cylerix.aiyou.wawa.control.presenter.CoinShopOrderPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.CoinShopOrderPresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.coinshop.RequestGetOrderList;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.coinshop.OrderInfo;
import com.cylerix.aiyou.wawa.view.manager.ListViewManager;

import java.util.ArrayList;
import java.util.List;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_COIN_SHOP_ORDER_LIST;

/**
 * 订单列表
 */
public class OrderListActivity extends ABaseActivity implements ListViewManager.LoadMoreListener, AdapterView.OnItemClickListener, BaseView {

    private ListView lv_order_list;
    /**
     * The next page to request. It changes only in onSuccess, from the page index the server
     * returns, and only when the list is non-empty.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private ListViewManager listViewManager;
    private OrderListAdapter adapter;
    /**
     * Shared with the adapter, so it is only modified in place.
     */
    private List<OrderInfo> list = new ArrayList<>();
    private CoinShopOrderPresenter presenter;

    @Override
    protected String setTitle() {
        return "订单列表";
    }

    @Override
    protected int setViewResID() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initUI() {
        lv_order_list = $(R.id.lv_order_list);
        listViewManager = new ListViewManager(mContext, lv_order_list);
        listViewManager.setLoadMoreListener(this);
        adapter = new OrderListAdapter(list);
        lv_order_list.setAdapter(adapter);
        lv_order_list.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        presenter = new CoinShopOrderPresenterImpl(this,this);
        getData();
    }

    public void getData(){
        // Only the first page covers the screen with the loading overlay. Later pages load beneath
        // the visible rows.
        if(pageIndex==1){
            toggleShowLoading(true,null);
        }
        presenter.getOrderList(pageIndex,pageSize);
    }

    @Override
    public void loadMore() {
        // Uses the same pageIndex as getData. After a failed page the index has not moved, so the
        // next loadMore asks for that page again.
        presenter.getOrderList(pageIndex,pageSize);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("order_number",list.get(position).getOrder_number());
        readyGo(OrderDetailActivity.class,bundle);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        switch (requestCode){
            case REQUEST_CODE_GET_COIN_SHOP_ORDER_LIST:
                // A response for page 1 replaces the list, and any other page appends to it.
                // Example: page 2 with 20 rows on top of 20 gives 40 rows and sets pageIndex to 3.
                if(((RequestGetOrderList) response).getPage().getPageindex()==1){
                    toggleShowLoading(false,null);
                    list.clear();
                }
                List<OrderInfo> datalist = ((RequestGetOrderList) response).getDatalist();
                list.addAll(datalist);
                if(list.size()==0){
                    // The empty view appears only when the whole accumulated list is empty. Its
                    // retry hides the view and calls getData, which asks for page 1 again because
                    // pageIndex was not advanced.
                    toggleShowEmpty(true, "未获取到订单记录", view -> {
                        toggleShowEmpty(false, null, null);
                        getData();
                    });
                }else{
                    pageIndex = ((RequestGetOrderList) response).getPage().getPageindex()+1;
                    listViewManager.setHaveMore(((RequestGetOrderList) response).getPage().isHasmore());
                    adapter.notifyDataSetChanged();
                }
                // The manager's loading flag is cleared on every successful outcome, including the
                // empty case.
                listViewManager.setLoading(false);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        switch (requestCode){
            case REQUEST_CODE_GET_COIN_SHOP_ORDER_LIST:
                // Only a failure while pageIndex is still 1 shows the full-page error with retry.
                // Failures on later pages only show a toast and keep the rows already loaded.
                if (pageIndex == 1) {
                    toggleShowError(true, msg, view -> {
                        toggleShowError(false, null, null);
                        getData();
                    });
                }else{
                    showToast(msg);
                }
                listViewManager.setLoading(false);
                break;
        }
    }

}
