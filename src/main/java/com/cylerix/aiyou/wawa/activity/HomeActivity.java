/*
 * Hosts the main screen: a bottom bar of five tabs, each showing one of five fragments in one
 * shared container, plus a button that opens a separate activity. initUI binds the bar, starts an
 * update check and DataCollectionSDKManager collection, registers with EventBus and creates the
 * presenters. initData then adds the fragments and selects the wawa tab. After the first resume,
 * each resume refreshes two fragments; every resume requests the recommended-app list and the
 * lottery flag. Replies arrive in onSuccess, keyed by request code, and may open an install-info
 * screen, a reward screen or a lottery prompt. A LoginOutEvent, or any click while the session key
 * is empty, sends the user to LoginActivity and finishes this activity.
 */
package com.cylerix.aiyou.wawa.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.e9where.analysis.sdk.ApiAgent;
import com.e9where.analysis.sdk.listener.ClientResultListener;
import com.google.gson.Gson;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.sanliuling.RecommendInfoActivity;
import com.cylerix.aiyou.wawa.activity.weishi.WeiShiDespActivity;
import com.cylerix.aiyou.wawa.control.events.LoginOutEvent;
import com.cylerix.aiyou.wawa.control.presenter.HomeActivityPresenter;
import com.cylerix.aiyou.wawa.control.presenter.RecommendAppListActivityPresenter;
import com.cylerix.aiyou.wawa.control.presenter.RewardInfo360Presenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.HomeActivityPresenterImpl;
import com.cylerix.aiyou.wawa.control.presenter.impl.RecommendAppListActivityPresenterImpl;
import com.cylerix.aiyou.wawa.control.presenter.impl.RewardInfo360PresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGet360RewardInfo;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetHomeCanLottery;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetRecommendAppList;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.AppInfo;
import com.cylerix.aiyou.wawa.domain.RewardInfo360;
import com.cylerix.aiyou.wawa.fragment.HomeLotteyFragment;
import com.cylerix.aiyou.wawa.fragment.HomeViewPgaerFragment;
import com.cylerix.aiyou.wawa.fragment.MeFragement;
import com.cylerix.aiyou.wawa.fragment.RecommendAppAllClientUploadFragment;
import com.cylerix.aiyou.wawa.fragment.wenbanew.WenBaFragment;
import com.cylerix.aiyou.wawa.module.common.utils.MD5;
import com.cylerix.aiyou.wawa.net.SessionInfo;
import com.cylerix.aiyou.wawa.utils.AppInfoUtil;
import com.cylerix.aiyou.wawa.utils.DialogUtil;
import com.cylerix.aiyou.wawa.utils.SPUtil;
import com.cylerix.aiyou.wawa.utils.update.UpdateUtil;
import com.telratro.datacollection.DataCollectionSDKManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_360_REWARD_INFO;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_HOME_CAN_LOTTERY;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_RECOMMEND_LIST;

/**
 * Serves as the BaseView for the presenters it creates, so their replies reach onSuccess or
 * onFailure here and are told apart only by request code.
 */
public class HomeActivity extends ABaseFragmentActivity implements BaseView {

    private HomeViewPgaerFragment homeFragement;
    private MeFragement meFragement;
    private RecommendAppAllClientUploadFragment recommendAppListFragment;
    private LinearLayout tab_home, tab_wawa, tab_me, tab_yaoqing,tab_lotty;
    private ImageView iv_tab_home, iv_tab_wawa, iv_tab_me, iv_tab_yaoqing, iv_weishi,iv_tab_lotty;
    private TextView tv_tab_home, tv_tab_wawa, tv_tab_me, tv_tab_yaoqing,tv_tab_lotty;
    private RecommendAppListActivityPresenter recommendAppListActivityPresenter;
    private HomeActivityPresenter presenter;
    private RewardInfo360Presenter presenter360;
    private WenBaFragment wawaFragment;
    /**
     * Set once AppInstallInfoActivity has been opened, so recommend-list replies on later resumes
     * don't open it again while this instance lives.
     */
    private boolean recommendAppInfoShow = false;
    private boolean lotteryDialogShow = false;
    /**
     * Index of the visible tab as set by the show methods: 0 recommend list, 1 home pager, 2 wawa,
     * 3 lottery, 4 me. initData's call to showWawaFragment sets it to 2.
     */
    private int currentPage = 0;
    /**
     * True between onResume and onPause; read through isResume().
     */
    private boolean isResume = false;
    /**
     * Public, and overwritten by every can-lottery reply; it stays true until the first reply
     * arrives.
     */
    public boolean canLotty = true;
    private HomeLotteyFragment homeLotteyFragment;

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int setViewResID() {
        return R.layout.activity_home;
    }

