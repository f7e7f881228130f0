/*
 * Lists recommended apps, each with a button that downloads, installs or opens the app depending
 * on its label. The presenter loads the list, and AppInfoUtil sets each app's install status. Two
 * maps then link product ids to list positions and package names to product ids. Callbacks from
 * the shared DownloadManager and PackageChangeEvent posts update both the visible button, found by
 * its productId tag, and the AppInfo apptext, so rows redrawn later show the same state. The
 * download listener is added in initData and removed in onDestroy.
 */
package com.cylerix.aiyou.wawa.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.e9where.analysis.sdk.ApiAgent;
import com.cylerix.aiyou.wawa.ConstantPool;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.adapter.RecommendAppListAdapter;
import com.cylerix.aiyou.wawa.control.events.PackageChangeEvent;
import com.cylerix.aiyou.wawa.control.presenter.RecommendAppListActivityPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.RecommendAppListActivityPresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetRecommendAppList;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.AppInfo;
import com.cylerix.aiyou.wawa.net.SessionInfo;
import com.cylerix.aiyou.wawa.utils.AppInfoUtil;
import com.cylerix.aiyou.wawa.utils.download.DownloadListener;
import com.cylerix.aiyou.wawa.utils.download.DownloadManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_RECOMMEND_LIST;

/**
 * 应用推荐列表
 */
public class RecommendAppListActivity extends ABaseActivity implements BaseView,DownloadListener,RecommendAppListAdapter.ButtonClickListener{
    /** 应用列表listview控件*/
    private ListView lv_list;
    /** 应用列表 包含appinfo的list*/
    private List<AppInfo> list = new ArrayList<>();
    /** 应用列表所需适配器*/
    private RecommendAppListAdapter adapter;
    /** 应用下载 管理类的实例*/
    private DownloadManager downloadManager;
    /** 应用列表业务逻辑的 映射*/
    private RecommendAppListActivityPresenter presenter;
    /** productid 对应列表中的位置*/
    private Map<String,Integer> positionMap = new HashMap<>();
    /**
     * Maps package name to product id, so a package install or removal event can find its row
     * through positionMap.
     */
    private Map<String,String> packageMap = new HashMap<>();//packagename  productid

    @Override
    protected int setViewResID() {
        return R.layout.activity_recommend_app_list;
    }

    @Override
    protected String setTitle() {
        return "应用推荐";
    }

    @Override
    protected void initUI() {
        lv_list = $(R.id.lv_list);
        adapter = new RecommendAppListAdapter(this, list, this);
        lv_list.setAdapter(adapter);
        // Registers for the PackageChangeEvent posts handled in onMessageEvent.
        registEventBus();//时刻监听包名 有改变才走方法
    }

    @Override
    protected void initData() {
        downloadManager = DownloadManager.getInstance();// 获取下载管理类对象
        // The listener is added before the list loads, so callbacks can arrive while positionMap
        // is still empty; each callback checks the map first.
        downloadManager.addListener(this);
        presenter = new RecommendAppListActivityPresenterImpl(this,this);
        toggleShowLoading(true,null);
        presenter.getAppList(sessionkey);
    }

    /**
     * 请求成功后检查应用的安装状态 记录位置和包名 并刷新列表
     * */
    @Override
    public <T> void onSuccess(int code, T data) {
        if(code == REQUEST_CODE_GET_RECOMMEND_LIST){
            toggleShowLoading(false,null);
            RequestGetRecommendAppList appList = (RequestGetRecommendAppList) data;
            List<AppInfo> appInfoList = AppInfoUtil.getAppStatueOld(RecommendAppListActivity.this,appList.getDatalist());///获取游戏的安装状态
            // Rows are appended, and the loop then rebuilds both maps over the whole list. If a
            // product id or package name appears twice, the later entry wins.
            list.addAll(appInfoList);
            for(int i = 0;i<list.size();i++){
                positionMap.put(list.get(i).getProduct_id(),i);
                packageMap.put(list.get(i).getPackage_name(),list.get(i).getProduct_id());
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        if(code == REQUEST_CODE_GET_RECOMMEND_LIST){
            toggleShowLoading(false,null);
            // The retry asks the presenter for the list again with the same sessionkey.
            toggleShowError(true, msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleShowEmpty(false,null,null);
                    presenter.getAppList(sessionkey);
                }
            });
        }
    }


