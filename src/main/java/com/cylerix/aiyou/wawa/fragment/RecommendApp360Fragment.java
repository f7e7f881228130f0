/*
 * Lists recommended apps page by page, takes each row's button through download, install and open,
 * and sends the matching report calls through App360DotUtil. presenter.getAppList results arrive
 * in onSuccess, which converts them, appends them to list and refills posionMap (product id to row
 * index) and packageMap (package name to product id). DownloadManager callbacks and
 * PackageChangeEvent from EventBus find rows through these maps. They update both the visible
 * button, found by its product-id tag, and the AppInfo's apptext. onActivityCreated registers the
 * fragment with DownloadManager and EventBus, and onDestroy removes both.
 */
package com.cylerix.aiyou.wawa.fragment;

import android.os.Bundle;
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
import com.cylerix.aiyou.wawa.adapter.Recommend360AppListAdapter;
import com.cylerix.aiyou.wawa.control.events.OnResumeEvent;
import com.cylerix.aiyou.wawa.control.events.PackageChangeEvent;
import com.cylerix.aiyou.wawa.control.presenter.RecommendApp360Presenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.RecommendApp360PresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGet360AppList;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.AppInfo;
import com.cylerix.aiyou.wawa.net.SessionInfo;
import com.cylerix.aiyou.wawa.utils.App360DotUtil;
import com.cylerix.aiyou.wawa.utils.AppInfoUtil;
import com.cylerix.aiyou.wawa.utils.AppInfoUtil360;
import com.cylerix.aiyou.wawa.utils.ResTextInfo;
import com.cylerix.aiyou.wawa.utils.download.DownloadListener;
import com.cylerix.aiyou.wawa.utils.download.DownloadManager;
import com.cylerix.aiyou.wawa.view.manager.ListViewManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_360_APP_LIST;

public class RecommendApp360Fragment extends BaseLazyFragment implements DownloadListener, BaseView, Recommend360AppListAdapter.ButtonClickListener,ListViewManager.LoadMoreListener {
    private List<AppInfo> list = new ArrayList<>();
    private ListView lv_list;
    private Recommend360AppListAdapter adapter;
    private Map<String, Integer> posionMap = new HashMap<>();//下载任务图表map  k：product_id    v:在listview 的index
    private DownloadManager downloadManager;
    private RecommendApp360Presenter presenter;
    private ListViewManager listViewManager;
    /**
     * Next page to request; it starts at 1 and is advanced only after a non-empty page, so while
     * it is 1 no page has been loaded yet.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Maps an installed or removed package name back to its product id for onMessageEvent.
     */
    private Map<String, String> packageMap = new HashMap<>();
    private TextView tv_description;
    private LinearLayout ll_yaoqing_content;

    @Override
    protected void initViews() {
        lv_list = $(R.id.lv_list);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tv_description = $(R.id.tv_description);
        ll_yaoqing_content = $(R.id.ll_yaoqing_content);
        setClickListener(ll_yaoqing_content);
        adapter = new Recommend360AppListAdapter(mContext, list, this);
        lv_list.setAdapter(adapter);
        listViewManager = new ListViewManager(mContext, lv_list);
        listViewManager.setLoadMoreListener(this);
        downloadManager = DownloadManager.getInstance();

        // Paired with removeListener in onDestroy.
        downloadManager.addListener(this);
        presenter = new RecommendApp360PresenterImpl(this);
        toggleShowLoading(true, null);
        presenter.getAppList(mContext, pageIndex, pageSize);
        // Registered after the first request is sent; package events are delivered only from here
        // on.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View getLoadingTargetView() {
        return lv_list;
    }