    /**
     * Cleared at the end of the first onResume, so onResume and showYaoqingFragment skip the
     * fragment refreshes until then.
     */
    private boolean isFirst = true;//判断是不是第一次查询

    @Override
    protected void initUI() {
        getTopBarManager().hideTopBar();
        // The update check starts before any view is bound, on every creation of this activity.
        new UpdateUtil(this, null, true).checkUpdate();
        DataCollectionSDKManager.getInstance().init(this);
        DataCollectionSDKManager.getInstance().doCollection();
        tab_home = $(R.id.tab_home);
        tab_yaoqing = $(R.id.tab_yaoqing);
        tab_wawa = $(R.id.tab_wawa);
        tab_me = $(R.id.tab_me);
        tab_lotty = $(R.id.tab_lotty);
        iv_weishi = $(R.id.iv_weishi);

        iv_tab_home = $(R.id.iv_tab_home);
        iv_tab_yaoqing = $(R.id.iv_tab_yaoqing);
        iv_tab_wawa = $(R.id.iv_tab_wawa);
        iv_tab_me = $(R.id.iv_tab_me);
        iv_tab_lotty = $(R.id.iv_tab_lotty);
        tv_tab_home = $(R.id.tv_tab_home);
        tv_tab_yaoqing = $(R.id.tv_tab_yaoqing);
        tv_tab_wawa = $(R.id.tv_tab_wawa);
        tv_tab_me = $(R.id.tv_tab_me);
        tv_tab_lotty = $(R.id.tv_tab_lotty);
        // All six views route to this class's onClick: the five tabs plus the iv_weishi button.
        setClickListener(tab_home, tab_yaoqing, tab_wawa, tab_me,iv_weishi, tab_lotty);
        // Loading with the application context means the request isn't tied to this activity's
        // lifecycle.
        Glide.with(getApplicationContext()).load(R.mipmap.icon_weishi).into(iv_weishi);
        // Needed for onMessageEvent to receive LoginOutEvent; paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        // Each presenter gets this activity for both arguments.
        presenter = new HomeActivityPresenterImpl(this, this);
        recommendAppListActivityPresenter = new RecommendAppListActivityPresenterImpl(this, this);
        presenter360 = new RewardInfo360PresenterImpl(this, this);
    }

