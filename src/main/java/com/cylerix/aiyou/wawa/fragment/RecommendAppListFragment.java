/*
 * Shows a pull-to-refresh list of recommended apps and moves each row's button through download,
 * install and open. onActivityCreated builds the adapter, registers this fragment with the
 * DownloadManager singleton and with EventBus, and starts the first fetch through the presenter.
 * onSuccess refills the shared list and rebuilds the maps that later callbacks use to find rows:
 * download callbacks look rows up by product id, and package-change events look them up by package
 * name. Each update writes both the on-screen button, found by its tag, and the item's apptext.
 * onDestroy removes both registrations.
 */
package com.cylerix.aiyou.wawa.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.e9where.analysis.sdk.ApiAgent;
import com.cylerix.aiyou.wawa.ConstantPool;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.YaoqingFriendActivity;
import com.cylerix.aiyou.wawa.adapter.RecommendAppListAdapter;
import com.cylerix.aiyou.wawa.control.events.PackageChangeEvent;
import com.cylerix.aiyou.wawa.control.presenter.RecommendAppListFragmentPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.RecommendAppListFragmentPresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetRecommendAppList;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.AppInfo;
import com.cylerix.aiyou.wawa.net.SessionInfo;
import com.cylerix.aiyou.wawa.utils.AppInfoUtil;
import com.cylerix.aiyou.wawa.utils.ResTextInfo;
import com.cylerix.aiyou.wawa.utils.download.DownloadListener;
import com.cylerix.aiyou.wawa.utils.download.DownloadManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_RECOMMEND_LIST;

/**
 * <b>类说明</b> : 应用列表
 */

