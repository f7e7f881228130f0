/*
 * Differs from the home dial in four ways. It reads its page index and result id from arguments,
 * sends result_id with each draw, toasts the dial's error message, and posts a LotteryEvent on
 * EventBus after each successful draw. Like the home dial, it runs a 30-second winner poll and a
 * 27 ms list scroller on two Timers, and onDestroy cancels both.
 */
package com.cylerix.aiyou.wawa.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.cylerix.aiyou.wawa.activity.LotteryWinDialogActivity;
import com.cylerix.aiyou.wawa.control.events.LotteryEvent;
import com.cylerix.aiyou.wawa.control.presenter.LotteyDialFragmentPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.LotteyDialFragmentPresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetLotteryDialWinList;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetLotteyDialRes;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestStartLotteyDial;
import com.cylerix.aiyou.wawa.control.view.LotteyDialFragmentView;
import com.cylerix.aiyou.wawa.domain.LotteryDialWinListInfo;
import com.cylerix.aiyou.wawa.domain.LotteyWinInfo;
import com.cylerix.aiyou.wawa.view.LuckyPanView;
import com.cylerix.aiyou.wawa.view.other.LotteryDialTimeTaskScroll;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_LOTTEY_DIAL_RES;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_LOTTEY_DIAL_WIN_LIST;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_START_LOTTEY_DIAL;

/**
 * Lottery dial page created with arguments "position" and "result_id". Same request flow as
 * HomeLotteyFragment: the dial resource result loads the image and id, the draw result spins,
 * and the win list result fills the winner list. Loading waits until the page is first visible.
 */
public class LotteyDialFragment extends BaseLazyFragment implements LuckyPanView.WinListener, LotteyDialFragmentView {
    private RelativeLayout rl_root;
    private LuckyPanView lpv_pan;
    private ImageView iv_start;
    /**
     * Created in initViews with this fragment as its view; every request in this class goes
     * through it.
     */
    LotteyDialFragmentPresenter presenter;
    private String panResUrl;
    private LotteryDialTimeTaskScroll timeTaskScroll;
    private TimerTask task;
    private Timer timer;
    private Timer timer_handler;
    private ListView lv_lottey_info;
    private Handler handler = new Handler();
    /**
     * The same instance is handed to LotteryDialTimeTaskScroll, so it is refilled in place.
     */
    private List<LotteryDialWinListInfo> winList = new ArrayList<>();
    /**
     * Null until a draw succeeds; lotteryEnd reads it.
     */
    private LotteyWinInfo winInfo;
    /**
     * Page index from the "position" argument, carried in the LotteryEvent.
     */
    private int position;
    /**
     * Passed as the third argument of each draw request.
     */
    private String result_id;
    private TextView tv_residue_count;
    /**
     * Null until the dial resource result arrives. Both the poll and onClick read it.
     */
    private String lottery_id;
    private TextView tv_jihui_info;
    private int entry_id;
    private String productIds;


    @Override
    protected void initViews() {
        rl_root = $(R.id.rl_root);
        tv_jihui_info= $(R.id.tv_jihui_info);
        lpv_pan = $(R.id.lpv_pan);
        iv_start = $(R.id.iv_start);
        lv_lottey_info = $(R.id.lv_lottey_info);
        tv_residue_count = $(R.id.tv_residue_count);
        iv_start.setOnClickListener(this);
        lpv_pan.setArrowRes(R.drawable.lottey_dial_arrow);
        lpv_pan.setWinListener(this);
        // getArguments() must not be null. A missing "position" reads as 0 and a missing
        // "result_id" as null.
        position = getArguments().getInt("position");
        result_id = getArguments().getString("result_id");
        presenter = new LotteyDialFragmentPresenterImpl(this);
    }

    @Override
    protected View getLoadingTargetView() {
        return rl_root;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_lottey_dial;
    }

    @Override
    protected void onFirstUserVisible() {
        // onUserVisible is empty, so later visits keep the dial already loaded and make no new
        // resource request.
        toggleShowLoading(true,null);
        presenter.getResInfo(mContext);
    }

