/*
 * Lists promoted apps from a 360 feed and drives each row's download, install and open actions.
 * The presenter delivers pages into onSuccess, which converts them to AppInfo, appends them to
 * list and refills posionMap and packageMap. Callbacks from DownloadManager and PackageChangeEvent
 * posts from EventBus use these maps to update the row's button, found by its product id tag, and
 * the item's apptext. They also send 360 statistics through App360ClientUploadDotUtil. The
 * button's visible text is the state that onButtonClick reads to choose the next action.
 */
package com.cylerix.aiyou.wawa.fragment.sanliuling;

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
import com.cylerix.aiyou.wawa.control.presenter.impl.RecommendApp360ClientUploadPresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGet360AppList;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.AppInfo;
import com.cylerix.aiyou.wawa.fragment.BaseLazyFragment;
import com.cylerix.aiyou.wawa.net.SessionInfo;
import com.cylerix.aiyou.wawa.utils.App360ClientUploadDotUtil;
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

/**
 * 推广应用的fragment(带360上传)
 */
public class RecommendApp360ClientUploadFragment extends BaseLazyFragment implements DownloadListener, BaseView, Recommend360AppListAdapter.ButtonClickListener, ListViewManager.LoadMoreListener {
    private ListView lv_list;
    private LinearLayout ll_yaoqing_content;
    private List<AppInfo> list = new ArrayList<>();

    private Recommend360AppListAdapter adapter;
    private ListViewManager listViewManager;
    //广告条
    private TextView tv_description;

    private DownloadManager downloadManager;


    /**
     * posionMap maps product id to index in list; packageMap maps package name to product id. Both
     * are refilled from the whole list after every page.
     */
    private Map<String, Integer> posionMap = new HashMap<>();
    private Map<String, String> packageMap = new HashMap<>();

    private RecommendApp360Presenter presenter;


    //第几页
    private int pageIndex = 1;
    //每页数量
    private int pageSize = 100;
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
    protected int getContentViewLayoutID() {
        return R.layout.fragment_recommend_app_360_list;
    }

    @Override
    protected void initViews() {
        lv_list = $(R.id.lv_list);
    }