    @Override
    protected void initData() {
        homeFragement = new HomeViewPgaerFragment();
        recommendAppListFragment = new RecommendAppAllClientUploadFragment();
        wawaFragment = new WenBaFragment();
        meFragement = new MeFragement();
        homeLotteyFragment = new HomeLotteyFragment();
        // All five fragments are added once, in one transaction. Each show method then hides the
        // other four, so a new tab must be added here and hidden in every show method. Those a
        // recreated activity got back (the tabs and the home pager's pages, all in views) are
        // removed in the same transaction, so they don't overlap and the new pager makes its own.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // getId() is the container id a fragment was added with; fragments with no container (id
        // 0) are left in place.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored.getId() != 0) {
                transaction.remove(restored);
            }
        }
        transaction.add(R.id.fragment_content, wawaFragment);
        transaction.add(R.id.fragment_content, homeFragement);
        transaction.add(R.id.fragment_content, recommendAppListFragment);
        transaction.add(R.id.fragment_content, homeLotteyFragment);
        transaction.add(R.id.fragment_content, meFragement);
        transaction.commit();
        // Queued after the add transaction, so the hide and show act on the fragments just added.
        showWawaFragment();

        // Marks the wawa tab to match the fragment shown above; resetTab first clears every tab's
        // highlight.
        resetTab();
        iv_tab_wawa.setSelected(true);
        tv_tab_wawa.setTextColor(getResources().getColor(R.color.common_title_bg));

        //活跃数据上报
        Map<String, String> params = new HashMap<>();
        // Sent on every creation with no result listener, unlike the conditional report below.
        params.put("sessionkey", SessionInfo.getInstance(getApplicationContext()).getSessionkey());
        ApiAgent.postEventData(getApplicationContext(), "doll_app_active", params, null);
        // A digest of AppInfoUtil.getAllInsertPackages' result, compared with the stored digest to
        // see whether that result changed since the last successful upload.
        final String md5Str = MD5.getStringMD5(AppInfoUtil.getAllInsertPackages(getApplicationContext()));
        // Day strings use the device's default time zone, so the day check below changes at local
        // midnight.
        final SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
        final Date curDate = new Date(System.currentTimeMillis());
        // Reports when the digest or the day differs from the stored values: same packages on a
        // new day, or a changed package set on the same day, both upload; same packages on the
        // same day skip it.
        if (!TextUtils.equals(md5Str, SPUtil.getAppMD5(getApplicationContext())) || !TextUtils.equals(formater.format(curDate), SPUtil.getLastUploadDate(mContext))) {
            //活跃数据上报
            Map<String, String> paramsActive = new HashMap<>();
            paramsActive.put("sessionkey", SessionInfo.getInstance(getApplicationContext()).getSessionkey());
            // curDate was captured before the post, so the stored day is the day of the check even
            // if the callback comes later.
            ApiAgent.postEventData(getApplicationContext(), "jrtt_app_active", paramsActive, new ClientResultListener() {
                @Override
                public void result(boolean success, String errorMsg) {
                    // Both values are saved only on success, so a failed post is tried again on
                    // the next creation.
                    if (success) {
                        SPUtil.setLastUploadDate(getApplicationContext(), formater.format(curDate));
                        SPUtil.setAppMD5(getApplicationContext(), md5Str);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Any click, tab or not, with an empty session key goes to login and returns without
        // calling super.onClick.
        if (TextUtils.isEmpty(SessionInfo.getInstance(mContext).getSessionkey())) {
            readyGo(LoginActivity.class);
            finish();
            return;
        }
        switch (v.getId()) {
            // Each tab case shows its fragment first, then clears all highlights and marks its own
            // icon and label.
            case R.id.tab_home:
                // Passing 1 makes showHomeFragment refresh user info on each tap of this tab.
                showHomeFragment(1);
                resetTab();
                iv_tab_home.setSelected(true);
                tv_tab_home.setTextColor(getResources().getColor(R.color.common_title_bg));
                break;
            case R.id.tab_yaoqing:
                showYaoqingFragment();
                resetTab();
                iv_tab_yaoqing.setSelected(true);
                tv_tab_yaoqing.setTextColor(getResources().getColor(R.color.common_title_bg));
                break;
            case R.id.tab_wawa:
                showWawaFragment();
                resetTab();
                iv_tab_wawa.setSelected(true);
                tv_tab_wawa.setTextColor(getResources().getColor(R.color.common_title_bg));
                break;
            case R.id.tab_me:
                showMeFragment();
                resetTab();
                iv_tab_me.setSelected(true);
                tv_tab_me.setTextColor(getResources().getColor(R.color.common_title_bg));
                break;
            case R.id.tab_lotty:
                showLottyFragment();
                resetTab();
                iv_tab_lotty.setSelected(true);
                tv_tab_lotty.setTextColor(getResources().getColor(R.color.common_title_bg));
                break;
            case R.id.iv_weishi:
                // Opens WeiShiDespActivity without changing the selected tab or fragment.
                readyGo(WeiShiDespActivity.class);
                break;
        }
        // Runs after the switch for every id that got past the session check.
        super.onClick(v);
    }

    /**
     * Unselects every tab icon and sets every label to #333333; callers then highlight one tab, so
     * a new tab needs lines here too.
     */
    private void resetTab() {
        iv_tab_home.setSelected(false);
        iv_tab_yaoqing.setSelected(false);
        iv_tab_wawa.setSelected(false);
        iv_tab_me.setSelected(false);
        iv_tab_lotty.setSelected(false);
        tv_tab_home.setTextColor(Color.parseColor("#333333"));
        tv_tab_yaoqing.setTextColor(Color.parseColor("#333333"));
        tv_tab_wawa.setTextColor(Color.parseColor("#333333"));
        tv_tab_me.setTextColor(Color.parseColor("#333333"));
        tv_tab_lotty.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Shows the home pager and hides the other four fragments. The only call here passes 1, which
     * refreshes user info. Also hides the lottery pan and sets currentPage to 1.
     */
    private void showHomeFragment(int i) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(recommendAppListFragment);
        transaction.hide(wawaFragment);
        transaction.hide(meFragement);
        transaction.hide(homeLotteyFragment);
        transaction.show(homeFragement);
        transaction.commit();
        if (i == 1) {
            homeFragement.reflashUserInfo();
        }
        homeLotteyFragment.hidePan();
        currentPage = 1;
    }

    /**
     * Sets currentPage to 0; the app-info refresh waits until the first onResume has cleared
     * isFirst.
     */
    private void showYaoqingFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(wawaFragment);
        transaction.hide(meFragement);
        transaction.hide(homeFragement);
        transaction.hide(homeLotteyFragment);
        transaction.show(recommendAppListFragment);
        transaction.commit();
        homeLotteyFragment.hidePan();
        currentPage = 0;
        if (recommendAppListFragment != null) {
            if (!isFirst) {
                recommendAppListFragment.reflashAppInfo();
            }
        }
    }

    /**
     * viewShow runs on every showing, including the first one from initData; currentPage becomes
     * 2.
     */
    private void showWawaFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(recommendAppListFragment);
        transaction.hide(meFragement);
        transaction.hide(homeFragement);
        transaction.hide(homeLotteyFragment);
        transaction.show(wawaFragment);
        transaction.commit();
        wawaFragment.viewShow();
        homeLotteyFragment.hidePan();
        currentPage = 2;
    }

    /**
     * The only show method that calls showPan; every other one calls hidePan, so within this
     * activity the pan is shown only while this tab is.
     */
    private void showLottyFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(recommendAppListFragment);
        transaction.hide(wawaFragment);
        transaction.hide(homeFragement);
        transaction.hide(meFragement);
        transaction.show(homeLotteyFragment);
        transaction.commit();
        homeLotteyFragment.showPan();
        currentPage = 3;
    }

    /**
     * meFragement.viewShow runs on every switch to this tab; currentPage becomes 4.
     */
    private void showMeFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(recommendAppListFragment);
        transaction.hide(wawaFragment);
        transaction.hide(homeFragement);
        transaction.hide(homeLotteyFragment);
        transaction.show(meFragement);
        transaction.commit();
        meFragement.viewShow();
        homeLotteyFragment.hidePan();
        currentPage = 4;
    }

    /**
     * 切换到下一个fragment
     *
     * @param fragment    需要跳转到的fragment
     * @param id          添加到的根布局的id
     */

    protected void replaceFragment(Fragment fragment, int id) {
        FragmentManager fm = getSupportFragmentManager();
        // 已有同标签的Fragment时复用它
        Fragment f = fm.findFragmentByTag(fragment.getClass().getName());
        // A fragment already tagged with the same class name is used instead of the one passed in,
        // keeping one instance per class name.
        f = f == null ? fragment : f;
        FragmentTransaction transaction = fm.beginTransaction();
        // The tag uses getName while the back-stack name uses getClass().toString(), which adds a
        // "class " prefix, so the two strings differ.
        transaction.replace(id, f, fragment.getClass().getName());
        // Each call adds a back-stack entry; onBackPressed below doesn't call super, so the back
        // key shows the exit dialog instead of popping it.
        transaction.addToBackStack(f.getClass().toString());
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Every back press asks whether to exit; only the positive button finishes, while cancel
        // and negative do nothing.
        DialogUtil.showCommonDialog(this, "退出", "是否退出应用", "确定", "取消", new DialogUtil.DialogButtonClickListener() {
            @Override
            public void dialogCancel() {

            }

            @Override
            public void positiveClick() {
                finish();
            }

            @Override
            public void negativeClick() {

            }
        });
    }

    @Override
    public <T> void onSuccess(int requestCode, T responseBody) {
        // responseBody is cast to the model that goes with each request code, so each code must
        // always arrive with that model type.
        switch (requestCode) {
            // 推荐应用列表
            case REQUEST_CODE_GET_RECOMMEND_LIST:
                // Only this case turns the loading indicator off.
                toggleShowLoading(false, null);
                RequestGetRecommendAppList appListBean = (RequestGetRecommendAppList) responseBody;
                // A null or empty result from AppInfoUtil.getAppStatueOld skips both the install
                // screen and all reports.
                List<AppInfo> appInfoList = AppInfoUtil.getAppStatueOld(getApplicationContext(), appListBean.getDatalist());
                if (appInfoList != null && appInfoList.size() > 0) {
                    if (!recommendAppInfoShow) {
                        Bundle bundle = new Bundle();
                        // The whole list travels as a JSON string under "apps".
                        bundle.putString("apps", new Gson().toJson(appInfoList));
                        readyGo(AppInstallInfoActivity.class, bundle);
                        recommendAppInfoShow = true;
                    }
                    List<String> openedpackages = new ArrayList<>();
                    for (AppInfo appInfo : appInfoList) {
                        // Entries whose apptext is exactly "打开" each get their own report and are
                        // collected for the combined report.
                        if (TextUtils.equals(appInfo.getApptext(), "打开")) {
                            openedpackages.add(appInfo.getPackage_name());
                            Map<String, String> params = new HashMap<>();
                            params.put("sessionkey", SessionInfo.getInstance(mContext).getSessionkey());
                            params.put("package_name_app", appInfo.getPackage_name());
                            ApiAgent.postEventData(mContext, "ay_recommend_app_open", params, null);
                        }
                    }
                    // Sorted, then joined with "|": [b.app, a.app] becomes "a.app|b.app". The
                    // trailing separator is cut off, and with nothing collected the value is an
                    // empty string.
                    Collections.sort(openedpackages);
                    StringBuilder packageNames = new StringBuilder();
                    for (String packg : openedpackages) {
                        packageNames.append(packg);
                        packageNames.append("|");
                    }
                    if (packageNames.length() > 0) {
                        packageNames.deleteCharAt(packageNames.length() - 1);
                    }

                    Map<String, String> params = new HashMap<>();
                    params.put("sessionkey", SessionInfo.getInstance(mContext).getSessionkey());
                    params.put("package_name_app", packageNames.toString());
                    // Sent even when the package string is empty, through the three-argument
                    // postEventData.
                    ApiAgent.postEventData(mContext, "ay_recommend_app_install", params);
                }
                break;
            // 360奖励信息
            case REQUEST_CODE_GET_360_REWARD_INFO:
                RewardInfo360 reward = ((RequestGet360RewardInfo) responseBody).getData();
                // RecommendInfoActivity opens only for status_id 1, so havaReward is always true
                // when passed.
                if (reward != null && reward.getStatus_id() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("desp", reward.getDescription());
                    bundle.putBoolean("havaReward", reward.getStatus_id() == 1);
                    readyGo(RecommendInfoActivity.class, bundle);
                }
                break;
            // 首页是否可抽奖
            case REQUEST_CODE_GET_HOME_CAN_LOTTERY:
                RequestGetHomeCanLottery canLotty = (RequestGetHomeCanLottery) responseBody;
                // A false reply turns canLotty off until a later resume's reply turns it back on.
                this.canLotty = canLotty.getData().isCanLottery();
                // 可以抽奖时提示一次（每个实例一次，和应用安装提示一样）
                if (this.canLotty && !lotteryDialogShow) {
                    lotteryDialogShow = true;
                    showLotteryDialog();
                }
                break;
        }
    }

    private void showLotteryDialog() {
        // Opens HomeCanLotteryDialogActivity, whose tap leads on to HomeLotteryActivity.
        readyGo(HomeCanLotteryDialogActivity.class);
    }

    @Override
    public void onFailure(int requestCode, String msg) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMessageEvent(LoginOutEvent event) {
        // Runs on the main thread: clears the stored session, opens login and finishes this
        // activity.
        SessionInfo.getInstance(this).clearInfo(this);
        readyGo(LoginActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, pairing the register in initUI.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume right after creation only the two requests run; later resumes also
        // refresh the home pager's user info and the list fragment's app info.
        if(homeFragement!=null){
            if (!isFirst) {
                homeFragement.reflashUserInfo();
            }
        }
        if (recommendAppListActivityPresenter != null) {
            // Requested on every resume, including the first. The reply is handled as
            // REQUEST_CODE_GET_RECOMMEND_LIST in onSuccess.
            recommendAppListActivityPresenter.getAppList(sessionkey);
        }
        if (recommendAppListFragment != null) {
            if (!isFirst) {
                recommendAppListFragment.reflashAppInfo();
            }
        }

        if (presenter != null) {
            // Refreshes canLotty on each resume through REQUEST_CODE_GET_HOME_CAN_LOTTERY.
            presenter.canLottery();
        }

        // Cleared after the refresh checks above, so only the first resume skips them.
        if (isFirst) {
            isFirst = false;
        }
        isResume = true;
    }

    /**
     * Public so other code can ask which tab is showing; values follow the show methods.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
    }

    public boolean isResume() {
        return isResume;
    }
}
