/*
 * Runs a paid prize wheel. initData asks for the dial info; its reply stores the wheel image URL
 * and lottery id, starts the 30 s winner-list poll and loads the image with Glide. Once the bitmap
 * is ready it is set on the wheel, the balance is requested and the cost text is shown. Tapping
 * start spins the wheel and sends the start request; the wheel then reports back through
 * lotteryEnd or lotteryErroy, and lotteryEnd opens the win dialog and refreshes the balance.
 * Winner-list replies refill a shared list, and a scroller over it is created on the first
 * non-empty reply. onDestroy cancels all three timers.
 */
package com.cylerix.aiyou.wawa.activity.lottery;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.ABaseActivity;
import com.cylerix.aiyou.wawa.activity.LotteryWinDialogActivity;
import com.cylerix.aiyou.wawa.control.presenter.WawabiLotteryActivityPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.WawabiLotteryActivityPresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetLotteryDialWinList;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetLotteyDialRes;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetUserInfo;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestStartLotteyDial;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.BalanceInfo;
import com.cylerix.aiyou.wawa.domain.LotteryDialWinListInfo;
import com.cylerix.aiyou.wawa.domain.LotteyWinInfo;
import com.cylerix.aiyou.wawa.domain.UserInfo;
import com.cylerix.aiyou.wawa.view.LuckyPanView;
import com.cylerix.aiyou.wawa.view.other.LotteryDialTimeTaskScroll;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_LOTTEY_DIAL_RES;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_LOTTEY_DIAL_WIN_LIST;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_USER_INFO;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_START_LOTTEY_DIAL;

/**
 * 娃娃币抽奖
 * Spins a prize wheel paid with 娃娃币, shows the user's balance, and scrolls a list of recent
 * winners that is refreshed every 30 s.
 */

public class WawabiLotteryActivity extends ABaseActivity implements LuckyPanView.WinListener, BaseView {

    private RelativeLayout rl_root;
    private TextView tv_jihui_info;
    private LuckyPanView lpv_pan;
    private ImageView iv_start;
    /**
     * Set from the dial-info reply; an empty value sends the screen to the failure path.
     */
    private String panResUrl;
    /**
     * Comes from the dial-info reply and is sent with both the start request and the winner-list
     * requests.
     */
    private String lottery_id;
    private Timer timer;
    private TimerTask task;
    private WawabiLotteryActivityPresenter presenter;
    /**
     * Set by each start reply and read in lotteryEnd for the dialog text.
     */
    private LotteyWinInfo winInfo;
    private ListView lv_lottey_info;
    private TextView tv_residue_count;
    /**
     * Null until the first user-info reply; getBalanceInfo reads it.
     */
    private UserInfo userInfo;
    /**
     * Drives timeTaskScroll.
     */
    private Timer timer_handler;
    private LotteryDialTimeTaskScroll timeTaskScroll;
    /**
     * The one list instance handed to the scroller; replies change its contents, never the
     * reference.
     */
    private List<LotteryDialWinListInfo> winList = new ArrayList<>();

    @Override
    protected String setTitle() {
        return "娃娃币抽奖";
    }

    @Override
    protected int setViewResID() {
        return R.layout.activity_wawabi_lottery;
    }

    @Override
    protected void initUI() {
        rl_root = $(R.id.rl_root);
        tv_jihui_info = $(R.id.tv_jihui_info);
        lpv_pan = $(R.id.lpv_pan);
        iv_start = $(R.id.iv_start);
        lv_lottey_info = $(R.id.lv_lottey_info);
        tv_residue_count = $(R.id.tv_residue_count);

        iv_start.setOnClickListener(this);

        lpv_pan.setArrowRes(R.drawable.lottey_dial_arrow);
        lpv_pan.setWinListener(this);
        presenter = new WawabiLotteryActivityPresenterImpl(this, this);

    }

    @Override
    protected void initData() {
        toggleShowLoading(true, null);
        presenter.getResInfo(mContext);
    }

