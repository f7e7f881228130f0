/*
 * Shows the signed-in user's profile screen, with avatar, name, ID, two balances and the app
 * version, and sends each menu row to its screen or request. onActivityCreated builds both
 * presenters and starts the first user-info load, so no click or refresh may come before it.
 * Results come back through onSuccess and onFailure, keyed by request code. isFirstLoad decides
 * whether a user-info result drives the full-screen loading or error view, or only the
 * pull-to-refresh spinner. userInfo is replaced by each successful user-info load and feeds
 * setUserInfo, getBalanceInfo and getBalanceName.
 */
package com.cylerix.aiyou.wawa.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.AboutActivity;
import com.cylerix.aiyou.wawa.activity.BalanceLogActivity;
import com.cylerix.aiyou.wawa.activity.BindUserInfoActivity;
import com.cylerix.aiyou.wawa.activity.CatchHistoryActivity;
import com.cylerix.aiyou.wawa.activity.LotteryLogActivity;
import com.cylerix.aiyou.wawa.activity.RecommendAppListActivity;
import com.cylerix.aiyou.wawa.activity.RecommendJiHuoAppListActivity;
import com.cylerix.aiyou.wawa.activity.TiXianActivity;
import com.cylerix.aiyou.wawa.activity.WawabiActivity;
import com.cylerix.aiyou.wawa.activity.coinshop.OrderListActivity;
import com.cylerix.aiyou.wawa.activity.lottery.LotteryListActivity;
import com.cylerix.aiyou.wawa.activity.sanliuling.RecommendApp360Activity;
import com.cylerix.aiyou.wawa.activity.sanliuling.RecommendInfoActivity;
import com.cylerix.aiyou.wawa.control.events.LoginOutEvent;
import com.cylerix.aiyou.wawa.control.presenter.MeFragementPresenter;
import com.cylerix.aiyou.wawa.control.presenter.RewardInfo360Presenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.MeFragementPresenterImpl;
import com.cylerix.aiyou.wawa.control.presenter.impl.RewardInfo360PresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGet360RewardInfo;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetUserInfo;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.BalanceInfo;
import com.cylerix.aiyou.wawa.domain.RewardInfo360;
import com.cylerix.aiyou.wawa.domain.UserInfo;
import com.cylerix.aiyou.wawa.utils.AppInfoUtil;
import com.cylerix.aiyou.wawa.utils.update.CheckVersionListener;
import com.cylerix.aiyou.wawa.utils.update.UpdateUtil;

import org.greenrobot.eventbus.EventBus;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_CHECK_USER_INFO;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_360_REWARD_INFO;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_USER_INFO;

/**
 * Acts as listener for the update check (CheckVersionListener), as the view for both presenters
 * (BaseView) and as the swipe layout's refresh listener.
 */
public class MeFragement extends BaseLazyFragment implements CheckVersionListener, BaseView, SwipeRefreshLayout.OnRefreshListener {
    private TextView tv_current_version, tv_wawabi, tv_cash, tv_user_name, tv_user_id;
    private SwipeRefreshLayout id_swipe_ly;
    private ImageView iv_header;
    private MeFragementPresenter presenter;
    /**
     * Stays true until the first user-info success; while it is true, a failed load shows the
     * full-screen error with a retry instead of a toast.
     */
    private boolean isFirstLoad = true;
    /**
     * Null until a load succeeds, and set to whatever getData returns on each later success,
     * including null.
     */
    private UserInfo userInfo;
    private RewardInfo360Presenter presenter360;

