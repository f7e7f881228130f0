/*
 * Drives the home screen: it loads the user's profile, then the banners and the room grid, and
 * keeps the room grid fresh on a timer. getDate only asks for user info. A full user-info success
 * then requests banners and rooms through the presenter, and the results come back through
 * onSuccess and onFailure. A room-list success rebuilds the shared grid list and starts a
 * 20-second heartbeat. While the host's page 1 is resumed, the heartbeat re-fetches rooms and
 * posts to the handler, which turns the banner pager using viewList and currentPos. Two flags,
 * isFirstLoad and isReflashUser, decide what a user-info result updates and how a failure is
 * shown.
 */
package com.cylerix.aiyou.wawa.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.BalanceLogActivity;
import com.cylerix.aiyou.wawa.activity.CommonWebActivity;
import com.cylerix.aiyou.wawa.activity.HomeActivity;
import com.cylerix.aiyou.wawa.activity.RecommendAppListActivity;
import com.cylerix.aiyou.wawa.activity.coinshop.CoinShopMainActivity;
import com.cylerix.aiyou.wawa.activity.lottery.LotteryListActivity;
import com.cylerix.aiyou.wawa.activity.newroom.GameRoomNewVideoActivity;
import com.cylerix.aiyou.wawa.adapter.BannerAdapter;
import com.cylerix.aiyou.wawa.adapter.HomeGvAdapter;
import com.cylerix.aiyou.wawa.control.presenter.HomeFragementPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.HomeFragementPresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetConfigInfo;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetRoomList;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetUserInfo;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.BalanceInfo;
import com.cylerix.aiyou.wawa.domain.BannerInfo;
import com.cylerix.aiyou.wawa.domain.MyRoomInfo;
import com.cylerix.aiyou.wawa.domain.UserInfo;
import com.cylerix.aiyou.wawa.module.common.log.LogUtil;
import com.cylerix.aiyou.wawa.module.protocol.model.RoomInfo;
import com.cylerix.aiyou.wawa.module.ui.activity.PlayerActivity;
import com.cylerix.aiyou.wawa.net.ResInfoUtil;
import com.cylerix.aiyou.wawa.net.SessionInfo;
import com.cylerix.aiyou.wawa.utils.AppInfoUtil;
import com.cylerix.aiyou.wawa.utils.DialogUtil;
import com.cylerix.aiyou.wawa.utils.DomainUtil;
import com.cylerix.aiyou.wawa.view.MyGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_CONFIG_INFO;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_ROOM_LIST;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_USER_INFO;

/**
 * Listens for pull-to-refresh and grid taps, and serves as the presenter's BaseView, so every
 * network result for this screen arrives in onSuccess or onFailure below.
 */
public class HomeFragement extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, BaseView {

    private LinearLayout ll_parent;
    private ViewPager vp_banner;
    private MyGridView mgv_list;
    private SwipeRefreshLayout id_swipe_ly;
    private HomeGvAdapter adapter;
    /**
     * Backs the grid adapter built in onActivityCreated; the room-list handler clears and refills
     * this same object and then notifies that adapter, rather than assigning a new list.
     */
    private List<MyRoomInfo> list = new ArrayList<>();
    private BannerAdapter bannerAdapter;
    private LinearLayout vp_pos;
    private ScrollView sc_content;
    /**
     * Replaced wholesale by the banner list carried in each config-info result, then turned into
     * pages by setBanner.
     */
    private List<BannerInfo> bannerList = new ArrayList<>();
    /**
     * Holds one inflated page per banner, in banner order; its size sets the wrap-around in the
     * handler and the pager's offscreen limit.
     */
    private ArrayList<View> viewList = new ArrayList<>();
    /**
     * Kept in step with the visible banner page by the page-change listener, so the heartbeat
     * advances from wherever the user last swiped.
     */
    private int currentPos = 0;
    private HomeFragementPresenter presenter;
    private UserInfo userInfo;

