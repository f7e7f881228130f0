/*
 * Runs a prize dial on the home screen and a scrolling list of recent winners, both driven by
 * presenter callbacks. onActivityCreated asks for the dial resource. The result stores the image
 * URL and lottery_id, starts the 30-second winner poll and loads the dial image with Glide. A tap
 * on the start image calls preStart and asks for a draw: success hands the award data to
 * LuckyPanView.startLottey, failure stops the dial, and the dial's end callback opens
 * LotteryWinDialogActivity. Poll results refill winList, which a second Timer scrolls through the
 * ListView, and onDestroy cancels both timers.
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.HomeActivity;
import com.cylerix.aiyou.wawa.activity.LotteryWinDialogActivity;
import com.cylerix.aiyou.wawa.control.presenter.LotteyDialFragmentPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.HomeLotteyFragmentPresenterImpl;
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

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_LOTTEY_DIAL_RES;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_LOTTEY_DIAL_WIN_LIST;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_START_LOTTEY_DIAL;

/**
 * Lottery dial shown on the home screen. The dial resource result loads the dial image and
 * lottery id, the draw result starts a spin, and the win list result feeds the scrolling list of
 * winners. Nothing is deferred to
 * visibility: the resources are requested as soon as the activity is created.
 */
public class HomeLotteyFragment extends BaseLazyFragment implements LuckyPanView.WinListener, LotteyDialFragmentView {
    private RelativeLayout rl_root;
    private LuckyPanView lpv_pan;
    private ImageView iv_start;
    /**
     * Created in initViews with this fragment as its view. All three requests in this class go
     * through it, and results come back through onSuccess and onFailure.
     */
    LotteyDialFragmentPresenter presenter;
    private String panResUrl;
    /**
     * Created on the first non-empty win list and reused after that; null means the scroll Timer
     * has not been started.
     */
    private LotteryDialTimeTaskScroll timeTaskScroll;
    /**
     * The poll task and its Timer are created together by initGunping and cancelled in onDestroy.
     */
    private TimerTask task;
    private Timer timer;
    /**
     * Runs timeTaskScroll, not the poll.
     */
    private Timer timer_handler;
    private ListView lv_lottey_info;
    private Handler handler = new Handler();
    /**
     * The same list instance is handed to LotteryDialTimeTaskScroll, so it is cleared and refilled
     * in place and never replaced.
     */
    private List<LotteryDialWinListInfo> winList = new ArrayList<>();
    /**
     * Null until a draw request succeeds; lotteryEnd reads it.
     */
    private LotteyWinInfo winInfo;
    private int position;
    /**
     * Null until the dial resource result arrives. Both onClick and the poll read this field.
     */
    private String lottery_id;
    private int entry_id;
    private String productIds;


    @Override
    protected void initViews() {
        rl_root = $(R.id.rl_root);
        lpv_pan = $(R.id.lpv_pan);
        iv_start = $(R.id.iv_start);
        lv_lottey_info = $(R.id.lv_lottey_info);
        iv_start.setOnClickListener(this);
        lpv_pan.setArrowRes(R.drawable.lottey_dial_arrow);
        lpv_pan.setWinListener(this);
        presenter = new HomeLotteyFragmentPresenterImpl(this);
    }

    @Override
    protected View getLoadingTargetView() {
        // The base class uses rl_root as the target for its loading and error views.
        return rl_root;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_lottey_home;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading stays shown until onResourceReady hides it or an error view takes its place.
        toggleShowLoading(true,null);
        presenter.getResInfo(mContext);
    }

    /**
     * Polls the winner list on a background Timer. The timer == null guard means repeated dial
     * resource results, such as retries, never stack extra timers. Each tick spawns its own
     * Thread, and lottery_id is read at run time, so it picks up the latest value.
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
            // The first poll runs at once (delay 0), then every 30 000 ms.
            timer.schedule(task, 0, 30*1000);
        }
    }



    @Override
    protected void onFirstUserVisible() {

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
                // Taps are ignored while the dial is running, so one spin cannot fire a second
                // draw request.
                if(lpv_pan.isStart()){
                    return;
                }
                // Outside HomeActivity a draw is always allowed. Inside it, canLotty must be true;
                // otherwise only a toast is shown and no request is made.
                if(!(getActivity() instanceof HomeActivity)||((HomeActivity)getActivity()).canLotty){
                    // The dial starts before the server answers. A failed draw request stops it
                    // again in onFailure.
                    lpv_pan.preStart();
                    // Sends an empty string as the third argument; LotteyDialFragment passes its
                    // result_id here.
                    presenter.startLottey(mContext,lottery_id,"");
                }else {
                    Toast.makeText(getContext(),"您已抽过奖或无抽奖权限",Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                super.onClick(v);

        }
    }

    @Override
    public void lotteryEnd(String msg) {
        Bundle bundle = new Bundle();
        // winInfo is only set by a draw success, so this relies on the spin having been started
        // from that path.
        bundle.putString("winInfo",winInfo.getWish_language());
        readyGo(LotteryWinDialogActivity.class,bundle);
    }

    /**
     * Dial errors are ignored here, with no message shown.
     */
    @Override
    public void lotteryErroy(String msg) {
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        switch (requestCode){
            case REQUEST_CODE_GET_LOTTEY_DIAL_RES:
                RequestGetLotteyDialRes dialRes = (RequestGetLotteyDialRes) data;
                // getData() is read without a null check, so the response must carry data.
                panResUrl = dialRes.getData().getLottery_img();
                lottery_id = dialRes.getData().getLottery_id();
                // The poll starts before the URL check, so winners are still polled when the dial
                // image is missing or fails to load.
                initGunping();
                // An empty image URL is treated as a dial resource failure, which shows the error
                // view with a retry.
                if(TextUtils.isEmpty(panResUrl)){
                    onFailure(requestCode,"资源加载失败");
                    return;
                }
                // The application context keeps this load from being tied to the fragment's
                // lifecycle.
                Glide.with(mContext.getApplicationContext()).
                        asBitmap().
                        load(panResUrl).
                        into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                toggleShowLoading(false,null);
                                // The dial face is set only once the bitmap has arrived; until
                                // then the loading view covers it.
                                lpv_pan.setPanRes(new BitmapDrawable(bitmap));
                            }
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // The retry repeats the whole dial resource request, not just the
                                // image load. initGunping's guard keeps the poll timer single.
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
                // Passes award count, reward id and wish text to the dial, which has been running
                // since preStart.
                lpv_pan.startLottey(winInfo.getAward_count(),winInfo.getReward_id(),winInfo.getWish_language());
                return;
            case REQUEST_CODE_GET_LOTTEY_DIAL_WIN_LIST:
                RequestGetLotteryDialWinList requestGetLotteryDialWinList = (RequestGetLotteryDialWinList) data;
                // A null or empty list, or a detached fragment (getActivity() null), leaves the
                // previous entries on screen.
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
                    // The scroller ticks every 27 ms after a 150 ms delay. It is created once, so
                    // later polls only change the list contents.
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
                // Stops the dial started by preStart in onClick, then shows the server message.
                lpv_pan.stopLottey();
                showToast(msg);
                return;
            // Win list failures are dropped; the next 30-second tick polls again.
            default:
                return;
        }
    }

    public void hidePan(){
        // The null check lets callers use this before initViews has bound the dial; showPan does
        // the same.
        if(lpv_pan!=null)
            lpv_pan.setVisibility(View.GONE);
    }

    public void showPan(){
        if(lpv_pan!=null)
            lpv_pan.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // After these cancels no new ticks run, though a poll Thread that has already started may
        // still finish.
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