    @Override
    protected void initViews() {
        iv_header = $(R.id.iv_header);
        tv_current_version = $(R.id.tv_current_version);
        id_swipe_ly = $(R.id.id_swipe_ly);
        tv_wawabi = $(R.id.tv_wawabi);
        tv_cash = $(R.id.tv_cash);
        tv_user_name = $(R.id.tv_user_name);
        tv_user_id = $(R.id.tv_user_id);
        id_swipe_ly.setColorSchemeResources(R.color.common_title_bg);
        id_swipe_ly.setOnRefreshListener(this);
        // Each row listed here is dispatched by id in onClick; an id the switch does not match
        // goes to super.onClick.
        setClickListener($(R.id.ll_wawabi_lottery),
                $(R.id.ll_update), $(R.id.ll_catch_log), $(R.id.ll_install_app),
                $(R.id.ll_login_out), $(R.id.ll_wawabi), $(R.id.ll_lottery_log),
                $(R.id.ll_cash), $(R.id.ll_tixian), $(R.id.ll_install_app_360),
                $(R.id.ll_shop_order), $(R.id.ll_reward_360), $(R.id.ll_jihuo_app), $(R.id.ll_about));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_catch_log:
                readyGo(CatchHistoryActivity.class);
                break;
            case R.id.ll_wawabi_lottery://娃娃币抽奖券
                readyGo(LotteryListActivity.class);
                break;
            case R.id.ll_lottery_log:
                readyGo(LotteryLogActivity.class);
                break;
            case R.id.ll_install_app://   推荐applist
                readyGo(RecommendAppListActivity.class);
                break;
            case R.id.ll_install_app_360://   推荐利用360接口推荐得到的applist
                readyGo(RecommendApp360Activity.class);
                break;
            case R.id.ll_update:
                // This fragment is passed as the listener, so checkStart, checkFinish and
                // checkFiled below show and dismiss the progress dialog around this check.
                new UpdateUtil(getActivity(), this, true).checkUpdate();
                break;
            case R.id.ll_login_out:
                // The fragment only posts the event and does not clear userInfo or its views
                // itself.
                EventBus.getDefault().post(new LoginOutEvent());
                break;
            case R.id.ll_wawabi:
                readyGo(WawabiActivity.class);
                break;
            case R.id.ll_jihuo_app://   试玩应用赚娃娃币
                readyGo(RecommendJiHuoAppListActivity.class);
                break;
            case R.id.ll_about:
                readyGo(AboutActivity.class);
                break;
            case R.id.ll_reward_360:
                // The result arrives in onSuccess or onFailure as REQUEST_CODE_GET_360_REWARD_INFO.
                presenter360.getRewardInfo(true);
                break;
            case R.id.ll_cash:
                Bundle bundle = new Bundle();
                // The title comes from getBalanceName(6), e.g. "余额历史记录" when userInfo has no
                // balance entry with type id 6.
                bundle.putString("currency_type", "2");
                bundle.putString("title", getBalanceName(6) + "历史记录");
                readyGo(BalanceLogActivity.class, bundle);
                break;
            case R.id.ll_tixian:
                // The result arrives as REQUEST_CODE_CHECK_USER_INFO. On success it opens either
                // the withdraw page or the binding page.
                presenter.checkTixian(mContext);
                break;
            case R.id.ll_shop_order:
                readyGo(OrderListActivity.class);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tv_current_version.setText("当前版本：" + AppInfoUtil.getVersionName(mContext));
        presenter = new MeFragementPresenterImpl(this);
        presenter360 = new RewardInfo360PresenterImpl(getActivity(), this);
        // The full-screen loading view is shown only for this first load. The user info case in
        // onSuccess clears it once.
        toggleShowLoading(true, null);
        // The other user-info calls in this class pass false as well, except viewShow, which
        // passes true.
        presenter.getUserInfo(mContext, false);
    }

    @Override
    protected View getLoadingTargetView() {
        return id_swipe_ly;
    }

    @Override
    public void checkStart() {
        showDialog();
    }

    @Override
    public void checkFinish(boolean hasNewVersion) {
        // Dismisses the dialog whether or not a new version was found.
        dissDialog();
    }

    @Override
    public void checkFiled(String errorInfo) {
        dissDialog();
        showToast(errorInfo);
    }

    /**
     * Request codes: user info, the withdraw check (check user info) and the 360 reward info.
     */
    @Override
    public <T> void onSuccess(int what, T result) {
        switch (what) {
            case REQUEST_CODE_GET_USER_INFO:
                // The loading view is cleared only the first time; later loads only stop the swipe
                // spinner.
                if (isFirstLoad) {
                    isFirstLoad = false;
                    toggleShowLoading(false, null);
                }
                // Stops the spinner for a pull refresh and for onRefresh-triggered loads alike;
                // calling it when not refreshing has no visible effect.
                id_swipe_ly.setRefreshing(false);
                RequestGetUserInfo requestGetUserInfo = (RequestGetUserInfo) result;
                // getData can give null; setUserInfo then returns early and the views keep their
                // old text, while the balance helpers fall back to their defaults.
                userInfo = requestGetUserInfo.getData();
                setUserInfo();
                break;
            case REQUEST_CODE_CHECK_USER_INFO:
                RequestGetUserInfo data = (RequestGetUserInfo) result;
                if (data == null || data.getData() == null) {
                    showToast("获取用户信息失败!");
                } else {

                    // The bound flag picks the page: bound goes straight to withdrawing, unbound
                    // goes to the binding form first.
                    if (data.getData().isBindAlipay()) {
                        readyGo(TiXianActivity.class);
                    } else {
                        readyGo(BindUserInfoActivity.class);
                    }
                }
                break;
            case REQUEST_CODE_GET_360_REWARD_INFO:
                RewardInfo360 rewardInfo360 = ((RequestGet360RewardInfo) result).getData();
                if (rewardInfo360 != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("desp", rewardInfo360.getDescription());
                    // havaReward is true only for status_id 1; any other status opens the page
                    // with false.
                    bundle.putBoolean("havaReward", rewardInfo360.getStatus_id() == 1);
                    readyGo(RecommendInfoActivity.class, bundle);
                } else {
                    // An empty payload is routed through onFailure, so it ends up as the same
                    // toast as a network error for this code.
                    onFailure(what, "获取到的数据为空");
                }
                break;
        }
    }