    @Override
    public void onButtonClick(int position) {
//        先判断是否为空
        Button bt_app_statue = lv_list.findViewWithTag(list.get(position).getProduct_id());

        /**
         * 点击时需要判断：如果按钮为下载、重下或者重试，则开始下载；
         */
        if (bt_app_statue != null) {
            final String label = bt_app_statue.getText().toString().trim();

            // The button label decides the action; the labels are the ones written by the download
            // and package callbacks below.
            if (TextUtils.equals("下载", label) || TextUtils.equals("重下", label) || TextUtils.equals("重试", label)) {
                downloadManager.addDownloadTask(list.get(position), ConstantPool.DownloadDirPath);
                // The touch down and up times and click coordinates stored on the AppInfo go with
                // the click report.
                App360DotUtil.appClick(list.get(position).getAppInfo360(), list.get(position).getDownTime(),
                        list.get(position).getUpTime(),list.get(position).getClickX(),list.get(position).getClickY());
            } else if (TextUtils.equals("安装", label)) {
                // The install path is the download directory plus the package name.
                String file = ConstantPool.DownloadDirPath + list.get(position).getPackage_name();
                boolean result = AppInfoUtil.doInstall(mContext, file);
                // A failed install relabels the button "重下", so the next click starts a fresh
                // download.
                if (!result) {
                    bt_app_statue.setText("重下");
                }
            } else if (TextUtils.equals("打开", label)) {
                AppInfoUtil.doOpen(mContext, list.get(position).getPackage_name());
                Map<String, String> map = new HashMap<>();
                map.put("sessionkey", SessionInfo.getInstance(mContext).getSessionkey());
                map.put("package_name_app", list.get(position).getPackage_name());
                // The open is recorded by ApiAgent and MobclickAgent with the session key and
                // package name before the App360DotUtil report.
                ApiAgent.postEventData(mContext, "360_ad_apps_open", map, null);
                MobclickAgent.onEvent(mContext, "click_recommend_app_open", map);
                /**
                 * 在apk打开后上报
                 */
                App360DotUtil.appOpen(list.get(position).getAppInfo360(), list.get(position).getDownTime(),
                        list.get(position).getUpTime());

            }
        }
    }

    /**
     * REQUEST_CODE_GET_360_APP_LIST is one page of the app list.
     */
    @Override
    public <T> void onSuccess(int what, T result) {
        switch (what) {
            case REQUEST_CODE_GET_360_APP_LIST:
                // The full-screen loading view belongs to the first page only; later pages load
                // under the list's load-more state.
                if (pageIndex == 1)
                    toggleShowLoading(false, null);

                tv_description.setText(ResTextInfo.getInstance().getTextInfo(mContext).getRecommend_app_info());
                RequestGet360AppList requestGet360AppList = (RequestGet360AppList) result;
                List<AppInfo> apps = AppInfoUtil360.Appinfo3602AppInfo(requestGet360AppList.getDatalist());
                List<AppInfo> newApps = AppInfoUtil.getAppStatue360(getContext(), apps);
//                刷新列表
                if (pageIndex == 1)
                    this.list.clear();
                this.list.addAll(newApps);
                // Both maps are written over the whole list, so every index in posionMap matches
                // the current list after a replace or an append.
                for (int i = 0; i < this.list.size(); i++) {
                    posionMap.put(this.list.get(i).getProduct_id(), i);
                    packageMap.put(this.list.get(i).getPackage_name(), this.list.get(i).getProduct_id());
                }
                // Only an empty page stops load-more. A page of 7 still moves pageIndex on and
                // keeps haveMore true; the next request returning 0 apps then turns it off.
                if (newApps.size() != 0) {
                    pageIndex++;
                    listViewManager.setHaveMore(true);
                }
                else
                    listViewManager.setHaveMore(false);
                adapter.notifyDataSetChanged();
                // Posts the whole current list, not just the new page.
                EventBus.getDefault().post(new OnResumeEvent(true,this.list));
                //show
                doShow();
                // Frees ListViewManager to ask for the next page.
                listViewManager.setLoading(false);
                break;
        }
    }

