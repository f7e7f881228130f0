/*
 * Shows one list of recommended apps built from two requests made in turn. The
 * RecommendApp360Presenter result is converted and placed first. The RecommendAppAllPresenter
 * request starts only after that, and its result is appended; only then are the lookup maps built,
 * the adapter refreshed and show events recorded. Each row's button text doubles as its state:
 * onButtonClick reads it to pick download, install or open, while the DownloadListener callbacks
 * and the PackageChangeEvent handler rewrite both the visible button and the AppInfo's apptext.
 * Rows are found through the product id used as each button's view tag.
 */
package com.cylerix.aiyou.wawa.fragment;

import android.content.Intent;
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
import com.cylerix.aiyou.wawa.adapter.RecommendAllAppListAdapter;
import com.cylerix.aiyou.wawa.control.events.OnResumeEvent;
import com.cylerix.aiyou.wawa.control.events.PackageChangeEvent;
import com.cylerix.aiyou.wawa.control.presenter.RecommendApp360Presenter;
import com.cylerix.aiyou.wawa.control.presenter.RecommendAppAllPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.RecommendApp360ClientUploadPresenterImpl;
import com.cylerix.aiyou.wawa.control.presenter.impl.RecommendAppAllPresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGet360AppList;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetAllAppListInfo;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.AppInfo;
import com.cylerix.aiyou.wawa.net.SessionInfo;
import com.cylerix.aiyou.wawa.utils.App360ClientUploadDotUtil;
import com.cylerix.aiyou.wawa.utils.AppInfoUtil;
import com.cylerix.aiyou.wawa.utils.AppInfoUtil360;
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

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_360_APP_LIST;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_All_APP_LIST;

