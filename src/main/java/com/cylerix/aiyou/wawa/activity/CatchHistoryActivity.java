/*
 * Shows the user's caught-doll history as a paged list with pull-to-refresh and load-more. initUI
 * wires the swipe layout and ListViewManager, then initData attaches the adapter over the shared
 * list and asks the presenter for the first page, so initData must run after initUI because it
 * uses the list view. Every request goes through the presenter, and its result comes back to
 * onSuccess or onFailure keyed by request code. Those callbacks append pages to list, advance
 * pageIndex and clear the loading and refreshing indicators. pageIndex is the next page to fetch
 * and decides whether the full-screen loading and error views are used or only a toast.
 */
package com.cylerix.aiyou.wawa.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.adapter.CatchLogAdapter;
import com.cylerix.aiyou.wawa.control.presenter.CatchHistoryActivityPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.CatchHistoryActivityPresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetMyWawaList;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.MyWawaInfo;
import com.cylerix.aiyou.wawa.view.manager.ListViewManager;

import java.util.ArrayList;
import java.util.List;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_CATCH_WAWA_HISTORY;

/**
 * 抓到的娃娃记录
 */
public class CatchHistoryActivity extends ABaseActivity implements ListViewManager.LoadMoreListener
        , SwipeRefreshLayout.OnRefreshListener, BaseView {
    private SwipeRefreshLayout id_swipe_ly;
    private ListView lv_catch_history;
    /**
     * Next page to request, starting at 1; onSuccess sets it to the returned page plus one, e.g.
     * after page 2 arrives it becomes 3.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private ListViewManager listViewManager;
    /**
     * Backing data shared with the adapter; it is changed in place so that notifyDataSetChanged
     * shows the new rows.
     */
    private List<MyWawaInfo> list = new ArrayList<>();
    private CatchLogAdapter adapter;
    private CatchHistoryActivityPresenter presenter;

    @Override
    protected int setViewResID() {
        return R.layout.activity_catch_history;
    }

    @Override
    protected String setTitle() {
        return "抓娃娃记录";
    }

    @Override
    protected void initUI() {
        id_swipe_ly = $(R.id.id_swipe_ly);
        lv_catch_history = $(R.id.lv_catch_history);

        id_swipe_ly.setColorSchemeResources(R.color.common_title_bg);
        id_swipe_ly.setOnRefreshListener(this);

        listViewManager = new ListViewManager(mContext, lv_catch_history);
        listViewManager.setLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        adapter = new CatchLogAdapter(list);
        lv_catch_history.setAdapter(adapter);

        presenter = new CatchHistoryActivityPresenterImpl(this, this);
        getData();
    }

    @Override
    public void onRefresh() {
        // Refetches page 1 with size 20 without changing pageIndex or showing the loading view;
        // onSuccess clears the list when page 1 arrives.
        presenter.getCatchHistory(sessionkey, 1, 20);
    }

    @Override
    public <T> void onSuccess(int requestCode, T result) {
        // Only catch-history responses are handled here. Any other request code is ignored.
        if (requestCode == REQUEST_CODE_GET_CATCH_WAWA_HISTORY) {
            RequestGetMyWawaList history = (RequestGetMyWawaList) result;
            // Page 1 replaces the existing rows, whether it comes from the first load, a retry or
            // a pull-to-refresh; any later page is appended.
            if (history.getPage().getPageindex() == 1) {
                toggleShowLoading(false, null);
                list.clear();
            }
            list.addAll(history.getDatalist());
            adapter.notifyDataSetChanged();

            if (list.size() == 0) {
                // An empty list starts again from page 1, so the retry below asks for it.
                pageIndex = 1;
                toggleShowEmpty(true, "你还没有抓到娃娃哦，继续加油", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleShowEmpty(false, null, null);
                        getData();
                    }
                });
            } else {
                pageIndex = history.getPage().getPageindex() + 1;
                listViewManager.setHaveMore(history.getPage().isHasmore());
            }

            // Both indicators are reset on every handled response, so neither load-more nor the
            // refresh spinner stays active.
            listViewManager.setLoading(false);
            id_swipe_ly.setRefreshing(false);
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        if (requestCode == REQUEST_CODE_GET_CATCH_WAWA_HISTORY) {
            // A failure before any page has loaded shows the full-screen error with a retry; once
            // pages are loaded only a toast appears and the rows stay.
            if (pageIndex == 1) {
                toggleShowError(true, errorMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleShowError(false, null, null);
                        getData();
                    }
                });
            } else showToast(errorMsg);

            listViewManager.setLoading(false);
            id_swipe_ly.setRefreshing(false);
        }
    }

    public void getData() {
        // The full-screen loading view is used only for the first page; later pages rely on the
        // list's load-more state.
        if (pageIndex == 1) {
            toggleShowLoading(true, null);
        }
        presenter.getCatchHistory(sessionkey, pageIndex, pageSize);
    }

    @Override
    public void loadMore() {
        // Uses the current pageIndex, which onSuccess has already moved past the last page
        // received.
        presenter.getCatchHistory(sessionkey, pageIndex, pageSize);
    }
}
