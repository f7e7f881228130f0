/*
 * VideoView player page whose play URL arrives asynchronously from the presenter. startPlay runs
 * only from onSuccess, and until then mVideoUri is null, which makes the network receiver and the
 * pause, resume and stop handlers skip all playback work. When a network change arrives,
 * doWhenNetworkChange either reloads through restartPlayVideo or, while offline with an incomplete
 * buffer, starts a one-second Timer that pauses near the buffered end. mPlayingPos and
 * mLastLoadLength are shared by these paths and the lifecycle methods: a saved position is
 * consumed (reset to 0) by whichever path resumes playback.
 */
package com.cylerix.aiyou.wawa.activity.wenba;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;
import android.widget.VideoView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.control.presenter.WenbaVideoPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.WenbaVideoPresenterImpl;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.wenba.RequestGetWenBaVideoUrl;
import com.cylerix.aiyou.wawa.domain.wenba.WenbaVideoUrlInfo;
import com.cylerix.aiyou.wawa.net.HostManager;
import com.cylerix.aiyou.wawa.utils.DialogUtil;
import com.cylerix.aiyou.wawa.utils.NetworkHelper;

import java.util.Timer;
import java.util.TimerTask;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_WENBA_VIDEO_INFO;

/**
 * 视频播放页面
 * Plain VideoView page. The play URL is fetched by info_key, and network changes are watched
 * for http streams.
 */
public class VideoPlayerActivity extends Activity implements BaseView {

    private VideoView vv_video;

    private static final String SCHEME_HTTP = "http";
    private String videoPath;
    private String info_key;
    /**
     * Safety margin: polling pauses playback once the position is within this many ms of the
     * buffered end.
     */
    private int deltaTime = 2500;   //单位 毫秒，用于判断播放与缓冲的时间差

    private Uri mVideoUri;

    /**
     * Last value from NetworkHelper.getNetworkType; 0 is handled as no network.
     */
    private int mNetworkState = 0;  // 网络状态
    private int mPlayingPos = 0;  // 播放位置
    /**
     * -1 means no buffered end has been measured; it is set in doWhenNetworkChange and reset after
     * each restart.
     */
    private int mLastLoadLength = -1;   //上一次缓冲的位置