    /**
     * Fills the header views from userInfo; does nothing when no user info has been loaded.
     */
    private void setUserInfo() {
        if (userInfo == null)
            return;
        tv_user_id.setText("ID：" + userInfo.getUser_id());
        tv_user_name.setText(userInfo.getNickname());
        // Uses the application context, so the image request is not tied to this fragment's
        // lifecycle; skipped while the fragment has no context.
        if (mContext != null)
            Glide.with(mContext.getApplicationContext())
                    .load(userInfo.getHead_img_url())
                    .apply(RequestOptions.circleCropTransform())
                    .into(iv_header);
        // Type id 5 feeds the 娃娃币 line and 6 the cash line, each as "name：amount".
        tv_wawabi.setText(getBalanceInfo(5));
        tv_cash.setText(getBalanceInfo(6));
    }

    @Override
    public void onFailure(int what, String errorInfo) {
        switch (what) {
            case REQUEST_CODE_GET_USER_INFO:
                // On a first-load failure the retry button re-shows loading and repeats the
                // request; isFirstLoad is still true, so every failed retry comes back here until
                // one succeeds.
                if (isFirstLoad) {
                    toggleShowError(true, errorInfo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleShowLoading(true, null);
                            presenter.getUserInfo(mContext, false);
                        }
                    });
                } else {
                    showToast(errorInfo);
                }
                // Runs for both branches so a failed pull refresh does not leave the spinner
                // spinning.
                id_swipe_ly.setRefreshing(false);
                break;
            case REQUEST_CODE_CHECK_USER_INFO:
            case REQUEST_CODE_GET_360_REWARD_INFO:
                // Withdraw-check and 360 reward failures only toast; nothing else on screen
                // changes.
                showToast(errorInfo);
                break;
        }
    }

    /**
     * Reloads user info with true as the second argument, unlike onActivityCreated and onRefresh.
     */
    public void viewShow() {
        presenter.getUserInfo(mContext, true);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_me;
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
    public void onRefresh() {
        // The same request as the first load; since isFirstLoad is false by then, onSuccess and
        // onFailure only stop the spinner or toast.
        presenter.getUserInfo(mContext, false);
    }

    /**
     * Returns the first balance entry whose type id matches, as "name：amount". Example: with one
     * entry {5, "娃娃币", 12}, getBalanceInfo(5) gives "娃娃币：12" and getBalanceInfo(6) finds nothing
     * and gives "余额：0". A null or empty balance list gives the same fallbacks, and any id other
     * than 5 falls back to "余额：0".
     */
    public String getBalanceInfo(int currencyTypeId) {
        if (userInfo == null || userInfo.getBalance() == null || userInfo.getBalance().size() == 0) {
            if (currencyTypeId == 5)
                return "娃娃币：0";
            if (currencyTypeId == 6)
                return "余额：0";
            return "余额：0";
        }
        for (BalanceInfo balanceInfo : userInfo.getBalance()) {
            if (balanceInfo.getCurrency_type_id() == currencyTypeId) {
                return balanceInfo.getCurrency_name() + "：" + balanceInfo.getBalance();
            }
        }
        if (currencyTypeId == 5)
            return "娃娃币：0";
        if (currencyTypeId == 6)
            return "余额：0";
        return "余额：0";
    }

    /**
     * Same lookup as getBalanceInfo but returns only the currency name, falling back to "娃娃币" for
     * id 5 and "余额" for every other id.
     */
    public String getBalanceName(int currencyTypeId) {
        if (userInfo == null || userInfo.getBalance() == null || userInfo.getBalance().size() == 0) {
            if (currencyTypeId == 5)
                return "娃娃币";
            if (currencyTypeId == 6)
                return "余额";
            return "余额";
        }
        for (BalanceInfo balanceInfo : userInfo.getBalance()) {
            if (balanceInfo.getCurrency_type_id() == currencyTypeId) {
                return balanceInfo.getCurrency_name();
            }
        }
        if (currencyTypeId == 5)
            return "娃娃币";
        if (currencyTypeId == 6)
            return "余额";
        return "余额";
    }
}
