/*
 * Shows the user's caught dolls as a paged list, with pull-to-refresh, load-more, a withdrawal
 * button and a link to a post page. getData requests config first, and config success stores
 * postWawaInfo and asks for the page at pageIndex. Each list result replaces the rows on page 1 or
 * appends them on later pages, then moves pageIndex forward. A LotteryEvent sets one row's lottery
 * value to 0. The withdrawal button checks user info and goes to TiXianActivity or
 * BindUserInfoActivity based on isBindAlipay.
 */
package com.cylerix.aiyou.wawa.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.BindUserInfoActivity;
import com.cylerix.aiyou.wawa.activity.CommonWebActivity;
import com.cylerix.aiyou.wawa.activity.LotteyActivity;
import com.cylerix.aiyou.wawa.activity.TiXianActivity;
import com.cylerix.aiyou.wawa.adapter.MyWawaAdapter;
import com.cylerix.aiyou.wawa.control.events.LotteryEvent;
import com.cylerix.aiyou.wawa.control.presenter.WawaFragmentPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.WawaFragmentPresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetConfigInfo;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetMyWawaList;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetUserInfo;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.MyWawaInfo;
import com.cylerix.aiyou.wawa.domain.PostWawaInfo;
import com.cylerix.aiyou.wawa.view.manager.ListViewManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_CHECK_USER_INFO;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_CATCH_WAWA_HISTORY;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_CONFIG_INFO;

public class WawaFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseView, ListViewManager.LoadMoreListener, MyWawaAdapter.BtnClickListener {

    private WawaFragmentPresenter presenter;
    private SwipeRefreshLayout id_swipe_ly;
    private ListView lv_my_wawa;
    /**
     * Next page to request, starting at 1. onSuccess sets it to the returned page + 1 after a
     * non-empty result, or to the returned page when empty.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private ListViewManager listViewManager;
    private MyWawaAdapter adapter;
    private List<MyWawaInfo> list = new ArrayList<>();
    private TextView tv_tixian;
    private TextView tv_youji;
    /**
     * This is set only by config success. Until then it is null and sendClick does nothing.
     */
    private PostWawaInfo postWawaInfo;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_wawa;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initViews() {
        id_swipe_ly = $(R.id.id_swipe_ly);
        lv_my_wawa = $(R.id.lv_my_wawa);
        tv_tixian = $(R.id.tv_tixian);
        tv_youji = $(R.id.tv_youji);
        id_swipe_ly.setColorSchemeResources(R.color.common_title_bg);
        id_swipe_ly.setOnRefreshListener(this);
        listViewManager = new ListViewManager(mContext, lv_my_wawa);
        // This fragment is the load-more listener; setLoading(false) and setHaveMore in the result
        // callbacks manage the manager's state.
        listViewManager.setLoadMoreListener(this);
        setClickListener(tv_tixian, tv_youji);
    }