    /**
     * button按钮在list中的第position
     * 根据按钮文字执行对应操作：
     * 1.下载 重下 重试 添加下载任务
     * 2.安装 执行安装动作 如果安装失败 按钮变为重下
     * 3.打开 打开对应的包名 并统计打开事件
     * */
    @Override
    public void onButtonClick(int position) {
        // findViewWithTag only searches rows currently on screen. It returns null for a row
        // scrolled off, and then the click does nothing. The action is chosen by the button's
        // label text.
        Button bt = lv_list.findViewWithTag(list.get(position).getProduct_id());
        if (bt != null) {
            // "下载", "重下" and "重试" all start the same download, saved under
            // ConstantPool.DownloadDirPath.
            if ((TextUtils.equals("下载", bt.getText().toString().trim())||TextUtils.equals("重下", bt.getText().toString().trim())||TextUtils.equals("重试", bt.getText().toString().trim()))) {
                //业务逻辑
                downloadManager.addDownloadTask(list.get(position), ConstantPool.DownloadDirPath);//调用下载管理类的 添加下载的任务的方法 数据类+存放路径
            }else if(TextUtils.equals("安装", bt.getText().toString().trim())){
                // The installer file path is the download directory followed by the package name.
                // On failure only the button text changes to "重下"; the AppInfo apptext keeps its
                // old value.
                String fromDirPath = ConstantPool.DownloadDirPath + list.get(position).getPackage_name();
                boolean canInstall = AppInfoUtil.doInstall(getApplicationContext(),fromDirPath);
                if(!canInstall){
                    //安装失败 改为重下
                    bt.setText("重下");
                }
            }else if(TextUtils.equals("打开", bt.getText().toString().trim())) {
                AppInfoUtil.doOpen(getApplicationContext(),list.get(position).getPackage_name());
                //统计打开
                Map<String,String> params = new HashMap<>();
                // The open event is sent to both analytics calls with the session key and the
                // package name.
                params.put("sessionkey",SessionInfo.getInstance(getApplicationContext()).getSessionkey());
                params.put("package_name_app",list.get(position).getPackage_name());
                ApiAgent.postEventData(getApplicationContext(),"jrtt_app_open",params,null);
                MobclickAgent.onEvent(mContext,"click_recommend_app_open",params);
            }
        }
    }


    @Override
    public void isHavaDown(String productId,String productName) {
        // The DownloadManager is a shared singleton, so only products in this list produce a
        // toast.
        if(positionMap.containsKey(productId)){
            showToast("下载任务："+productName+" 已存在");
        }
    }

    @Override
    public void downSucc(String productId,String downLoadPath) {//调用下载管理类的成功的方法 数据 + 安装包的路径
        if(positionMap.containsKey(productId)){
            Button bt = lv_list.findViewWithTag(productId);
            if(bt!=null){
                // The button and the model are both set to "安装" before the install starts, so a
                // later tap on the button installs the file.
                bt.setText(Html.fromHtml("安装"));
            }
            Integer position = positionMap.get(productId);
            if(position!=null){
                list.get(position).setApptext("安装");
            }
            AppInfoUtil.doInstall(RecommendAppListActivity.this,downLoadPath);//下载完成 去安装app
        }
    }

    @Override
    public void downFailed(String productId) {
        if(positionMap.containsKey(productId)){
            Button bt = lv_list.findViewWithTag(productId);
            if(bt!=null){
                // The button shows "重试" while the model stores "重下"; onButtonClick treats both
                // labels as a new download.
                bt.setText(Html.fromHtml("重试"));
            }
            showToast("下载失败");
            Integer position = positionMap.get(productId);
            if(position!=null){
                list.get(position).setApptext("重下");
            }
        }
    }

    @Override
    public void downStart(String productId) {
        if(positionMap.containsKey(productId)){
            Button bt = lv_list.findViewWithTag(productId);
            if(bt!=null){
                bt.setText("准备中");
            }
            Integer position = positionMap.get(productId);
            if(position!=null){
                list.get(position).setApptext("准备中");
            }
        }
    }

    @Override
    public void downJinDu(long progess, long max,String productId) {
        if(positionMap.containsKey(productId)){
            Button bt = lv_list.findViewWithTag(productId);
            if(bt!=null){
                // Multiplies before dividing so long integer math keeps the percentage: 512 of
                // 2048 bytes gives 51200 / 2048 = 25, shown as "25%".
                bt.setText(progess * 100 / max + "%");
            }
            Integer position = positionMap.get(productId);
            if(position!=null){
                list.get(position).setApptext(progess * 100 / max + "%");
            }
        }

    }

    @Override
    public void wait(String productId) {

    }

    @Override
    protected void onDestroy() {
        // Removes this activity from the singleton's listeners so later download callbacks do not
        // touch its destroyed views.
        DownloadManager.getInstance()// 获取下载管理类对象
                .removeListener(this);
        super.onDestroy();
    }

    /***
     * 当前设备发生包改变动作时 广播 则将其包名传进来，获取到position找到对应item button 置为打开
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PackageChangeEvent pack) {
        String packageName = pack.getPackageName();
        // Gives null for a package not in the list; the isEmpty check below then skips the button
        // update.
        String productId =packageMap.get(packageName);
        // ACTION_PACKAGE_ADDED turns the button into "打开". Any other action, such as a removal,
        // sets it back to "下载" so the app can be downloaded again.
        String text = TextUtils.equals(pack.getAction(), Intent.ACTION_PACKAGE_ADDED) ? "打开" : "下载";//卸载后可重新下载
        if(!TextUtils.isEmpty(productId)){
            Button bt = lv_list.findViewWithTag(productId);
            if (bt != null) {
                bt.setText(Html.fromHtml("<font color=\"#969696\">" + text + "</font>"));
            }
        }
        // When productId is null, the HashMap lookup returns null, so the model is only updated
        // for packages in this list.
        Integer position = positionMap.get(productId);
        if(position!=null){
            list.get(position).setApptext(text);
        }
    }
}