    @Override
    protected View getLoadingTargetView() {
        return lv_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These views are looked up here rather than in initViews. The adapter, load-more manager
        // and download listener must all exist before the first request below, because onSuccess
        // uses them.
        tv_description = $(R.id.tv_description);
        ll_yaoqing_content = $(R.id.ll_yaoqing_content);
        setClickListener(ll_yaoqing_content);
        adapter = new Recommend360AppListAdapter(mContext, list, this);
        lv_list.setAdapter(adapter);
        listViewManager = new ListViewManager(mContext, lv_list);
        listViewManager.setLoadMoreListener(this);
        downloadManager = DownloadManager.getInstance();
        downloadManager.addListener(this);

        presenter=new RecommendApp360ClientUploadPresenterImpl(this);
        toggleShowLoading(true, null);
        presenter.getAppList(mContext, pageIndex, pageSize);
        // Paired with the unregister and removeListener calls in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onButtonClick(int position) {
        // The row's button carries the product id as its tag; if that row has no view in the list,
        // findViewWithTag returns null and the tap does nothing. The trimmed button text picks the
        // action, e.g. 重试 after a failed download starts a new task.
        Button btn_down = lv_list.findViewWithTag(list.get(position).getProduct_id());
        if (btn_down != null) {
            if (TextUtils.equals("下载", btn_down.getText().toString().trim()) || TextUtils.equals("重下", btn_down.getText().toString().trim()) || TextUtils.equals("重试", btn_down.getText().toString().trim())) {
                downloadManager.addDownloadTask(list.get(position), ConstantPool.DownloadDirPath);
                //点击
                App360ClientUploadDotUtil.appClick(list.get(position).getAppInfo360(), list.get(position).getDownTime(), list.get(position).getUpTime()
                , list.get(position).getClickX(), list.get(position).getClickY());
            }else if (TextUtils.equals("安装",btn_down.getText().toString().trim())) {
                // The apk is expected at the download directory plus the package name. If
                // installing fails the text becomes 重下, so the next tap downloads again.
                String apkPath=ConstantPool.DownloadDirPath + list.get(position).getPackage_name();
                if (!AppInfoUtil.doInstall(mContext, apkPath)) {
                    btn_down.setText("重下");
                }
            }else if (TextUtils.equals("打开",btn_down.getText().toString().trim())) {
                AppInfoUtil.doOpen(mContext, list.get(position).getPackage_name());
                // Open events go to ApiAgent and MobclickAgent with the session key and package
                // name, followed by the 360 open report.
                Map<String, String> eventdata = new HashMap<>();
                eventdata.put("sessionkey", SessionInfo.getInstance(mContext).getSessionkey());
                eventdata.put("package_name_app", list.get(position).getPackage_name());
                ApiAgent.postEventData(mContext, "360_ad_apps_open", eventdata, null);
                MobclickAgent.onEvent(mContext,"click_recommend_app_open",eventdata);
                //360打开
                App360ClientUploadDotUtil.appOpen(list.get(position).getAppInfo360(), list.get(position).getDownTime(), list.get(position).getUpTime());
            }
        }

    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        switch (requestCode) {
            case REQUEST_CODE_GET_360_APP_LIST:
                // The full-screen loading view is used only for the first page; later pages arrive
                // through the list manager's load-more.
                if (pageIndex==1) {
                    toggleShowLoading(false, null);
                }
                tv_description.setText(ResTextInfo.getInstance().getTextInfo(mContext).getRecommend_app_info());
                // Each page is converted from 360 records and then run through getAppStatue360.
                // Page 1 replaces the list and later pages append to it.
                List<AppInfo> data=AppInfoUtil360.Appinfo3602AppInfo(((RequestGet360AppList)response).getDatalist());
                List<AppInfo> list_new=AppInfoUtil.getAppStatue360(getContext(),data);
                if (pageIndex == 1) {
                    list.clear();
                }
                list.addAll(list_new);
                // Indices are recomputed for the whole list, so items from earlier pages keep
                // their positions; e.g. with 100 rows already present, the first item of page 2
                // maps to 100.
                for (int i = 0; i < list.size(); i++) {
                    posionMap.put(list.get(i).getProduct_id(), i);
                    packageMap.put(list.get(i).getPackage_name(), list.get(i).getProduct_id());
                }
                // pageIndex advances only on a non-empty page, and an empty page turns load-more
                // off. If pages 1 and 2 are full and page 3 is empty, pageIndex ends at 3.
                if (list_new.size() != 0) {
                    pageIndex++;
                    listViewManager.setHaveMore(true);
                } else {
                    listViewManager.setHaveMore(false);
                }
                adapter.notifyDataSetChanged();
                // Posts the full list to subscribers, then reports a show for every item,
                // including items already reported on earlier pages.
                EventBus.getDefault().post(new OnResumeEvent(true,list));
                doShow();
                listViewManager.setLoading(false);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String result) {
        switch (requestCode) {
            case REQUEST_CODE_GET_360_APP_LIST:
                // A failed first page shows the error view, whose retry fetches page 1 again. A
                // failed later page only shows a toast, and pageIndex is unchanged, so the next
                // load-more asks for the same page.
                if (pageIndex == 1) {
                    toggleShowLoading(false, null);
                    toggleShowError(true, result, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleShowEmpty(false, null, null);
                            presenter.getAppList(mContext, pageIndex, pageSize);
                        }
                    });
                } else {
                    showToast(result);
                }
                listViewManager.setLoading(false);
                break;
        }
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);//反注册EventBus
        DownloadManager.getInstance().removeListener(this);
        super.onDestroy();
    }


    @Override
    public void isHavaDown(String productId, String packageName) {
        // DownloadManager callbacks carry a product id. This handler and the ones below act only
        // on ids present in posionMap, i.e. apps in this list.
        if (posionMap.containsKey(productId)) {
            showToast("下载任务：" + packageName + " 已存在");
        }
    }

    @Override
    public void downSucc(String productId, String path) {
        // On completion the button and apptext both become 安装, the 360 finish report is sent, and
        // installing starts at once from the reported path.
        if (posionMap.containsKey(productId)) {
            Button btn_down = lv_list.findViewWithTag(productId);
            if (btn_down != null) {
                btn_down.setText(Html.fromHtml("安装"));
            }
            Integer position = posionMap.get(productId);
            if (position != null) {
                list.get(position).setApptext("安装");
                //下载完成
                App360ClientUploadDotUtil.downLoadFinish(list.get(position).getAppInfo360());
            }
            AppInfoUtil.doInstall(getActivity(), path);
        }
    }

    @Override
    public void downFailed(String productId) {
        if (posionMap.containsKey(productId)) {
            Button btn_down = lv_list.findViewWithTag(productId);
            if (btn_down != null) {
                // The button shows 重试 while apptext stores 重下; onButtonClick treats both texts as
                // start-download.
                btn_down.setText(Html.fromHtml("重试"));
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
            Button btn_down = lv_list.findViewWithTag(productId);
            if (btn_down != null) {
                // onButtonClick does not react to 准备中, so taps are ignored while the task starts.
                btn_down.setText("准备中");
            }
            Integer position = posionMap.get(productId);
            if (position != null) {
                list.get(position).setApptext("准备中");
            }
        }
    }

    @Override
    public void downJinDu(long progress, long max, String productId) {
        if (posionMap.containsKey(productId)) {
            Button btn_down = lv_list.findViewWithTag(productId);
            if (btn_down != null) {
                // Integer percentage from long division: 512 of 2048 bytes gives 51200 / 2048 =
                // 25, shown as 25%.
                btn_down.setText((progress * 100) / max + "%");
            }
            Integer position = posionMap.get(productId);
            if (position != null) {
                list.get(position).setApptext((progress * 100) / max + "%");
            }
        }
    }

    @Override
    public void wait(String productId) {

    }

    public void reflashAppInfo() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PackageChangeEvent changeEvent) {
        // Runs on the main thread because it edits views. The package name is mapped back to a
        // product id; packages not in this list give null, and no button is looked up.
        String packageName = changeEvent.getPackageName();
        String productId = packageMap.get(packageName);
        if (!TextUtils.isEmpty(productId)) {
            Button btn_down = lv_list.findViewWithTag(productId);
            if (btn_down != null) {
                btn_down.setText(Html.fromHtml("<font color=\"#969696\">打开</font>"));
            }
        }
        // Any package change marks the item 打开, but the 360 install report is sent only for
        // PACKAGE_ADDED.
        Integer positionInt = posionMap.get(productId);
        if (positionInt != null) {
            list.get(positionInt).setApptext("打开");
            if (TextUtils.equals(changeEvent.getAction(), "android.intent.action.PACKAGE_ADDED")) {
                //已安装
                App360ClientUploadDotUtil.installFinish(list.get(positionInt).getAppInfo360());
            }
        }
    }

    @Override
    public void loadMore() {
        // Requests the current pageIndex, which onSuccess advanced after the last non-empty page.
        presenter.getAppList(mContext, pageIndex, pageSize);
    }

//展示统计
    private void doShow(){
       for (AppInfo appInfo:list){
           App360ClientUploadDotUtil.appShow(appInfo.getAppInfo360());
       }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The invite banner opens the invite activity; other clicks go to the base class.
            case R.id.ll_yaoqing_content:
                readyGo(YaoqingFriendActivity.class);
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