    private ImageView iv_header;
    private TextView tv_name;
    private TextView tv_balance_name_1;
    private TextView tv_balance_value_1;
    private TextView tv_balance_name_2;
    private TextView tv_balance_value_2;
    private LinearLayout ll_wawabi_log;
    private LinearLayout ll_renminbi_log;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Created with the looper of the thread that constructs the fragment, so the timer thread
     * sends message 1 here and the page change runs on that thread instead of the timer's own
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Wraps around: with 3 banners and currentPos 2, (2 + 1) % 3 = 0 goes back to the
            // first page.
            if (msg.what == 1) vp_banner.setCurrentItem((currentPos + 1) % viewList.size());
        }
    };
    private int gv_item_width;  // gridview 每个条目的宽度
    private int gv_item_height; // 条目的高度
    private int banner_height;  // 顶端的轮播图的高度

    // 页面布局
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_home;
    }

    // 初始化页面
    @Override
    protected void initViews() {
        ll_parent = $(R.id.ll_parent);
        vp_banner = $(R.id.vp_banner);
        mgv_list = $(R.id.mgv_list);
        id_swipe_ly = $(R.id.id_swipe_ly);
        vp_pos = $(R.id.vp_pos);
        sc_content = $(R.id.sc_content);

        iv_header = $(R.id.iv_header);
        tv_name = $(R.id.tv_name);
        tv_balance_name_1 = $(R.id.tv_balance_name_1);
        tv_balance_value_1 = $(R.id.tv_balance_value_1);
        tv_balance_name_2 = $(R.id.tv_balance_name_2);
        tv_balance_value_2 = $(R.id.tv_balance_value_2);
        ll_wawabi_log = $(R.id.ll_wawabi_log);
        ll_renminbi_log = $(R.id.ll_renminbi_log);

        id_swipe_ly.setFocusable(true);
        id_swipe_ly.setFocusableInTouchMode(true);
        id_swipe_ly.requestFocus();
        id_swipe_ly.setColorSchemeResources(R.color.common_title_bg);
        id_swipe_ly.setOnRefreshListener(this);
        mgv_list.setOnItemClickListener(this);
        setClickListener(ll_renminbi_log, ll_wawabi_log);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 获得分辨率
        Display display = ((WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Two square tiles per row, each half the screen width, so a 1080 px wide screen gives 540
        // x 540 tiles.
        gv_item_width = display.getWidth()/2;
        gv_item_height = gv_item_width;
        // Multiplying before dividing keeps precision in int arithmetic: 1080 * 300 / 720 = 450,
        // whereas 1080 / 720 * 300 would give 300.
        banner_height = display.getWidth() * 300 / 720;             // 轮播图的宽高比为720：300

        // 配置 轮播图
        ViewGroup.LayoutParams params = vp_banner.getLayoutParams();
        params.height = banner_height;
        vp_banner.setLayoutParams(params);

        // Built only after the tile height is known, because the adapter takes that height once at
        // construction.
        adapter = new HomeGvAdapter(list, gv_item_height);
        mgv_list.setAdapter(adapter);

        // getDate, onRefresh, the timer and reflashUserInfo all use this presenter, so nothing may
        // request data before this line has run.
        presenter = new HomeFragementPresenterImpl(this);

        // The loading view stays up until a room-list result arrives, or until a failure handler
        // in onFailure hides it.
        toggleShowLoading(true, null);
        getDate();
    }

    @Override
    protected View getLoadingTargetView() {
        // Loading and error states are drawn over the swipe layout, which also holds the header
        // and the grid.
        return id_swipe_ly;
    }

    /**
     * Requests only user info; the banner and room requests are chained from its success handler.
     */
    private void getDate(){
        presenter.getUserInfo(mContext);
    }

    private void setBanner(){
        // Both containers are emptied first so that a repeated config result rebuilds the pages
        // and dots rather than appending duplicates.
        viewList.clear();
        vp_pos.removeAllViews();
        if (bannerList.size() != 0){
            Iterator<BannerInfo> iterator = bannerList.iterator();
            while (iterator.hasNext()) {
                final BannerInfo bannerInfo = iterator.next();

                // 轮播图上的内容
                View view = View.inflate(mContext, R.layout.vp_item_layout, null);
                ImageView ic_pic = view.findViewById(R.id.iv_pic);
                // Loads with the application context, so the image request is not bound to this
                // fragment's lifecycle.
                Glide.with(mContext.getApplicationContext())
                        .load(bannerInfo.getPicUrl())
                        .into(ic_pic);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A banner with an empty target URL is shown but does nothing when tapped.
                        if (!TextUtils.isEmpty(bannerInfo.getTargetUrl())){
                            Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                            intent.putExtra("url", bannerInfo.getTargetUrl());
                            intent.putExtra("title", bannerInfo.getTitle());
                            startActivity(intent);
                        }
                    }
                });
                viewList.add(view);

                // 轮播图底部指示
                View point_view = View.inflate(mContext, R.layout.vp_pos_item, null);
                vp_pos.addView(point_view);
            }
        }
        bannerAdapter = new BannerAdapter(viewList);
        vp_banner.setAdapter(bannerAdapter);
        // Using the page count as the limit keeps every banner page alive, so the automatic turns
        // do not re-inflate or reload pages.
        vp_banner.setOffscreenPageLimit(viewList.size());
        vp_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Storing the position here lets the handler's next automatic turn continue from a
                // page the user swiped to.
                currentPos = position;
                checkPos(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Marks the first dot to match the newly attached adapter, since no page-selected event
        // has fired yet.
        checkPos(0);
    }

    @Override
    public void onRefresh() {
        // Reruns the whole chain: isReflashUser is false at this point unless a balance-only
        // refresh is still in flight, so a successful user-info result reloads banners and rooms
        // as well.
        getDate();
    }

    @Override
    public void onDestroy() {
        // Cancelling the task and the timer stops the heartbeat thread from reaching the presenter
        // or the handler after the fragment is gone.
        if (timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.ll_renminbi_log:
                // The RMB-log screen gets a currency_type extra and a title built from currency
                // type 6's name, while the coin-log branch below opens the same activity with no
                // extras.
                Bundle bundle_2 = new Bundle();
                bundle_2.putString("currency_type", "2");
                bundle_2.putString("title", getBalanceName(6) + "历史记录");
                readyGo(BalanceLogActivity.class, bundle_2);
                break;

            case R.id.ll_wawabi_log:
                readyGo(BalanceLogActivity.class);
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Types 1 and 2 are the playground and shop tiles that the room-list handler adds at the
        // ends of the list; every other entry is a server room.
        if (list.get(position).getType() == 1){
            readyGo(LotteryListActivity.class);
        }
        else if (list.get(position).getType() == 2){
            readyGo(CoinShopMainActivity.class);
        }
        else {
            // A room that does not allow play shows its own description in a dialog instead of
            // opening.
            if (!list.get(position).getAllow_play()){
                // 房间不可玩，显示房间说明
                DialogUtil.showCommonDialog(getActivity(), "重要提示", list.get(position).getDescription());
            }
            else {
                // 进入房间，确定本地是否安装了所有的app
                if (TextUtils.isEmpty(AppInfoUtil.isAllInstallByList(mContext, list.get(position).getApp_list()))){
                    // An empty result from the install check is treated as nothing missing, and
                    // only then is the room converted and opened.
                    RoomInfo roomInfo = DomainUtil.myRoomInfo2RoomInfo(list.get(position));
                    // A room whose status is off only shows a "coming soon" toast.
                    if (roomInfo.isRoomStatus()){
                        // is_new_version 1 selects the newer video room, which needs only the room
                        // id and name; any other value opens the player with the converted
                        // RoomInfo.
                        if (list.get(position).getIs_new_version() == 1){
                            GameRoomNewVideoActivity.startActivity(getActivity(), list.get(position).getRoom_id(), roomInfo.getName());
                        }
                        else {
                            PlayerActivity.startActivity(getActivity(), roomInfo);
                        }
                    }
                    else {
                        showToast("敬请期待！");
                    }
                }
                else {
                    if (getActivity() != null){
                        // The install check runs again to put the names of the missing apps into
                        // the message; only the positive button acts, opening the recommended app
                        // list.
                        DialogUtil.showCommonDialog(getActivity(), "应用未安装", "检测到您的手机未安装应用：" + AppInfoUtil.isAllInstallByList(mContext, list.get(position).getApp_list()) + "，点击立即安装，马上免费抓娃娃", "立即安装", null,
                                new DialogUtil.DialogButtonClickListener() {
                                    @Override
                                    public void positiveClick() {
                                        readyGo(RecommendAppListActivity.class);
                                    }

                                    @Override
                                    public void dialogCancel() {

                                    }

                                    @Override
                                    public void negativeClick() {

                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * Checks exactly the dot whose index equals pos and unchecks all others; a pos outside the dot
     * range leaves every dot unchecked.
     */
    private void checkPos(int pos){
        for (int i = 0; i < vp_pos.getChildCount(); ++i){
            CheckBox cb = vp_pos.getChildAt(i).findViewById(R.id.cb_pos);
            if (pos == i){
                cb.setChecked(true);
            }
            else {
                cb.setChecked(false);
            }
        }
    }

    /**
     * These lazy-visibility hooks are empty; loading starts from onActivityCreated instead.
     */
    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    // 心跳：定时刷新房间列表
    private void initTimer(){
        // The null check makes initTimer idempotent, so each later room-list success does not
        // start another heartbeat.
        if (timer == null){
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // The heartbeat only fires while the host activity shows page 1 and is
                        // resumed, and the cast assumes the host is HomeActivity. Any exception is
                        // caught so that it does not end the timer's thread and with it the
                        // heartbeat.
                        if (getActivity() != null && ((HomeActivity)getActivity()).getCurrentPage() == 1
                                && ((HomeActivity)getActivity()).isResume()){
                            presenter.getRommList(getContext());
                            // 轮播图跟着心跳翻到下一页
                            if (viewList.size() > 0) handler.sendEmptyMessage(1);
                        }
                    }catch (Exception e)
                    {

                    }
                }
            };
            // The first tick comes 20 s after scheduling and later ticks follow every 20 s, timed
            // from each run's start.
            timer.schedule(timerTask, 20 * 1000, 20 * 1000);
        }
    }

    /**
     * Stays true until the first user-info success; it chooses between a full error page with
     * retry and a toast on later failures.
     */
    private boolean isFirstLoad = true;
    /**
     * Set only by reflashUserInfo; it makes the next user-info success update the header without
     * reloading banners or rooms.
     */
    private boolean isReflashUser = false;
    /**
     * Results come for user info, the room list and config info. Banner and room list requests
     * are only issued from the user info branch, so user info always loads first.
     */
    @Override
    public <T> void onSuccess(int requestCode, T result) {
        switch (requestCode){
            case REQUEST_CODE_GET_USER_INFO:
                userInfo = ((RequestGetUserInfo)result).getData();

                // 设置user_id
                if (TextUtils.isEmpty(SessionInfo.getInstance(getContext()).getUserID())){
                    SessionInfo.getInstance(getContext()).setUserID(getContext(), userInfo.getUser_id());
                }

                // Skips the avatar load when the activity is gone or finishing, because Glide
                // rejects loads for a destroyed activity.
                if (getActivity() != null && !getActivity().isFinishing()){
                    Glide.with(getActivity().getApplicationContext())
                            .load(userInfo.getHead_img_url())
                            .apply(RequestOptions.circleCropTransform())
                            .into(iv_header);
                }

                tv_name.setText(userInfo.getNickname());
                // Slot 1 shows currency type 5 and slot 2 shows type 6, each falling back to
                // default text when the balance list lacks that type.
                tv_balance_name_1.setText(getBalanceName(5));
                tv_balance_value_1.setText(getBalanceValue(5));
                tv_balance_name_2.setText(getBalanceName(6));
                tv_balance_value_2.setText(getBalanceValue(6));
                // A full load goes on to request banners and rooms, and the spinner is stopped
                // later by the room-list result. A balance-only refresh stops the spinner here and
                // clears its flag.
                if (!isReflashUser){
                    presenter.getBannerInfo(mContext);
                    presenter.getRommList(mContext);
                }
                else {
                    id_swipe_ly.setRefreshing(false);
                    isReflashUser = false;
                }
                isFirstLoad = false;
                break;

            case REQUEST_CODE_GET_ROOM_LIST:
                id_swipe_ly.setRefreshing(false);
                toggleShowLoading(false, null);
                RequestGetRoomList requestGetRoomList = (RequestGetRoomList) result;
                // Rebuilt in place: 4 server rooms give 6 tiles, with the shop at index 0 and the
                // playground at index 5.
                list.clear();

                MyRoomInfo shopTile = new MyRoomInfo();
                shopTile.setRoom_name("兑换商城");
                shopTile.setType(2);
                list.add(shopTile);

                list.addAll(requestGetRoomList.getDatalist());

                MyRoomInfo playgroundTile = new MyRoomInfo();
                playgroundTile.setRoom_name("游乐场");
                playgroundTile.setType(1);
                list.add(playgroundTile);
                LogUtil.app("fetch room list success! rooms size=" + list.size());
                adapter.notifyDataSetChanged();
                // 开启心跳
                initTimer();
                break;

            case REQUEST_CODE_GET_CONFIG_INFO:
                RequestGetConfigInfo requestGetConfigInfo = (RequestGetConfigInfo) result;
                Gson gson = new Gson();
                // The whole config response is stored as JSON through ResInfoUtil before its
                // banner list is used.
                ResInfoUtil.setResTextInfo(mContext, gson.toJson(requestGetConfigInfo));
                bannerList = requestGetConfigInfo.getData().getBannerList();
                setBanner();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String error) {
        switch (requestCode){
            case REQUEST_CODE_GET_USER_INFO:
                // A failed balance-only refresh clears its flag too, so the next getDate loads
                // everything again.
                isReflashUser = false;
                // Before any successful load there is nothing on screen to keep, so a full error
                // view with a retry is shown; later failures only toast and leave the current
                // content.
                if (isFirstLoad){
                    id_swipe_ly.setRefreshing(false);
                    toggleShowLoading(false, null);
                    toggleShowError(true, error, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleShowLoading(true, null);
                            getDate();
                        }
                    });
                }
                else {
                    id_swipe_ly.setRefreshing(false);
                    showToast(error);
                }
                break;

            case REQUEST_CODE_GET_ROOM_LIST:
            case REQUEST_CODE_GET_CONFIG_INFO:
                // A failed room or config request replaces the content with an error view whose
                // retry restarts from user info, whether or not this is the first load.
                id_swipe_ly.setRefreshing(false);
                toggleShowLoading(false, null);
                toggleShowError(true, error, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleShowLoading(true, null);
                        getDate();
                    }
                });
                break;
        }
    }

    // 获取币名称
    public String getBalanceName(int currency_type_id){
        // Returns the name of the first balance entry whose type id matches. Otherwise it returns
        // default names for types 5 and 6 and a generic label for any other id; for example, a
        // list holding only type 5 makes getBalanceName(6) return the type-6 default.
        if (userInfo != null && userInfo.getBalance() != null && userInfo.getBalance().size() != 0){
            Iterator<BalanceInfo> iterator = userInfo.getBalance().iterator();
            while(iterator.hasNext()) {
                BalanceInfo balanceInfo = iterator.next();
                if (balanceInfo.getCurrency_type_id() == currency_type_id){
                    return balanceInfo.getCurrency_name();
                }
            }
            if (currency_type_id == 5){
                return "娃娃币";
            }
            else if (currency_type_id == 6){
                return "人民币";
            } else {
                return "余额";
            }
        }
        else {
            if (currency_type_id == 5){
                return "娃娃币";
            }
            else if (currency_type_id == 6){
                return "人民币";
            } else {
                return "余额";
            }
        }
    }

    // 获取币余额
    public String getBalanceValue(int currency_type_id){
        // Same lookup as getBalanceName but returns the balance string; types 5 and 6 fall back to
        // "0", and other ids fall back to the same generic label text used for names.
        if (userInfo != null && userInfo.getBalance() != null && userInfo.getBalance().size() != 0) {
            Iterator<BalanceInfo> iterator = userInfo.getBalance().iterator();

            while(iterator.hasNext()) {
                BalanceInfo balanceInfo = iterator.next();
                if (balanceInfo.getCurrency_type_id() == currency_type_id) {
                    return balanceInfo.getBalance();
                }
            }
            if (currency_type_id == 5){
                return "0";
            }
            else if (currency_type_id == 6){
                return "0";
            } else {
                return "余额";
            }
        }
        else {
            if (currency_type_id == 5){
                return "0";
            }
            else if (currency_type_id == 6){
                return "0";
            } else {
                return "余额";
            }
        }
    }

    // 只刷新用户信息（余额），不重新加载房间列表
    public void reflashUserInfo(){
        // Does nothing until the view, context and presenter fields it uses have been set, so a
        // call made before that is simply dropped.
        if (id_swipe_ly != null && mContext != null && presenter != null){
            id_swipe_ly.setFocusable(true);
            id_swipe_ly.setFocusableInTouchMode(true);
            id_swipe_ly.requestFocus();
            if (mContext != null){
                // The flag is set before the request goes out, so the success branch sees it and
                // skips reloading banners and rooms.
                isReflashUser = true;
                presenter.getUserInfo(mContext);
            }
        }
    }
}
