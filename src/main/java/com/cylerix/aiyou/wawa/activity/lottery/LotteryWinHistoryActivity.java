/*
 * Pages through win-history records into a list that has a loading footer, and opens a record's
 * detail on tap. initData fetches page 1. The scroll listener asks for the next page when
 * scrolling stops near the end, more pages exist and no request is in flight. onSuccess appends
 * results, advances pageIndex and removes the footer once the server reports no more pages. The
 * scroll listener and both callbacks share haveMore, isLoading, mIsEnd and pageIndex.
 */
package com.cylerix.aiyou.wawa.activity.lottery;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.ABaseActivity;
import com.cylerix.aiyou.wawa.adapter.LotteryHistoryAdapter;
import com.cylerix.aiyou.wawa.control.presenter.LotteryWinHistoryActivityPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.LotteryWinHistoryActivityPresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.PageInfo;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestLotteryHistory;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.LotteryHistoryInfo;
import com.cylerix.aiyou.wawa.utils.AppInfoUtil;

import java.util.ArrayList;
import java.util.List;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_LOTTERY_HISTORY;

/**
 * 拼手气抽奖的中奖历史
 */

public class LotteryWinHistoryActivity extends ABaseActivity implements BaseView, AdapterView.OnItemClickListener {

    private ListView lv_list;
    private View footerView;
    private LotteryHistoryAdapter adapter;

    /**
     * The 1-based page to request next; it advances only after a successful reply that leaves the
     * list non-empty.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Starts false so scrolling cannot trigger a load before the first reply has reported whether
     * more pages exist.
     */
    private boolean haveMore = false;
    private boolean isLoading = false;
    /**
     * Recomputed by onScroll on every scroll callback.
     */
    private boolean mIsEnd = true;
    private List<LotteryHistoryInfo> list = new ArrayList<>();
    private LotteryWinHistoryActivityPresenter presenter;

    @Override
    protected int setViewResID() {
        return R.layout.activity_lottery_win_history;
    }

    @Override
    protected void initUI() {
        lv_list = $(R.id.lv_list);
        footerView = View.inflate(this, R.layout.listview_footview, null);
        lv_list.addFooterView(footerView);

        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Connectivity is checked on every scroll state change, so the toast appears even
                // when no load would have been made.
                if (AppInfoUtil.isConnected(mContext)) {

                    // A load starts only when all four conditions hold: more pages, no request in
                    // flight, the end reached and the list at rest.
                    if (haveMore && !isLoading && mIsEnd
                            && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        footerView.setVisibility(View.VISIBLE);
                        getLotteryHistory();
                    }
                } else {
                    showToast("无网络连接，请检查您的网络");
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // The total count includes the footer while it is attached. For example, 18 rows
                // plus the footer give a total of 19, and first 10 with 8 visible gives 18 >= 18,
                // so the end counts as reached.
                mIsEnd = (firstVisibleItem + visibleItemCount) >= (totalItemCount - 1);
            }
        });

        adapter = new LotteryHistoryAdapter(LotteryWinHistoryActivity.this, list);
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        presenter = new LotteryWinHistoryActivityPresenterImpl(this, this);
        getLotteryHistory();
    }

    /**
     * 获取历史记录
     */
    private void getLotteryHistory() {
        // Set before the request and cleared at the end of both callbacks, which blocks a second
        // scroll-triggered load in the meantime.
        isLoading = true;
        // The page index and size are sent as strings.
        presenter.getLotteryHistory(sessionkey, pageIndex + "", pageSize + "");
    }

    @Override
    public <T> void onSuccess(int requestID, T response) {
        switch (requestID) {
            case REQUEST_CODE_GET_LOTTERY_HISTORY:
                RequestLotteryHistory history = (RequestLotteryHistory) response;
                PageInfo pageInfo = history.getPage();
                // A page-1 reply replaces the list, so the first load and a retry from scratch do
                // not duplicate rows.
                if (pageInfo.getPageindex() == 1) {
                    list.clear();
                }
                list.addAll(history.getDatalist());

                // The empty view appears only when the whole list is empty; its retry refetches
                // the same pageIndex.
                if (list.size() == 0) {
                    toggleShowEmpty(true, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleShowEmpty(false, null, null);
                            getLotteryHistory();
                        }
                    });
                } else {
                    adapter.notifyDataSetChanged();
                    // The next page follows the index the server reports, e.g. a reply for page 2
                    // sets pageIndex to 3.
                    pageIndex = pageInfo.getPageindex() + 1;
                }

                haveMore = history.getPage().isHasmore();
                if (!haveMore) {
                    // Once the footer is removed, haveMore is false, so no further scroll loads
                    // are made.
                    lv_list.removeFooterView(footerView);
                }
                break;
        }
        // Cleared after every reply, whatever the request code.
        isLoading = false;
    }

    @Override
    public void onFailure(int requestID, String error) {
        switch (requestID) {
            case REQUEST_CODE_GET_LOTTERY_HISTORY:
                // pageIndex still at 1 means nothing has loaded yet, so the full error view with
                // retry is shown; failures on later pages only toast and keep the rows already
                // loaded.
                if (pageIndex == 1) {
                    toggleShowError(true, error, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleShowEmpty(false, null, null);
                            getLotteryHistory();
                        }
                    });
                } else {
                    showToast(error);
                }
                // The footer is hidden so it can be shown again on the next scroll attempt.
                footerView.setVisibility(View.GONE);
                break;
        }
        isLoading = false;
    }

    @Override
    protected String setTitle() {
        return "中奖纪录";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击底部加载视图时不跳转
        if (position >= list.size()) {
            return;
        }
        Bundle bundle = new Bundle();
        // ManKaiLotteryDetialActivity reads this value under the same "instance_id" key in its
        // initData.
        bundle.putString("instance_id", list.get(position).getInstance_id());
        readyGo(ManKaiLotteryDetialActivity.class, bundle);
    }
}