    @Override
    public void onFailure(int what, String errorInfo) {
        switch (what) {
            case REQUEST_CODE_GET_360_APP_LIST:
                // A first-page failure shows the full-screen error, and its retry requests page 1
                // again. A later page only toasts; pageIndex is unchanged, so the next loadMore
                // asks for the same page.
                if (pageIndex == 1) {
                    toggleShowLoading(false, null);
                    toggleShowError(true, errorInfo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleShowEmpty(false, null, null);
                            presenter.getAppList(mContext, pageIndex, pageSize);
                        }
                    });
                } else {
                    showToast(errorInfo);
                }
                listViewManager.setLoading(false);
                break;
        }
    }



    @Override
    public void onDestroy() {
        // Undoes both registrations from onActivityCreated so no callback reaches a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        DownloadManager.getInstance().removeListener(this);
        super.onDestroy();
    }


    @Override
    public void isHavaDown(String product_id, String packageName) {
        // The toast appears only for products that are in this fragment's list.
        if (posionMap.containsKey(product_id)) {
            showToast("下载任务：" + packageName + " 已存在");
        }
    }

    @Override
    public void downSucc(String product_id, String appPath) {
        if (posionMap.containsKey(product_id)) {
            Button bt_app_statue = lv_list.findViewWithTag(product_id);
            if (bt_app_statue != null)
                bt_app_statue.setText(Html.fromHtml("安装"));
            // apptext is set as well as the button, so the row's state is kept even when its
            // button is not on screen.
            Integer position = posionMap.get(product_id);
            if (position != null) {
                list.get(position).setApptext("安装");
                App360DotUtil.downLoadFinish(list.get(position).getAppInfo360());
            }
            // Installation starts as soon as the file is ready, whether or not the row is visible.
            AppInfoUtil.doInstall(getActivity(), appPath);
        }
    }

    /**
     * 下载失败 提示使用者
     *
     * @param product_id
     */

    @Override
    public void downFailed(String product_id) {
        if (posionMap.containsKey(product_id)) {
            Button bt_app_statue = lv_list.findViewWithTag(product_id);
            if (bt_app_statue != null)
                bt_app_statue.setText(Html.fromHtml("重试"));
            showToast("下载失败");
            Integer position = posionMap.get(product_id);
            if (position != null)
                list.get(position).setApptext("重下");
        }
    }

    @Override
    public void downStart(String product_id) {
        if (posionMap.containsKey(product_id)) {
            Button bt_app_statue = lv_list.findViewWithTag(product_id);
            if (bt_app_statue != null)
                bt_app_statue.setText("准备中");
            Integer position = posionMap.get(product_id);
            if (position != null)
                list.get(position).setApptext("准备中");
        }
    }

    @Override
    public void downJinDu(long progress, long total, String product_id) {
        if (posionMap.containsKey(product_id)) {
            Button bt_app_statue = lv_list.findViewWithTag(product_id);
            if (bt_app_statue != null)
                bt_app_statue.setText(100 * progress / total + "%");
            Integer position = posionMap.get(product_id);
            if (position != null)
                list.get(position).setApptext(100 * progress / total + "%");
        }
    }

    /**
     * Waiting downloads leave the row unchanged.
     */
    @Override
    public void wait(String product_id) {

    }

    /**
     * Runs on the main thread. PACKAGE_ADDED marks a listed app "打开" and sends the install
     * report; any other package event marks it "下载".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PackageChangeEvent event) {
        String packName = event.getPackageName();
        // Null when the package is not one of the listed apps; then neither the button nor any row
        // is changed.
        String product_id = packageMap.get(packName);
        // A removed app is downloaded again.
        String text = TextUtils.equals(event.getAction(), "android.intent.action.PACKAGE_ADDED") ? "打开" : "下载";
        if (!TextUtils.isEmpty(product_id)) {
            Button bt_app_statue = lv_list.findViewWithTag(product_id);
            if (bt_app_statue != null)
                bt_app_statue.setText(Html.fromHtml("<font color=\"#969696\">" + text + "</font>"));
        }
        Integer position = posionMap.get(product_id);
        if (position != null) {
            list.get(position).setApptext(text);
            // The install report is sent only when a package is added, not when one is removed.
            if (TextUtils.equals(event.getAction(),"android.intent.action.PACKAGE_ADDED")) {
                App360DotUtil.installFinish(list.get(position).getAppInfo360());
            }
        }
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_recommend_app_360_list;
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
    public void loadMore() {
        // pageIndex has already been advanced by the last non-empty page, so this asks for the
        // next one.
        presenter.getAppList(mContext, pageIndex, pageSize);
    }

    /**
     * Reports every app in the list, earlier pages included, and is run again each time a page
     * arrives.
     */
    private void doShow() {
        for (AppInfo appInfo : list) {
            App360DotUtil.appShow(appInfo.getAppInfo360());
        }
    }

    @Override
    public void onClick(View v) {
        // The invite row opens the invite screen; any other click goes to the base class.
        if (v.getId() == R.id.ll_yaoqing_content) {
            readyGo(YaoqingFriendActivity.class);
        } else
            super.onClick(v);
    }

    public void reflashAppInfo() {
    }
}