public class RecommendAppListFragment extends BaseLazyFragment implements RecommendAppListAdapter.ButtonClickListener, DownloadListener, BaseView, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout id_swipe_ly;


    private RecommendAppListFragmentPresenter presenter;


    private ListView lv_list;
    private RecommendAppListAdapter adapter;
    /**
     * The same list object is handed to the adapter, so onSuccess refills it in place instead of
     * replacing it.
     */
    private List<AppInfo> list = new ArrayList<>();

    private DownloadManager downloadManager;
    /**
     * Maps product id to row index in list. It holds only the ids of the latest fetch, so download
     * callbacks for other products are ignored.
     */
    private Map<String, Integer> posionMap = new HashMap<>();
    /**
     * Maps package name to product id for package-change events. It is never cleared, so entries
     * from earlier fetches stay.
     */
    private Map<String, String> packageMap = new HashMap<>();

    private LinearLayout ll_yaoqing_content;

    private TextView tv_description;

    @Override
    protected void initViews() {

        id_swipe_ly = $(R.id.id_swipe_ly);
        tv_description = $(R.id.tv_description);
        id_swipe_ly.setColorSchemeResources(R.color.common_title_bg);
        id_swipe_ly.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ll_yaoqing_content = $(R.id.ll_yaoqing_content);



        lv_list = $(R.id.lv_list);
        // This fragment is passed as the adapter's ButtonClickListener, so row button taps arrive
        // in onButtonClick.
        adapter = new RecommendAppListAdapter(mContext, list, this);
        lv_list.setAdapter(adapter);
        setClickListener(ll_yaoqing_content);
        downloadManager = DownloadManager.getInstance();
        downloadManager.addListener(this);
        presenter = new RecommendAppListFragmentPresenterImpl(this);

        // The loading view covers id_swipe_ly, the view returned by getLoadingTargetView.
        // onSuccess or onFailure hides it again.
        toggleShowLoading(true,null);
        presenter.getAppList(mContext);

        // EventBus rejects a second register of the same subscriber, and a view made again for
        // the same fragment (as in a pager) runs this again. Paired with unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return id_swipe_ly;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_recommend_app_list;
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
    public void wait(String msg) {

    }

    @Override
    public void onButtonClick(int position) {
        // The row's button is found by its tag, which is the product id. It is null when that row
        // is not currently laid out, and then the tap does nothing. The action depends on the
        // button's current label: 下载, 重下 or 重试 start a download, 安装 installs, and 打开 opens the
        // app.
        Button button = lv_list.findViewWithTag(list.get(position).getProduct_id());
        if (button != null) {
            if (TextUtils.equals("下载", button.getText().toString().trim()) || TextUtils.equals("重下", button.getText().toString().trim()) || TextUtils.equals("重试", button.getText().toString().trim())) {

                downloadManager.addDownloadTask(list.get(position), ConstantPool.DownloadDirPath);


            } else if (TextUtils.equals("安装", button.getText().toString().trim())) {


                // The APK path is plain concatenation of the download directory and the package
                // name, with no separator added. If the install fails, the label becomes 重下, so
                // the next tap downloads again.
                String apkPath = ConstantPool.DownloadDirPath + list.get(position).getPackage_name();
                if (!AppInfoUtil.doInstall(mContext, apkPath)) {
                    button.setText("重下");
                }
            } else if (TextUtils.equals("打开", button.getText().toString().trim())) {


                AppInfoUtil.doOpen(mContext, list.get(position).getPackage_name());


                // One params map is sent to both analytics calls below.
                Map<String, String> params = new HashMap<>();
                params.put("sessionkey", SessionInfo.getInstance(mContext).getSessionkey());
                params.put("package_name_app", list.get(position).getPackage_name());
                ApiAgent.postEventData(mContext, "jrtt_app_open", params, null);

                MobclickAgent.onEvent(mContext, "click_recommend_app_open", params);
            }
        }
    }

    @Override
    public <T> void onSuccess(int what, T result) {

        // Results for any other request code are ignored.
        if (what == REQUEST_CODE_GET_RECOMMEND_LIST) {


            toggleShowLoading(false, null);
            id_swipe_ly.setRefreshing(false);

            RequestGetRecommendAppList resultInfo = (RequestGetRecommendAppList) result;

            // The items returned by AppInfoUtil.getAppStatue replace the list contents, not the
            // raw server list.
            List<AppInfo> localList = AppInfoUtil.getAppStatue(getActivity(), resultInfo.getDatalist());

            list.clear();
            list.addAll(localList);
            // The positions are rebuilt from scratch, so ids missing from the new list are dropped.
            // Entries for them stay in packageMap only.
            posionMap.clear();
            // For example, items A(p1, pkgA) and B(p2, pkgB) give posionMap {p1:0, p2:1} and
            // packageMap {pkgA:p1, pkgB:p2}.
            for (int i = 0; i < list.size(); i++) { //加入到map用于检索
                posionMap.put(list.get(i).getProduct_id(), i);
                packageMap.put(list.get(i).getPackage_name(), list.get(i).getProduct_id());

            }



            tv_description.setText(ResTextInfo.getInstance().getTextInfo(mContext).getRecommend_app_info());

            // The adapter is notified only after both maps match the new list.
            adapter.notifyDataSetChanged();


        }


    }

    @Override
    public void onFailure(int what, String msg) {

        if (what == REQUEST_CODE_GET_RECOMMEND_LIST) {

            toggleShowLoading(false, null);
            id_swipe_ly.setRefreshing(false);

            // The retry click hides the empty view and refetches. The loading view is not shown
            // again on retry.
            toggleShowError(true, msg, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleShowEmpty(false, null, null);

                    presenter.getAppList(mContext);


                }
            });

        }
    }

    @Override
    public void onRefresh() {

        // The refresh spinner is stopped in onSuccess or onFailure, whichever matches this
        // request.
        presenter.getAppList(mContext);
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // DownloadManager is a singleton. Without this call it would keep calling back into a
        // destroyed fragment.
        DownloadManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ll_yaoqing_content:
                readyGo(YaoqingFriendActivity.class);
                break;
            default:
                super.onClick(v);

        }

    }

    @Override
    public void isHavaDown(String productId, String packageName) {
        // The toast shows only for products in the current list.
        if (posionMap.containsKey(productId)) {
            showToast("下载任务：" + packageName + " 已存在");
        }
    }

    @Override
    public void downSucc(String productId, String path) {
        if (posionMap.containsKey(productId)) {
            Button button = lv_list.findViewWithTag(productId);
            if (button != null) {
                // When a download finishes, the label becomes 安装 and installation starts at once
                // from the path the manager reports.
                button.setText(Html
                        .fromHtml("安装"));
            }

            Integer position = posionMap.get(productId);
            if (position != null) {
                list.get(position).setApptext("安装");
            }
            AppInfoUtil.doInstall(getActivity(), path);
        }
    }

    @Override
    public void downFailed(String productId) {
        if (posionMap.containsKey(productId)) {
            Button button = lv_list.findViewWithTag(productId);
            if (button != null) {
                // The visible button shows 重试, but the stored item gets 重下. onButtonClick treats
                // both labels as a download restart.
                button.setText(Html
                        .fromHtml("重试"));
            }

            showToast("下载失败");

            Integer position = posionMap.get(productId);
            if (position != null) {
                list.get(position).setApptext("重下");
            }
        }
    }

    @Override
    public void downStart(String productId) {
        if (posionMap.containsKey(productId)) {
            Button button = lv_list.findViewWithTag(productId);
            if (button != null) {
                button.setText("准备中");
            }

            Integer position = posionMap.get(productId);
            if (position != null) {
                list.get(position).setApptext("准备中");
            }

        }
    }

    @Override
    public void downJinDu(long current, long total, String productId) {
        if (posionMap.containsKey(productId)) {
            Button button = lv_list.findViewWithTag(productId);
            if (button != null) {
                // The percentage uses integer math, so the result is truncated. For example,
                // current 512 and total 2048 give 512*100/2048 = 25, shown as "25%".
                button.setText((current * 100 / total) + "%");
            }
            Integer position = posionMap.get(productId);
            if (position != null) {
                list.get(position).setApptext((current * 100 / total) + "%");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PackageChangeEvent event) {


        String packageName = event.getPackageName();

        // The product id is null for packages that never appeared in a fetched list. In that case
        // neither the button nor the item is changed.
        String productId = packageMap.get(packageName);

        if (!TextUtils.isEmpty(productId)) {
            Button button = lv_list.findViewWithTag(productId);
            if (button != null) {
                button.setText(Html.fromHtml("<font color=\"#969696\">打开</font>"));

            }

        }
        // This lookup runs even when the button was not found, so an off-screen row still gets 打开
        // stored on its item.
        Integer position = posionMap.get(productId);
        if (position != null) {
            list.get(position).setApptext("打开");
        }
    }
}
