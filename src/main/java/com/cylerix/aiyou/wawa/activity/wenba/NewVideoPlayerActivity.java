/*
 * Full-screen ExoPlayer page that plays one video URL from the intent and tracks playback
 * statistics for it. A path containing ".m3u8" gets an HLS source, and any other path gets a
 * progressive extractor source. initVideoParams seeds the statistics from intent extras. The
 * player-state callback then updates the buffering count and the start and end times, and the
 * bandwidth callback adds up bytes, transfer time and peak bitrate. The statistics are uploaded
 * once, when playback ends. Back and the full-screen button both go through closeVideo, which
 * returns the resume position and every statistic as the activity result, so a relaunch with those
 * extras continues the same count.
 */
package com.cylerix.aiyou.wawa.activity.wenba;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.view.videoplayer.MyPlayerControlView;
import com.cylerix.aiyou.wawa.view.videoplayer.MyPlayerView;
import com.telratro.datacollection.DataCollectionSDKManager;

public class NewVideoPlayerActivity extends Activity implements MyPlayerControlView.ControlButtonClickListener, Player.EventListener, BandwidthMeter.EventListener {
    /**
     * Created with no looper argument, so it is bound to the thread that builds the activity;
     * bandwidth samples are therefore posted to the main thread alongside the player callbacks.
     */
    private Handler handler = new Handler();
    private String videoPath;
    /**
     * Never read from the intent, so it is 0 until onPause or closeVideo stores the current window
     * index.
     */
    private int resumeWindow;
    /**
     * Milliseconds. It starts from the caller's extra, is applied on the first READY state and in
     * onResume, and is handed back in closeVideo.
     */
    private long resumePosition;
    private ExoPlayer player;
    private MyPlayerView id_video_view;
    /**
     * Both data source factories share this meter, so every downloaded byte is reported to
     * onBandwidthSample.
     */
    DefaultBandwidthMeter bandwidthMeter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_new_video_player);
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("videoPath");
        resumePosition = intent.getLongExtra("resumePosition", 0);
        // Runs before the player exists, so the statistics fields already hold the caller's values
        // when the first callbacks arrive.
        initVideoParams();   // 视频参数设置
        id_video_view = findViewById(R.id.id_video_view);
        id_video_view.setControlButtonClickListener(this);
        id_video_view.getController().setFullScreenStatus(true);  // 设置状态为全屏
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultRenderersFactory(this),
                new DefaultTrackSelector(), new DefaultLoadControl());
        bandwidthMeter = new DefaultBandwidthMeter();
        bandwidthMeter.addEventListener(handler, this);  // 设置带宽监听器。
        // Carries the user agent and the bandwidth meter; the HLS branch wraps this factory once
        // more with the same meter.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "aiyouzhuawawa"), bandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        id_video_view.setPlayer(player);

        // Plain substring test, so a URL with ".m3u8" anywhere in it, including its query, takes
        // the HLS branch.
        if (videoPath.contains(".m3u8")) {    // 视频链接是 HLS 格式的
            Uri hlsUri = Uri.parse(videoPath);
            DefaultDataSourceFactory hlsDataSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter, dataSourceFactory);
            HlsMediaSource mediaSource = new HlsMediaSource.Factory(hlsDataSourceFactory).createMediaSource(hlsUri, null, null);
            player.addListener(this);
            player.setPlayWhenReady(true);
            // resumeWindow is still 0 here, so this seek starts at the beginning. The caller's
            // resumePosition is applied later, on the first READY state.
            player.seekTo(resumeWindow);
            player.prepare(mediaSource);   // 准备资源
        } else {
            Uri videoUri = Uri.parse(videoPath);
            ExtractorMediaSource videoSource = new ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);
            player.prepare(videoSource);   // 准备资源
            player.addListener(this);
            player.seekTo(resumeWindow);
            player.setPlayWhenReady(true);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            // A freshly prepared player still at position 0 is skipped here and left to the READY
            // handler. After a pause at 42000 ms, this seeks back to 42000.
            if (player.getCurrentPosition() > 0) {
                player.setPlayWhenReady(true);
                player.seekTo(resumePosition);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Saves the position only while playback was requested, so a player that was already
            // paused keeps the earlier resumePosition.
            if (player.getPlayWhenReady()) {
                resumeWindow = player.getCurrentWindowIndex();
                // Clamped so a negative content position is stored as 0.
                resumePosition = Math.max(0, player.getContentPosition());
                player.setPlayWhenReady(false);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    /**
     * Nulls the player and zeroes the resume state, so later lifecycle calls and closeVideo skip
     * all player work.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            resumeWindow = 0;
            resumePosition = 0;
            player = null;
        }
    }

    @Override
    public void onBackPressed() {
        closeVideo();
    }

    @Override
    public void onFullScreenButtonClick() {
        closeVideo();
    }


    /**
     * Captures the position the same way onPause does, then returns it with every statistic as
     * RESULT_OK extras. The extra types match the getters in initVideoParams (catonTime as int,
     * the rest as long, String or boolean), so a relaunch reads them back unchanged.
     */
    private void closeVideo() {
        if (player != null && player.getPlayWhenReady()) {
            resumeWindow = player.getCurrentWindowIndex();
            resumePosition = Math.max(0, player.getContentPosition());
            player.setPlayWhenReady(false);
        }
        Intent intent = new Intent();
        intent.putExtra("resumePosition", resumePosition);
        intent.putExtra("videoStartTime", videoStartTime);
        intent.putExtra("videoEndTime", videoEndTime);
        intent.putExtra("reqStartTime", reqStartTime);
        intent.putExtra("playStatus", playStatus);
        intent.putExtra("videoPlayTime", videoPlayTime);
        intent.putExtra("catonTime", catonTime);
        intent.putExtra("firstBufferTime", firstBufferTime);
        intent.putExtra("countBufferTime", countBufferTime);
        intent.putExtra("firstLoadTime", firstLoadTime);
        intent.putExtra("videoName", videoName);
        intent.putExtra("alreadUpload", alreadUpload);
        intent.putExtra("firstLoad", firstLoad);
        intent.putExtra("video_octets", video_octets);
        intent.putExtra("bitrate", bitrate);
        intent.putExtra("videoType", videoType);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Defaults are 0 for numbers, null for strings, false for alreadUpload and true for firstLoad.
     * A first launch therefore starts a fresh count, while a relaunch with closeVideo's extras
     * continues it.
     */
    private void initVideoParams() {
        Intent intent = getIntent();
        videoStartTime = intent.getLongExtra("videoStartTime", 0);
        videoEndTime = intent.getLongExtra("videoEndTime", 0);
        reqStartTime = intent.getLongExtra("reqStartTime", 0);
        playStatus = intent.getLongExtra("playStatus", 0);
        videoPlayTime = intent.getLongExtra("videoPlayTime", 0);
        catonTime = intent.getIntExtra("catonTime", 0);
        firstBufferTime = intent.getLongExtra("firstBufferTime", 0);
        countBufferTime = intent.getLongExtra("countBufferTime", 0);
        video_octets = intent.getLongExtra("video_octets", 0);
        firstLoadTime = intent.getLongExtra("firstLoadTime", 0);
        bitrate = intent.getLongExtra("bitrate", 0);
        videoName = intent.getStringExtra("videoName");
        videoType = intent.getStringExtra("videoType");
        alreadUpload = intent.getBooleanExtra("alreadUpload",false);
        firstLoad = intent.getBooleanExtra("firstLoad", true);
    }


    /********************************播放器实现的接口方法
     ***********************************************************************************************/

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
        System.out.println("playerTest :  onTimelineChanged " +
                " = { " + "timeline = " + timeline + " " + " manifest = " + manifest + " reason = " + reason);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        System.out.println("playerTest :  onTracksChanged " +
                " = { " + "trackGroups = " + trackGroups.toString() + "  trackSelections = " + trackSelections.toString());
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        System.out.println("playerTest :  onLoadingChanged " +
                " = { " + "isLoading = " + isLoading);
        // Overwritten on every loading start until the first bandwidth sample clears firstLoad, so
        // it keeps the last load start before any data arrived.
        if (isLoading && firstLoad) {
            firstLoadTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Stored on every change, so the uploaded status is the last state seen, which is ENDED
        // when the upload runs.
        playStatus = playbackState;
        System.out.println("playerTest :  onPlayerStateChanged = " + playbackState);
        switch (playbackState) {
            case ExoPlayer.STATE_IDLE:        // 空闲
                break;
            case ExoPlayer.STATE_BUFFERING:   // 缓冲
                // Counts every entry into BUFFERING, including the one that normally follows
                // prepare; the upload reports one less.
                catonTime = catonTime + 1;
                break;
            case ExoPlayer.STATE_READY:       // 准备好了
                // firstSeek is never reset, so the resumePosition seek happens only once per
                // activity instance.
                if (!firstSeek) {
                    firstSeek = true;
                    player.seekTo(resumePosition);
                }
                // Only set while 0, so a start time carried in from the caller is kept.
                if (videoStartTime == 0){
                    videoStartTime = System.currentTimeMillis();
                }
                break;
            case ExoPlayer.STATE_ENDED:       // 结束
                // The upload happens only here; closing before the end returns the statistics to
                // the caller instead.
                videoEndTime = System.currentTimeMillis();
                upLoadVideoInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 播放视频数据,播放结束 上传视频信息
     */
    private void upLoadVideoInfo() {
        // alreadUpload travels back through closeVideo's extras, so a relaunched page does not
        // send twice. Nothing is sent if READY was never reached or no bytes were sampled.
        if (alreadUpload) return;
        if (videoStartTime == 0 || video_octets == 0) return;
        // Every value is sent as a string; the third and fourth arguments are empty and
        // videoStartTime fills two slots. The buffering count drops one when positive: catonTime 3
        // is sent as "2", and 0 stays "0".
        DataCollectionSDKManager.getInstance().uploadVideoInfo(videoStartTime + "", videoEndTime + "","", "", reqStartTime + "", videoName + "",
                bitrate + "", playStatus + "", videoStartTime + "", catonTime > 0 ? (catonTime - 1) + "" : catonTime + "", firstBufferTime + "",
                video_octets + "", countBufferTime + "",videoType);
        alreadUpload = true;
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        System.out.println("playerTest :  onPositionDiscontinuity " +
                " = { " + "reason = " + reason);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        System.out.println("playerTest :  onRepeatModeChanged " +
                " = { " + "repeatMode = " + repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        System.out.println("playerTest :  onShuffleModeEnabledChanged " +
                " = { " + "shuffleModeEnabled = " + shuffleModeEnabled);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        System.out.println("playerTest :  onPlayerError " +
                " = { " + "error = " + error.toString());
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        System.out.println("playerTest :  onPlaybackParametersChanged " +
                " = { " + "playbackParameters = " + playbackParameters);
    }

    @Override
    public void onSeekProcessed() {
        System.out.println("playerTest :  onSeekProcessed " + " " );
    }

    // BandwidthMeter.EventListener 带宽采样回调
    @Override
    public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {
        // Summed across samples and added to any totals carried in from the caller, giving total
        // transfer time and total bytes.
        countBufferTime = countBufferTime + elapsedMs;
        video_octets = video_octets + bytes;
        if (firstLoad){
            // Measured from the caller's reqStartTime; if no reqStartTime was passed, it is 0 and
            // this stores the raw current time.
            firstBufferTime = System.currentTimeMillis() - reqStartTime;
            firstLoad = false;
        }
        // Keeps the peak: estimates of 800000, 1200000 and 900000 leave bitrate at 1200000.
        if (bitrate < bitrateEstimate) {          // 视频最大的比特率
            bitrate = bitrateEstimate;
        }
        System.out.println("playerTest :  [ elapsedMs = " + elapsedMs + " , bytes = " + bytes + "  , bitrate = " + bitrateEstimate);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }


    /******************************* 视频参数设置部分 ****************************************/
    private long videoStartTime;      // 视频开始播放的时间（ms）
    private long videoEndTime;        // 视频播放结束时间（上报时间）
    private long reqStartTime;        // 请求开始时间（ms）
    private long playStatus;          // 视频播放状态 (ready 3, end 4)

    /**
     * Only read from the intent and returned in closeVideo; nothing in this class updates it.
     */
    private long videoPlayTime;       // 视频播放累计时长
    private int catonTime;            // 视频播放卡住的次数
    private long firstBufferTime;     // 第一次缓冲的时间
    private long countBufferTime;     // 每一次缓冲的累计时间
    private long video_octets;        // 视频总大小
    private long firstLoadTime;       // 开始加载数据的时间
    private long bitrate;             // 视频播放最大码率（速度）
    private String videoName;         // 视频名称
    private boolean alreadUpload;     // 是否已上传过视频统计数据
    private boolean firstLoad;        // true缓冲第一次加载数据。
    /**
     * Not carried in the extras, so every new instance performs its resume seek on the first
     * READY.
     */
    private boolean firstSeek;
    private String videoType;

}