    private Timer mCheckPlayingProgressTimer;    // 网络变化,定时器
    private BroadcastReceiver mNetworkReceiver;  // 网络变化,广播接收器
    private WenbaVideoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_player);
        info_key = getIntent().getStringExtra("info_key");
        // Overwritten by the server's play_url in onSuccess before startPlay reads it, and
        // startPlay is called from nowhere else.
        videoPath = "http://" + HostManager.host("video.example") + "/sample/video.mp4?auth_key=AUTH_KEY_PLACEHOLDER";
        vv_video = findViewById(R.id.vv_video);
        vv_video.setMediaController(new MyMediaController(this));
        // Shows a short toast and closes the page when the video finishes.
        vv_video.setOnCompletionListener(mp -> {
            Toast.makeText(getApplicationContext(), "播放完毕", Toast.LENGTH_SHORT).show();
            finish();
        });
        initData();
        // Registered before any URI exists; the receiver ignores broadcasts until startPlay sets
        // mVideoUri.
        registerNetworkReceiver();
    }

    private void initData() {
        presenter = new WenbaVideoPresenterImpl(this, this);
        presenter.getVideoUrl(info_key);
    }

    private void registerNetworkReceiver() {
        // The receiver is built once and reused if registration runs again.
        if (mNetworkReceiver == null) {
            mNetworkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    String scheme = mVideoUri != null ? mVideoUri.getScheme() : null;
                    // Only a scheme equal to "http" in any case passes, so other schemes, https
                    // included, ignore network changes.
                    if (mVideoUri != null && SCHEME_HTTP.equalsIgnoreCase(scheme)) {
                        // 网络连接变动的广播
                        if (action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
                            doWhenNetworkChange();
                        }
                    }
                }
            };
        }
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkReceiver, filter);
    }


    /**
     * 网络变化时处理播放逻辑：
     * 网络不可用且视频未缓冲完毕时，定时检查播放位置，接近缓冲位置时暂停；
     * 否则重新播放
     */
    public void doWhenNetworkChange() {
        mNetworkState = NetworkHelper.getNetworkType(this);
        int percent = vv_video.getBufferPercentage();   // 获取当前视频缓冲的百分比
        // Buffered end in ms. Example: duration 200000 at 40% buffered gives 80000, and the timer
        // then pauses once the position reaches 77500.
        mLastLoadLength = (vv_video.getDuration() * percent / 100);
        int playPos = vv_video.getCurrentPosition();
        // A position of 0 is not stored, so an earlier saved position survives.
        if(playPos > 0) {
            mPlayingPos = playPos; // 当前播放的位置
        }

        if (mNetworkState != 0 ||
                percent >= 100) {
            // 网络可用,或者视频已经缓冲完毕，直接重新播放
            restartPlayVideo();
        } else {
            // 网络不可用，而且未缓冲完毕,用定时器轮询当前播放位置，
            if (mCheckPlayingProgressTimer == null) {
                // An existing timer is reused; each offline call schedules one more task on it.
                mCheckPlayingProgressTimer = new Timer();
            }

            // Ticks on the Timer thread; the live position is read and the player paused on the
            // main thread. The timer is cancelled in restartPlayVideo and onDestroy.
            mCheckPlayingProgressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        //播放位置与mLastLoadLength的差距小于2.5s的时候，会有频繁缓冲的可能
                        if(vv_video.getCurrentPosition() >= (mLastLoadLength - deltaTime)){
                            // 终止播放，避免频繁加载出现
                            vv_video.pause();
                        }
                    });
                }
            }, 0, 1000);    // 立即开启定时任务，定时任务每隔1秒执行一次
        }
    }

    /**
     * Does nothing until a URI exists. Polling is cancelled first so the timer cannot pause the
     * restarted video.
     */
    private void restartPlayVideo() {
        if(mVideoUri != null) {
            if (mCheckPlayingProgressTimer != null) {
                mCheckPlayingProgressTimer.cancel();
                mCheckPlayingProgressTimer = null;
            }

            // Reloading the URI rebuilds the stream; start comes before seekTo for the reason
            // noted in onResume, then the saved position is consumed.
            vv_video.setVideoURI(mVideoUri);
            vv_video.start();
            vv_video.seekTo(mPlayingPos);  // 设置指定的位置，重新播放
            mLastLoadLength = -1;  // 重置上一次缓冲的位置
            mPlayingPos = 0;
        }
    }

    private void unregisterNetworkReceiver() {
        if (mNetworkReceiver != null) {
            unregisterReceiver(mNetworkReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Offline http playback only shows a toast; otherwise a position saved in onPause is
        // replayed and then cleared.
        if(mVideoUri != null) {
            mNetworkState = NetworkHelper.getNetworkType(this);
            if (SCHEME_HTTP.equalsIgnoreCase(mVideoUri.getScheme())
                    && mNetworkState == 0) {
                Toast.makeText(getApplicationContext(),"网络不给力,请检查后再试", Toast.LENGTH_LONG).show();
            } else {
                //重新播放
                if(mPlayingPos > 0) {
                    vv_video.start();    // 播放立即开启,seekTo 一定要在start之后，不然从0开始播放
                    vv_video.seekTo(mPlayingPos);
                    mPlayingPos = 0;
                    mLastLoadLength = -1;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        //保存当前的播放位置
        if(mVideoUri != null) {
            // Saved before pausing, so onResume, or a network restart, can continue from here.
            mPlayingPos = vv_video.getCurrentPosition();  // 获取当前播放的位置
            vv_video.pause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if(mVideoUri != null) {
            // stopPlayback releases the player, so resuming afterwards relies on the position
            // saved in onPause.
            if(vv_video.isPlaying() || vv_video.canPause()) {
                vv_video.stopPlayback();  //完全终止播放，释放资源
            }
            mLastLoadLength = 0;
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancelled here as well as in restartPlayVideo, so no polling task outlives the page.
        if(mCheckPlayingProgressTimer != null) {
            mCheckPlayingProgressTimer.cancel();
            mCheckPlayingProgressTimer = null;
        }

        //复原屏幕亮度
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Clears any brightness override on this window, returning brightness to the system
        // setting.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        window.setAttributes(lp);

        // Pairs with the registration in onCreate.
        unregisterNetworkReceiver();  // 取消注册广播接收器
        super.onDestroy();
    }

    /****************************************************
     *    BaseView
     ****************************************************/
    @Override
    public <T> void onSuccess(int reqId, T result) {
       // Missing data is routed to the failure dialog with an empty message, so the default text
       // shows.
       if (reqId == REQUEST_CODE_GET_WENBA_VIDEO_INFO){
           RequestGetWenBaVideoUrl info = (RequestGetWenBaVideoUrl) result;
           WenbaVideoUrlInfo urlInfo = info.getData();
           if (urlInfo != null){
               // play_url replaces videoPath, and each successful response starts playback once.
               videoPath = urlInfo.getPlay_url();
               startPlay();
           }else {
               // A response without data goes through the same retry dialog as a failed request.
               onFailure(REQUEST_CODE_GET_WENBA_VIDEO_INFO,"");
           }
       }
    }

    @Override
    public void onFailure(int reqId, String msg) {
        if (reqId == REQUEST_CODE_GET_WENBA_VIDEO_INFO){
            DialogUtil.showCommonDialog(this, "提示", TextUtils.isEmpty(msg) ? "获取播放地址失败，是否重试？" : msg,
                    "重试", "取消", new DialogUtil.DialogButtonClickListener() {
                @Override
                public void positiveClick() {
                    // Retry repeats the request with the same info_key; its outcome comes back
                    // through these BaseView callbacks. Cancel does nothing, leaving the page
                    // without a video.
                    presenter.getVideoUrl(info_key);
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


    private void startPlay() {
        // Setting mVideoUri here is what turns on the receiver, onResume, onPause and onStop
        // handling.
        mVideoUri = Uri.parse(videoPath);
        vv_video.setVideoPath(mVideoUri.toString());
        vv_video.start();
        vv_video.requestFocus();
    }

    @Override
    public void onBackPressed() {
        // Back closes only after confirmation; cancelling leaves playback running.
        DialogUtil.showCommonDialog(this, "退出播放", "是否关闭视频?", "关闭", "取消", new DialogUtil.DialogButtonClickListener() {
            @Override
            public void positiveClick() {
                finish();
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