    @Override
    protected View getLoadingTargetView() {
        return id_swipe_ly;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter shares list, so onSuccess changes it in place and then notifies.
        adapter = new MyWawaAdapter(list);
        adapter.setClickListener(this);
        lv_my_wawa.setAdapter(adapter);
        presenter = new WawaFragmentPresenterImpl(this);
        EventBus.getDefault().register(this);
        // getData fetches config first. The list is requested only after config succeeds
        // (REQUEST_CODE_GET_CONFIG_INFO).
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LotteryEvent event) {
        // Only code 1 is handled. The position is bounds-checked because the list may have been
        // refreshed or shortened since the event's row was chosen.
        if (event.getCode() == 1) {
            int postion = event.getPositon();
            if (postion >= 0 && postion < list.size()) {
                list.get(postion).setWawa_lottery(0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tixian:
                presenter.checkTixian(mContext);
                break;
            case R.id.tv_youji:
                sendClick();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh asks for page 1 directly without fetching config. The page-1 result then clears
        // the old rows in onSuccess.
        presenter.getMyWawa(mContext, sessionkey, 1, pageSize);
    }

    @Override
    public <T> void onSuccess(int responseCode, T model) {
        switch (responseCode) {
            case REQUEST_CODE_GET_CATCH_WAWA_HISTORY:
                RequestGetMyWawaList data = (RequestGetMyWawaList) model;
                toggleShowLoading(false, null);
                // Whether rows are replaced or appended depends on the page index in the response,
                // not on the request.
                if (data.getPage().getPageindex() == 1) {
                    list.clear();
                }
                list.addAll(data.getDatalist());
                // An empty list shows the empty view. pageIndex is set to the page returned, so
                // the retry asks for the same page.
                if (list.size() == 0) {
                    pageIndex = data.getPage().getPageindex();
                    toggleShowEmpty(true, "你还没有抓到娃娃哦，继续加油", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleShowEmpty(false, null, null);
                            getData();
                        }
                    });
                } else {
                    // For example, page 1 with 20 items and hasmore true leaves pageIndex at 2 for
                    // the next loadMore.
                    pageIndex = data.getPage().getPageindex() + 1;
                    listViewManager.setHaveMore(data.getPage().isHasmore());
                }
                listViewManager.setLoading(false);
                id_swipe_ly.setRefreshing(false);
                adapter.notifyDataSetChanged();
                break;
            case REQUEST_CODE_GET_CONFIG_INFO:
                RequestGetConfigInfo infoData = (RequestGetConfigInfo) model;
                postWawaInfo = infoData.getData().getPostWawaInfo();
                // The list fetch is chained here, at the current pageIndex. A config retry after a
                // later-page failure therefore continues from that page.
                presenter.getMyWawa(mContext, sessionkey, pageIndex, pageSize);
                break;
            case REQUEST_CODE_CHECK_USER_INFO:
                RequestGetUserInfo userInfo = (RequestGetUserInfo) model;
                if (userInfo != null && userInfo.getData() != null) {
                    if (userInfo.getData().isBindAlipay()) {
                        readyGo(TiXianActivity.class);
                    } else {
                        readyGo(BindUserInfoActivity.class);
                    }
                } else {
                    showToast("获取用户信息失败!");
                }
                break;
        }
    }

    @Override
    public void onFailure(int responseCode, String message) {
        switch (responseCode) {
            case REQUEST_CODE_GET_CATCH_WAWA_HISTORY:
                // The full error view shows only before any page has loaded. Once pageIndex has
                // moved past 1, failures keep the rows and just show a toast.
                if (pageIndex == 1) {
                    toggleShowError(true, message, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleShowError(false, null, null);
                            getData();
                        }
                    });
                } else {
                    showToast(message);
                }
                toggleShowLoading(false, null);
                listViewManager.setLoading(false);
                id_swipe_ly.setRefreshing(false);
                break;
            case REQUEST_CODE_GET_CONFIG_INFO:
                // Config failure follows the same page-1 rule as a list failure.
                if (pageIndex == 1) {
                    toggleShowError(true, message, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleShowError(false, null, null);
                            getData();
                        }
                    });
                } else {
                    showToast(message);
                }
                toggleShowLoading(false, null);
                listViewManager.setLoading(false);
                id_swipe_ly.setRefreshing(false);
                break;
            case REQUEST_CODE_CHECK_USER_INFO:
                showToast(message);
                break;
        }
    }

    public void getData() {
        // The loading overlay is shown only for the first page, so later retries do not cover rows
        // already shown.
        if (pageIndex == 1) {
            toggleShowLoading(true, null);
        }
        presenter.getConfigInfo(mContext);
    }

    @Override
    public void loadMore() {
        // pageIndex was already advanced by the last onSuccess, so this asks for the following
        // page.
        presenter.getMyWawa(mContext, sessionkey, pageIndex, pageSize);
    }

    public void viewShow() {
        // Like onRefresh, this reloads page 1 without fetching config.
        presenter.getMyWawa(mContext, sessionkey, 1, pageSize);
    }

    @Override
    public void lottyClick(int posion) {
        Bundle bd = new Bundle();
        // The row index goes along with result_id. onMessageEvent bounds-checks any position it
        // later receives.
        String resultId = list.get(posion).getResult_id();
        bd.putString("result_id", resultId);
        bd.putInt("position", posion);
        readyGo(LotteyActivity.class, bd);
    }

    @Override
    public void sendClick() {
        // Does nothing until config has loaded postWawaInfo.
        if (postWawaInfo != null) {
            Bundle bd = new Bundle();
            bd.putString("url", postWawaInfo.getTargetUrl());
            bd.putString("title", postWawaInfo.getTitle());
            readyGo(CommonWebActivity.class, bd);
        }
    }

    @Override
    public void onDestroy() {
        // This pairs with the register call in onActivityCreated, so no LotteryEvent reaches a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