    /**
     * One Timer only: the null guard stops retries from adding another. The first tick runs at
     * once and later ones every 30 000 ms. Each tick calls getLotteyInfoList on a new Thread with
     * the lottery_id current at that moment.
     */
    private void initGunping() {
        if(timer == null){
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            presenter.getLotteyInfoList(mContext,lottery_id);
                        }
                    }
                    ).start();
                }
            };
            timer.schedule(task, 0, 30*1000);
        }
    }



    @Override
    protected void onUserInvisible() {


    }

    @Override
    protected void onUserVisible() {

    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_start:
                // Taps while the dial is running are ignored, so a spin cannot trigger a second
                // draw request.
                if(lpv_pan.isStart()){
                    return;
                }
                // The spin starts before the reply; a failed draw request calls stopLottey.
                lpv_pan.preStart();
                presenter.startLottey(mContext,lottery_id,result_id);
                return;
            default:
                super.onClick(v);

        }
    }

    @Override
    public void lotteryEnd(String msg) {
        Bundle bundle = new Bundle();
        // winInfo comes from the draw success that started this spin.
        bundle.putString("winInfo",winInfo.getWish_language());
        readyGo(LotteryWinDialogActivity.class,bundle);
    }

    @Override
    public void lotteryErroy(String msg) {
        // Unlike the home dial, the dial's error message is shown as a toast.
        showToast(msg);
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        switch (requestCode){
            case REQUEST_CODE_GET_LOTTEY_DIAL_RES:
                RequestGetLotteyDialRes dialRes = (RequestGetLotteyDialRes) data;
                // getData() is read without a null check, so the response must carry data.
                panResUrl = dialRes.getData().getLottery_img();
                lottery_id = dialRes.getData().getLottery_id();
                // The poll starts before the URL check, so winners are polled even if the dial
                // image never loads.
                initGunping();
                // An empty URL is routed to the dial resource failure view with its retry.
                if(TextUtils.isEmpty(panResUrl)){
                    onFailure(requestCode,"资源加载失败");
                    return;
                }

                // Glide gets the application context, so this load is not tied to the fragment's
                // lifecycle.
                Glide.with(mContext.getApplicationContext()).
                        asBitmap().
                        load(panResUrl).
                        into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                toggleShowLoading(false,null);
                                // The loading view hides only once the bitmap has arrived and the
                                // dial face is set.
                                lpv_pan.setPanRes(new BitmapDrawable(bitmap));
                            }
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                    // The retry repeats the whole resource request; initGunping's
                                    // guard keeps the poll timer single.
                                    toggleShowError(true,"资源文件加载异常", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        toggleShowLoading(true,null);
                                        presenter.getResInfo(mContext);
                                    }
                                });
                            }
                        });
                return;
            case REQUEST_CODE_START_LOTTEY_DIAL:
                RequestStartLotteyDial lotteyDial = (RequestStartLotteyDial) data;
                winInfo = lotteyDial.getData();
                // Award count, reward id and wish text go to the dial, which has been running
                // since preStart in onClick.
                lpv_pan.startLottey(winInfo.getAward_count(),winInfo.getReward_id(),winInfo.getWish_language());
                // Posts only on a successful draw, after the dial is told its result. The event
                // carries the constant 1 and this page's position.
                EventBus.getDefault().post(new LotteryEvent(1,position));
                return;
            case REQUEST_CODE_GET_LOTTEY_DIAL_WIN_LIST:
                RequestGetLotteryDialWinList requestGetLotteryDialWinList = (RequestGetLotteryDialWinList) data;
                // Nothing changes for a null or empty list or a detached fragment; the old entries
                // stay on screen.
                if(requestGetLotteryDialWinList.getDatalist()==null||
                        requestGetLotteryDialWinList.getDatalist().size()<=0||
                        getActivity()==null){
                    return;
                }
                // Each poll replaces the entries; the scroller's adapter keeps this same list.
                winList.clear();
                winList.addAll(requestGetLotteryDialWinList.getDatalist());
                if(timeTaskScroll==null){
                    timeTaskScroll = new LotteryDialTimeTaskScroll(getActivity(),
                            lv_lottey_info,winList);
                    timer_handler = new Timer();
                    // Created once with a 150 ms delay and a 27 ms period; later polls only
                    // replace the list contents.
                    timer_handler.schedule(timeTaskScroll,150,27);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        switch (requestCode){
            case REQUEST_CODE_GET_LOTTEY_DIAL_RES:
                // Its retry shows loading again and repeats getResInfo.
                toggleShowError(true,msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleShowLoading(true,null);
                        presenter.getResInfo(mContext);
                    }
                });
                return;
            case REQUEST_CODE_START_LOTTEY_DIAL:
                // Stops the dial begun by preStart so it can be tapped again, then shows the
                // server message.
                lpv_pan.stopLottey();
                showToast(msg);
                return;
            // Win list failures are dropped; the next tick polls again.
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        // After this no new ticks run, but a poll Thread that has already started may still
        // finish.
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
        if(task!=null){
            task.cancel();
            task = null;
        }

        if(timer_handler != null){
            timer_handler.cancel();
            timer_handler = null;
        }
        super.onDestroy();
    }

}
