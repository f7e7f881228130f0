/*
 * Shows a paged history of coin-balance entries for the currency type passed in the intent, with
 * pull-to-refresh and load-more on the list. initData reads the intent extras and sets up the
 * bottom button by currency type. It then attaches the adapter over the shared list and asks the
 * presenter for the first page. Every answer comes back through onSuccess or onFailure keyed by
 * request code. The pageIndex field links these calls: it picks the page to fetch and, while it is
 * 1, selects full-screen loading and error views instead of toasts.
 */
package com.cylerix.aiyou.wawa.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.lottery.LotteryListActivity;
import com.cylerix.aiyou.wawa.adapter.BalanceLogAdapter;
import com.cylerix.aiyou.wawa.control.presenter.BalanceLogActivityPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.BalanceLogActivityPresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetBalanceLog;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetUserInfo;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.BalanceLogInfo;
import com.cylerix.aiyou.wawa.view.manager.ListViewManager;

import java.util.ArrayList;
import java.util.List;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_CHECK_USER_INFO;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_BALANCE_LOG;

public class BalanceLogActivity extends ABaseActivity implements SwipeRefreshLayout.OnRefreshListener, ListViewManager.LoadMoreListener, BaseView {
    private BalanceLogActivityPresenter presenter;
    private TextView tv_tixian;
    private SwipeRefreshLayout id_swipe_ly;
    private ListView lv_balance_log;
    private BalanceLogAdapter adapter;
    private LinearLayout ll_tixian_content;

    /**
     * Next page to request; starts at 1 and is set to the returned page index plus one after a
     * non-empty load, so a value of 1 also means nothing has been shown yet.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    /**
     * Backs the adapter: onSuccess clears it when page 1 comes back and appends otherwise, then
     * notifies the adapter, so this instance must stay the one the adapter holds.
     */
    private List<BalanceLogInfo> list = new ArrayList<>();

    private ListViewManager listViewManager;

    private String currency_type;

    @Override
    protected void initUI() {
        id_swipe_ly = $(R.id.id_swipe_ly);
        ll_tixian_content = $(R.id.ll_tixian_content);
        tv_tixian = $(R.id.tv_tixian);
        lv_balance_log = $(R.id.lv_balance_log);
        id_swipe_ly.setColorSchemeResources(R.color.common_title_bg);
        id_swipe_ly.setOnRefreshListener(this);

        // The manager calls loadMore when the list needs another page and is told through
        // setLoading and setHaveMore when that page has finished.
        listViewManager = new ListViewManager(mContext, lv_balance_log);
        listViewManager.setLoadMoreListener(this);

        setClickListener(tv_tixian);
    }

    @Override
    protected void initData() {
        currency_type = getIntent().getStringExtra("currency_type");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }

        // Three cases: "2" shows the button as a withdrawal request, a null or empty type shows it
        // as the arena entry, and any other type hides it; onClick branches on the same tests.
        if(TextUtils.equals(currency_type, "2")){
            ll_tixian_content.setVisibility(View.VISIBLE);
            tv_tixian.setText("申请提现");
        }else if(TextUtils.isEmpty(currency_type)){
            ll_tixian_content.setVisibility(View.VISIBLE);
            tv_tixian.setText("娃娃币竞技场");
        }else {
            ll_tixian_content.setVisibility(View.GONE);
        }


        // The adapter must be attached before getData, because the response writes into list and
        // calls notifyDataSetChanged.
        adapter = new BalanceLogAdapter(list);
        lv_balance_log.setAdapter(adapter);

        presenter = new BalanceLogActivityPresenterImpl(this, this);
        getData();
    }

    @Override
    public void onRefresh() {
        // Asks for page 1 with a fixed size of 20 without touching pageIndex; when that page comes
        // back the list is replaced and pageIndex becomes 2, and both callbacks stop the refresh
        // spinner.
        presenter.getBalanceLog(currency_type, 1, 20);
    }

    public void getData() {
        // The full-screen loading view is shown only for the first page, so a load-more call never
        // covers rows already shown.
        if (pageIndex == 1) {
            toggleShowLoading(true, null);
        }
        presenter.getBalanceLog(currency_type, pageIndex, pageSize);
    }

    @Override
    public void loadMore() {
        presenter.getBalanceLog(currency_type, pageIndex, pageSize);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tixian:
                // For type "2" the presenter fetches user info and the answer arrives as
                // REQUEST_CODE_CHECK_USER_INFO in onSuccess; an empty type opens the lottery list,
                // and any other type does nothing because the button is hidden.
                if(TextUtils.equals(currency_type, "2")) {
                    presenter.checkTixian();
                }else if(TextUtils.isEmpty(currency_type)){
                    readyGo(LotteryListActivity.class);
                }
                break;
            default:super.onClick(v);
                break;
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        switch (requestCode) {
            // balance log loaded
            case REQUEST_CODE_GET_BALANCE_LOG:
                RequestGetBalanceLog requestGetBalanceLog = (RequestGetBalanceLog) t;
                toggleShowLoading(false, null);
                // The page index in the response, not the field, decides whether to replace the
                // list, so a pull-to-refresh answer for page 1 clears older rows even after
                // several load-mores.
                if (requestGetBalanceLog.getPage().getPageindex() == 1) {
                    toggleShowLoading(false, null);
                    list.clear();
                }
                list.addAll(requestGetBalanceLog.getDatalist());
                adapter.notifyDataSetChanged();
                // On an empty result pageIndex is not advanced, so a retry from the empty view
                // asks for the same page again.
                if (list.size() == 0) {
                    toggleShowEmpty(true, "你还没有娃娃币哦\r\n下载应用、邀请好友可以获得更多娃娃币 ", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleShowEmpty(false, null, null);
                            getData();
                        }
                    });
                } else {
                    // Example: a response for page 3 sets pageIndex to 4; if hasmore is false, the
                    // manager stops asking for more.
                    pageIndex = requestGetBalanceLog.getPage().getPageindex() + 1;
                    listViewManager.setHaveMore(requestGetBalanceLog.getPage().isHasmore());
                }
                // Both the load-more flag and the refresh spinner are reset after every
                // balance-log response, whatever page it held.
                listViewManager.setLoading(false);
                id_swipe_ly.setRefreshing(false);
                break;
            // user info loaded for the withdrawal check
            case REQUEST_CODE_CHECK_USER_INFO:
                RequestGetUserInfo requestGetUserInfo = (RequestGetUserInfo) t;
                if (requestGetUserInfo != null && requestGetUserInfo.getData() != null) {
                    // A bound Alipay account leads to the withdrawal screen and an unbound one to
                    // the binding screen; a null response or null data shows a toast instead.
                    if (requestGetUserInfo.getData().isBindAlipay()) {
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
    public void onFailure(int requestCode, String msg) {
        switch (requestCode) {
            case REQUEST_CODE_GET_BALANCE_LOG:
                // A pageIndex of 1 means no rows are on screen, so a full-screen error with a
                // retry is shown; later pages only toast and keep the list.
                if (pageIndex == 1) {
                    toggleShowError(true, msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleShowError(false, null, null);
                            getData();
                        }
                    });
                } else {
                    showToast(msg);
                }
                listViewManager.setLoading(false);
                id_swipe_ly.setRefreshing(false);
                break;
            case REQUEST_CODE_CHECK_USER_INFO:
                showToast(msg);
                break;
        }
    }

    @Override
    protected String setTitle() {
        return "娃娃币历史记录";
    }

    @Override
    protected int setViewResID() {
        return R.layout.activity_balance_log;
    }
}
