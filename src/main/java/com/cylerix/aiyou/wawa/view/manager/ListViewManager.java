/*
 * Registers itself as the list's scroll listener and asks LoadMoreListener for the next page when
 * scrolling stops with the last item visible. The caller owns both flags. loading is set here
 * before the request and must be cleared with setLoading(false) when the page arrives, or no
 * further page is ever requested. haveMore starts false, so nothing loads until setHaveMore(true)
 * is called.
 */
package com.cylerix.aiyou.wawa.view.manager;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 类描述：ListView 滑动到底部时加载下一页
 */
public class ListViewManager implements AbsListView.OnScrollListener {

    private final ListView listView;

    private LoadMoreListener loadMoreListener;

    private boolean haveMore;

    private boolean loading;

    public ListViewManager(Context context, ListView listView) {
        this.listView = listView;
        // This replaces any scroll listener already set on the list.
        listView.setOnScrollListener(this);
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setHaveMore(boolean haveMore) {
        this.haveMore = haveMore;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停止滑动且最后一项可见时加载更多
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void loadMore() {
        if (haveMore && !loading && loadMoreListener != null) {
            loading = true;
            loadMoreListener.loadMore();
        }
    }

    public interface LoadMoreListener {
        void loadMore();
    }
}