public class RecommendAppAllClientUploadFragment extends BaseLazyFragment implements
        DownloadListener, BaseView, RecommendAllAppListAdapter.ButtonClickListener {
    private RecommendApp360Presenter presenter;
    private RecommendAppAllPresenter allPresenter;
    private DownloadManager downloadManager;
    //底部语轻按钮
    private LinearLayout ll_yaoqing_content;
    private ListView lv_list;
    /**
     * Backing list handed to the adapter in onActivityCreated; it is cleared and refilled in
     * place, never reassigned, and the indices in posionMap refer to it.
     */
    private List<AppInfo> list = new ArrayList<>();
    //全局资源信息
    private TextView tv_description;
    private RecommendAllAppListAdapter adapter;
    //记录位置与下载id
    private Map<String, Integer> posionMap = new HashMap<>();
    //记录下载id与包名
    private Map<String, String> packageMap = new HashMap<>();


    /**
     * 回到页面时按当前安装状态刷新按钮：已安装的为打开，已卸载的重新下载，下载中、待安装的不变
     */
    public void reflashAppInfo() {
        for (AppInfo appInfo : list) {
            boolean installed = AppInfoUtil.isInstallWithVersionCode(mContext, appInfo.getPackage_name(), appInfo.getVersion_code());
            // Only rows that are now installed, or that currently read 打开, change. A row showing a
            // percentage, 准备中 or 安装 keeps its text unless its app is found installed. Example: a
            // row reading 打开 whose app was removed fails the check and becomes 下载.
            if (installed || TextUtils.equals(appInfo.getApptext(), "打开")) {
                appInfo.setApptext(installed ? "打开" : "下载");
            }
        }
        // One refresh after the loop rather than one per row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_recommend_app_360_list;
    }

    @Override
    protected void initViews() {
        lv_list = $(R.id.lv_list);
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tv_description = $(R.id.tv_description);
        ll_yaoqing_content = $(R.id.ll_yaoqing_content);
        setClickListener(ll_yaoqing_content);
        // The adapter gets this fragment as its ButtonClickListener, so row taps come back to
        // onButtonClick with the row index.
        adapter = new RecommendAllAppListAdapter(mContext, list, this);
        lv_list.setAdapter(adapter);

        downloadManager = DownloadManager.getInstance();
        // Added on each view creation and removed only in onDestroy.
        downloadManager.addListener(this);

        presenter = new RecommendApp360ClientUploadPresenterImpl(this);
        allPresenter = new RecommendAppAllPresenterImpl(this);
        // Loading stays shown until the second request succeeds or either request fails. Only the
        // first request starts here; the all-apps request starts from its success.
        toggleShowLoading(true, null);
        presenter.getAppList(mContext, 1, 100);
        // A view made again for the same fragment (as in a pager) runs this again; the bus takes
        // one registration, undone in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return lv_list;
    }

    @Override
    public void onButtonClick(int position) {
        // Buttons are tagged with the product id, so a row scrolled off screen yields null and the
        // tap is ignored.
        Button btn = lv_list.findViewWithTag(list.get(position).getProduct_id());
        if (btn != null) {
            // The button's trimmed text is the row state: 下载, 重下 and 重试 start a download, 安装
            // installs the fetched file, 打开 launches the app. Any other text, such as 准备中 or a
            // percentage, does nothing.
            if (TextUtils.equals("下载", btn.getText().toString().trim())
                    || TextUtils.equals("重下", btn.getText().toString().trim())
                    || TextUtils.equals("重试", btn.getText().toString().trim())) {
                downloadManager.addDownloadTask(list.get(position), ConstantPool.DownloadDirPath);
                App360ClientUploadDotUtil.appClick(list.get(position).getAppInfo360(), list.get(position).getDownTime(),
                        list.get(position).getUpTime(), list.get(position).getClickX(),
                        list.get(position).getClickY());
            } else if (TextUtils.equals("安装", btn.getText().toString().trim())) {
                // The file is expected at the download directory plus the package name. If
                // installing can't start, only the button changes to 重下; the AppInfo's apptext is
                // left as it was.
                String filePath = ConstantPool.DownloadDirPath + list.get(position).getPackage_name();
                boolean result = AppInfoUtil.doInstall(mContext, filePath);
                if (!result) {
                    btn.setText("重下");
                }
            } else if (TextUtils.equals("打开", btn.getText().toString().trim())) {
                AppInfoUtil.doOpen(mContext, list.get(position).getPackage_name());
                // The same map of session key and opened package goes to both analytics calls.
                Map<String, String> data = new HashMap<>();
                data.put("sessionkey", SessionInfo.getInstance(mContext).getSessionkey());
                data.put("package_name_app", list.get(position).getPackage_name());
                ApiAgent.postEventData(mContext, "360_ad_apps_open", data, null);
                MobclickAgent.onEvent(mContext, "click_recommend_app_open", data);
                //记录应用打开
                App360ClientUploadDotUtil.appOpen(list.get(position).getAppInfo360(),
                        list.get(position).getDownTime(), list.get(position).getUpTime());
            }
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        switch (requestCode) {
            case REQUEST_CODE_GET_360_APP_LIST:
                // First response: converted to AppInfo, given its install status, and it replaces
                // the list. Then the second request starts, with loading still shown and nothing
                // redrawn yet.
                List<AppInfo> converted = AppInfoUtil360.Appinfo3602AppInfo(((RequestGet360AppList) response).getDatalist());
                List<AppInfo> apps360 = AppInfoUtil.getAppStatue360(getContext(), converted);
                list.clear();
                list.addAll(apps360);
                allPresenter.getAppList(mContext);
                break;
            case REQUEST_CODE_GET_All_APP_LIST:
                toggleShowLoading(false, null);
                tv_description.setText(ResTextInfo.getInstance().getTextInfo(mContext).getRecommend_app_info());
                RequestGetAllAppListInfo allAppList = (RequestGetAllAppListInfo) response;
                List<AppInfo> apps = AppInfoUtil.getAppStatue360(getContext(), allAppList.getDatalist());
                // The second batch is appended, so apps from the first source come first.
                list.addAll(apps);
                // Indices are rebuilt over the combined list. Example: a first batch of 3 and a
                // second of 2 map their ids to 0 through 4. If a product id appears in both
                // batches, it keeps its later index.
                posionMap.clear();
                for (int i = 0; i < list.size(); i++) {
                    posionMap.put(list.get(i).getProduct_id(), i);
                    packageMap.put(list.get(i).getPackage_name(), list.get(i).getProduct_id());
                }
                adapter.notifyDataSetChanged();
                // Other subscribers receive the full combined list.
                EventBus.getDefault().post(new OnResumeEvent(true, list));
                // Show events are recorded for every row once per load, not as rows scroll into
                // view.
                doShow();
                break;
        }

    }

    @Override
    public void onFailure(int requestCode, String errMsg) {
        // A failure in either request shows the error view. Its retry starts again from the first
        // request, whose success clears the list before the second batch is appended again.
        if (requestCode == REQUEST_CODE_GET_All_APP_LIST || requestCode == REQUEST_CODE_GET_360_APP_LIST) {
            toggleShowLoading(false, null);
            toggleShowError(true, errMsg, v -> {
                toggleShowEmpty(false, null, null);
                presenter.getAppList(mContext, 1, 100);
            });
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations made in onActivityCreated, so neither the bus nor the shared
        // DownloadManager keeps calling this fragment.
        EventBus.getDefault().unregister(this);
        DownloadManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void isHavaDown(String proID, String packageName) {
        // Only downloads that belong to this list produce the toast.
        if (posionMap.containsKey(proID)) {
            showToast("下载任务：" + packageName + " 已存在");
        }
    }

    @Override
    public void downSucc(String proID, String path) {
        if (posionMap.containsKey(proID)) {
            Button btn = lv_list.findViewWithTag(proID);
            if (btn != null) {
                btn.setText(Html.fromHtml("安装"));
            }
            // The key was checked above; the null test guards the unboxing.
            Integer position = posionMap.get(proID);
            if (position != null) {
                list.get(position).setApptext("安装");
                App360ClientUploadDotUtil.downLoadFinish(list.get(position).getAppInfo360());
            }
            // Installing starts right away from the path the download reports, not from the path
            // that onButtonClick builds.
            AppInfoUtil.doInstall(getActivity(), path);
        }
    }

    @Override
    public void downFailed(String proID) {
        if (posionMap.containsKey(proID)) {
            Button btn = lv_list.findViewWithTag(proID);
            if (btn != null) {
                // The button shows 重试 while the stored text becomes 重下; onButtonClick treats both
                // as a restart.
                btn.setText(Html.fromHtml("重试"));
            }
            showToast("下载失败");
            Integer position = posionMap.get(proID);
            if (position != null) {
                list.get(position).setApptext("重下");
            }
        }
    }

    @Override
    public void downStart(String proID) {
        if (posionMap.containsKey(proID)) {
            Button btn = lv_list.findViewWithTag(proID);
            if (btn != null) {
                // 准备中 and the percentages that follow aren't actions in onButtonClick, so taps do
                // nothing while a download runs.
                btn.setText("准备中");
            }
            Integer position = posionMap.get(proID);
            if (position != null) {
                list.get(position).setApptext("准备中");
            }
        }
    }

    @Override
    public void downJinDu(long downLoadSize, long size, String proID) {
        if (posionMap.containsKey(proID)) {
            Button btn = lv_list.findViewWithTag(proID);
            if (btn != null) {
                // Integer percent of bytes done: 512 of 2048 gives 512*100/2048 = 25%. It is
                // written to both the button and apptext, so a redrawn row keeps it.
                btn.setText(downLoadSize * 100 / size + "%");
            }
            Integer position = posionMap.get(proID);
            if (position != null) {
                list.get(position).setApptext(downLoadSize * 100 / size + "%");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PackageChangeEvent event) {
        String pack = event.getPackageName();
        String proID = packageMap.get(pack);
        //卸载后可重新下载
        String text = TextUtils.equals(event.getAction(), Intent.ACTION_PACKAGE_ADDED) ? "打开" : "下载";
        if (!TextUtils.isEmpty(proID)) {
            Button btn = lv_list.findViewWithTag(proID);
            if (btn != null) {
                // Only the visible button gets the font markup; apptext stays plain.
                btn.setText(Html.fromHtml("<font color=\"#969696\">" + text + "</font>"));
            }
        }
        Integer position = posionMap.get(proID);
        if (position != null) {
            list.get(position).setApptext(text);
            if (TextUtils.equals(event.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
                App360ClientUploadDotUtil.installFinish(list.get(position).getAppInfo360());
            }
        }
    }

    private void doShow() {
        for (AppInfo info : list) {
            App360ClientUploadDotUtil.appShow(info.getAppInfo360());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the invite area is handled here; other ids go to the base class.
            case R.id.ll_yaoqing_content:
                readyGo(YaoqingFriendActivity.class);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void wait(String msg) {

    }
}
