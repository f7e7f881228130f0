/*
 * Shows the user's lottery log as a paged list with pull-to-refresh and load-more. getData and
 * loadMore request page pageIndex, and onRefresh requests page 1. onSuccess uses the page number
 * the server returns: page 1 clears the list, the rows are appended, and pageIndex becomes that
 * page plus one. The server's hasmore flag is passed on to ListViewManager. Success and failure
 * both end by clearing the load-more and refresh indicators, so neither spinner stays on.
 */
package com.cylerix.aiyou.wawa.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.adapter.LotteryLogAdapter;
import com.cylerix.aiyou.wawa.control.presenter.LotteryLogActivityPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.LotteryLogActivityPresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetLotteryLog;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.LotteryLogInfo;
import com.cylerix.aiyou.wawa.view.manager.ListViewManager;

import java.util.ArrayList;
import java.util.List;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_LOTTERY_LOG;

public class LotteryLogActivity extends ABaseActivity implements SwipeRefreshLayout.OnRefreshListener, ListViewManager.LoadMoreListener,BaseView{
    private SwipeRefreshLayout id_swipe_ly;
    private ListView lv_lottery_log;
    /**
     * Holds the next page to request. It starts at 1 and advances only in onSuccess, and only when
     * the list is not empty.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private List<LotteryLogInfo> list = new ArrayList<>();
    private LotteryLogAdapter adapter;
    private ListViewManager listViewManager;
    private LotteryLogActivityPresenter presenter;

    @Override
    protected int setViewResID() {
        return R.layout.activity_lottery_log;
    }

    @Override
    protected String setTitle() {
        return "抽奖记录";
    }

    @Override
    protected void initUI() {
        id_swipe_ly = $(R.id.id_swipe_ly);
        lv_lottery_log = $(R.id.lv_lottery_log);
        //设置下拉刷新的按钮的颜色
        id_swipe_ly.setColorSchemeResources(R.color.common_title_bg);
        //设置下拉刷新监听
        id_swipe_ly.setOnRefreshListener(this);
        listViewManager = new ListViewManager(mContext, lv_lottery_log);
        listViewManager.setLoadMoreListener(this);

    }

    @Override
    protected void initData() {
        adapter = new LotteryLogAdapter(list);
        lv_lottery_log.setAdapter(adapter);
        presenter = new LotteryLogActivityPresenterImpl(this,this);
        getData();
    }

    public void getData(){
        // The full-screen loading view is used only for the first page; later pages rely on the
        // list's load-more state.
        if(pageIndex == 1) {
            toggleShowLoading(true, null);
        }
        presenter.getLotteryLog(pageIndex,pageSize);
    }

    /**
     * 如果为第一页需隐藏加载框，并清除list数据，否则不清除
     * 如果list为0 提示暂时没有数据
     * 如果不为0 获取pageIndex 和 是否有更多的信息 （后面需要加载更多）
     * 最后取消加载更多和下拉刷新状态
     * */
    @Override
    public <T> void onSuccess(int code, T data) {
        if(code == REQUEST_CODE_GET_LOTTERY_LOG){
            RequestGetLotteryLog logInfo = (RequestGetLotteryLog)data;
            // The check uses the page number in the response, not pageIndex. So a refresh clears
            // the list even after several pages: with pages 1 and 2 loaded, pageIndex is 3, and a
            // page-1 answer clears the list and resets pageIndex to 2.
            if(logInfo.getPage().getPageindex() == 1){
                toggleShowLoading(false,null);
                list.clear();
            }
            list.addAll(logInfo.getDatalist());
            adapter.notifyDataSetChanged();
            if(list.size() == 0){
                // The empty view's retry hides it and calls getData; pageIndex is still 1 here, so
                // the loading view shows again.
                toggleShowEmpty(true, "你还没有进行过抽现金哦", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleShowEmpty(false,null,null);
                        getData();
                    }
                });
            }else{
                // Example: a response for page 2 sets pageIndex to 3 for the next loadMore.
                pageIndex = (logInfo.getPage().getPageindex()+1);
                listViewManager.setHaveMore(logInfo.getPage().isHasmore());
            }
            listViewManager.setLoading(false);
            id_swipe_ly.setRefreshing(false);
        }
    }

    /**
     * 如果为第一页，显示错误界面 点击重新获取数据
     * 不是第一页 提示获取数据失败 不需要用户操作
     * 然后取消加载更多和下拉刷新状态
     *
     * */

    @Override
    public void onFailure(int code, String msg) {
        if(code == REQUEST_CODE_GET_LOTTERY_LOG){
            // The local pageIndex decides which view to use: before any rows load, a failure shows
            // a retry screen; later, it only shows a toast.
            if(pageIndex == 1){
                toggleShowError(true, msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleShowError(false,null,null);
                        getData();
                    }
                });
            }else{
                showToast(msg);
            }
            listViewManager.setLoading(false);
            id_swipe_ly.setRefreshing(false);//取消下拉刷新 或者说是停止刷新
        }
    }

    /**
     * 刷新需要请求新的数据 刷新到第一页
     * */
    @Override
    public void onRefresh() {
        // This does not reset pageIndex; the reset happens in onSuccess when the page-1 response
        // arrives. The 1 and 20 match the initial pageIndex and pageSize.
        presenter.getLotteryLog(1, 20);
    }

    /**
     * 监听到底部 需要去加载更多
     */
    @Override
    public void loadMore() {
        // Requests the page after the last one received, because onSuccess has already advanced
        // pageIndex.
        presenter.getLotteryLog(pageIndex, pageSize);
    }
}