    /**
     * Starts the winner-list poll only once; the null check stops a retry of getResInfo from
     * adding a second timer, and a reply after onDestroy starts none.
     */
    private void initGunping() {

        if (timer == null && !isDestroyed()) {
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {

                    // Each tick hands the request to a new thread, so the timer thread only starts
                    // it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            presenter.getLotteyInfoList(mContext, lottery_id);
                        }
                    }).start();
                }
            };
            // First request at once, then every 30 000 ms.
            timer.schedule(task, 0, 30 * 1000);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_start:
                // While the wheel is turning, taps only show a toast, so a second start request is
                // never sent mid-spin.
                if (lpv_pan.isStart()) {
                    showToast("抽奖中");
                } else {
                    // The wheel starts before the request; the start reply tells it where to stop,
                    // and a failed start stops it.
                    lpv_pan.preStart();
                    presenter.startLottey(mContext, lottery_id, "");
                }
                break;
            default:
                super.onClick(v);
                break;

        }

    }

    @Override
    public void lotteryEnd(String winInfo) {
        Bundle bundle = new Bundle();
        // this. is needed because the parameter of the same name shadows the field; the dialog
        // text comes from the start reply, not from the parameter.
        bundle.putString("winInfo", this.winInfo.getWish_language());
        // The win dialog opens first; the user-info request then refreshes the balance line, so it
        // shows the balance after the spin.
        readyGo(LotteryWinDialogActivity.class, bundle);
        //更新用户信息
        presenter.getUserInfo(mContext, false);

    }

    @Override
    public void lotteryErroy(String errorInfo) {
        // Errors reported by the wheel are shown as a toast.
        showToast(errorInfo);
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        switch (requestCode) {
            case REQUEST_CODE_GET_LOTTEY_DIAL_RES:
                final RequestGetLotteyDialRes resInfo = (RequestGetLotteyDialRes) data;
                // Both values are stored and initGunping runs before the URL is checked, so winner
                // polling starts even when the image URL is empty.
                panResUrl = resInfo.getData().getLottery_img();
                lottery_id = resInfo.getData().getLottery_id();
                initGunping();
                if (TextUtils.isEmpty(panResUrl)) {
                    // An empty URL is handled like a failed dial-info request and shows the retry view.
                    onFailure(requestCode, "资源加载失败");
                } else {
                    // Loading through the application context keeps the Glide request off the
                    // activity's lifecycle; the result arrives in the SimpleTarget callbacks.
                    Glide.with(mContext.getApplicationContext())
                            .asBitmap()
                            .load(panResUrl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // The loading view closes only once the bitmap is ready; the
                                    // balance is requested only after the wheel image is set.
                                    toggleShowLoading(false, null);
                                    BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                                    lpv_pan.setPanRes(bitmapDrawable);
                                    presenter.getUserInfo(mContext, false);
                                    tv_jihui_info.setText(resInfo.getData().getCost_desc());

                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    // The retry repeats the whole dial-info request, not just the
                                    // image load.
                                    toggleShowError(true, "资源文件加载异常", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            toggleShowLoading(true, null);
                                            presenter.getResInfo(mContext);
                                        }
                                    });
                                }
                            });
                }
                break;
            case REQUEST_CODE_START_LOTTEY_DIAL:
                RequestStartLotteyDial startInfo = (RequestStartLotteyDial) data;
                winInfo = startInfo.getData();
                // Hands the reply's award count, reward id and wish text to the wheel, which
                // answers through the listener registered with setWinListener.
                lpv_pan.startLottey(winInfo.getAward_count(), winInfo.getReward_id(), winInfo.getWish_language());
                break;
            case REQUEST_CODE_GET_USER_INFO:
                userInfo = ((RequestGetUserInfo) data).getData();
                // The balance for currency type id 5 goes under the 娃娃币 label; getBalanceInfo
                // gives "0" when no entry matches.
                tv_residue_count.setText("当前娃娃币：" + getBalanceInfo(5));
                break;
            case REQUEST_CODE_GET_LOTTEY_DIAL_WIN_LIST:
                RequestGetLotteryDialWinList lotteryDialWinListInfo = (RequestGetLotteryDialWinList) data;
                List<LotteryDialWinListInfo> datalist = lotteryDialWinListInfo.getDatalist();
                // Each batch (the recent winners, again every 30 s) replaces the contents of the
                // same list instance that the scroller receives when it is first created. A reply
                // after onDestroy starts no scroller, as onDestroy has cancelled the timers.
                if (datalist != null && datalist.size() > 0) {
                    winList.clear();
                    winList.addAll(datalist);
                    if (timeTaskScroll == null && !isDestroyed()) {
                        timeTaskScroll = new LotteryDialTimeTaskScroll(this, lv_lottey_info, winList);
                        timer_handler = new Timer();
                        // First scroll tick after 150 ms, then one every 27 ms.
                        timer_handler.schedule(timeTaskScroll, 150, 27);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {

        switch (requestCode) {
            case REQUEST_CODE_GET_LOTTEY_DIAL_RES:
                // Reached both from a failed dial-info request and from a reply with an empty
                // image URL; the retry shows loading and asks again.
                toggleShowError(true, msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleShowLoading(true, null);
                        presenter.getResInfo(mContext);
                    }
                });
                break;
            case REQUEST_CODE_START_LOTTEY_DIAL:
                // Stops the wheel that preStart set turning before the request was sent.
                lpv_pan.stopLottey();
                showToast(msg);
                break;
            default:
                break;

        }

    }

    @Override
    public void onDestroy() {
        // Cancelling timer_handler also stops the winner-list scroll ticks, along with the poll
        // timer and its task.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer_handler != null) {
            timer_handler.cancel();
            timer_handler = null;
        }
        super.onDestroy();
    }

    /**
     * Returns the balance string of the first entry whose currency type id matches. It returns "0"
     * when there is no user info, no balance list, an empty one or no match. Example: balances
     * [{3, "10"}, {5, "42"}] with id 5 give "42", and id 7 gives "0".
     */
    public String getBalanceInfo(int currencyTypeId) {
        if (userInfo == null || userInfo.getBalance() == null || userInfo.getBalance().size() == 0) {
            return "0";
        }

        for (BalanceInfo child : userInfo.getBalance()) {
            if (child.getCurrency_type_id() == currencyTypeId) {
                return child.getBalance();
            }
        }
        if (currencyTypeId == 5) {
            return "0";
        } else {
            return "0";
        }
    }
}
