/*
 * Shows one course video from a list of related course videos, lets the user buy it, share it or
 * play it, and records playback and viewing-time metrics. initData reads filter ids from the
 * Intent and asks the presenter for the list. The presenter answers through onSuccess or
 * onFailure, keyed by request code. The list reply fills the page through setVideoInfo. A play tap
 * on a bought course asks for a play URL, and that reply builds an ExoPlayer. A purchase reply
 * reloads the list. Player state callbacks and bandwidth samples fill a set of metric fields.
 * These fields go to the full-screen activity and come back, are reported at most once by
 * upLoadVideoInfo, and viewing time is reported by uploadLearnTime when the video changes or the
 * screen closes.
 */
package com.cylerix.aiyou.wawa.activity.wenba;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashChunkSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.ABaseActivity;
import com.cylerix.aiyou.wawa.adapter.wenba.WenBaKeListAdapter;
import com.cylerix.aiyou.wawa.control.presenter.WenbaVideoPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.WenbaVideoPresenterImpl;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.wenba.RequestGetVideoList;
import com.cylerix.aiyou.wawa.domain.wenba.RequestGetWenBaVideoUrl;
import com.cylerix.aiyou.wawa.domain.wenba.VideoInfo;
import com.cylerix.aiyou.wawa.domain.wenba.WenbaVideoUrlInfo;
import com.cylerix.aiyou.wawa.utils.DialogUtil;
import com.cylerix.aiyou.wawa.utils.KeDataUtil;
import com.cylerix.aiyou.wawa.view.videoplayer.MyPlayerControlView;
import com.cylerix.aiyou.wawa.view.videoplayer.MyPlayerView;
import com.telratro.datacollection.DataCollectionSDKManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.util.ArrayList;
import java.util.List;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_DO_BUY_VIDEO;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_WENBA_VIDEO_INFO;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_WENBA_VIDEO_LIST;

/**
 * Listens to list-row taps, presenter results, player control buttons, ExoPlayer events and
 * bandwidth-meter samples, so most callbacks land on this one object and share its fields.
 */
public class WenbaVideoDetailActivity extends ABaseActivity implements
        AdapterView.OnItemClickListener, BaseView, MyPlayerControlView.ControlButtonClickListener, Player.EventListener, BandwidthMeter.EventListener {

    private ImageView iv_img;
    private ImageView iv_play;
    private TextView tv_name;
    private TextView tv_teacher;
    private TextView tv_ke_desp;
    private ListView lv_ke_list;
    private TextView tv_buy_info;
    private TextView tv_buy_price;
    private TextView tv_buy_button;
    private MyPlayerView id_video_view;
    private ScrollView sc_content;

    /**
     * Seven filter ids taken from the Intent and passed unchanged to every getVideoList call. The
     * call order differs from the field order: leixing, banben and ce come before danyuan.
     */
    private String xueduan_attrid;
    private String nianji_attrid;
    private String xueke_attrid;
    private String danyuan_attrid;
    private String leixing_attrid;
    private String banben_attrid;
    private String ce_attrid;

    private WenbaVideoPresenter presenter;
    /**
     * The adapter is built on this same list object. It is never replaced, only cleared and
     * refilled by the list reply.
     */
    private List<VideoInfo> list = new ArrayList<>();
    /**
     * Index of the selected video, from the Intent extra "positon" (default 0). Every
     * list.get(positon) depends on it being below list.size(), which setVideoInfo,
     * titleRightTextClick and onClick check first.
     */
    private int positon;
    private WenBaKeListAdapter adapter;
    private String id;
    /**
     * Null until a play-URL reply arrives, and set back to null by releasePlayer.
     */
    private ExoPlayer player;
    /**
     * Created with the activity, so bandwidth-meter callbacks delivered through it run on the main
     * thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * The field stays true. Only the non-HLS branch reads it, and onPlayerStateChanged has a
     * parameter of the same name that hides it.
     */
    private boolean playWhenReady = true;
    private String videoPath;
    /**
     * Set by onPause and before going full screen, reset to 0 by releasePlayer. resumePosition can
     * also be overwritten by the full-screen result.
     */
    private int resumeWindow;
    private long resumePosition;


    private String videoName;//视频名称
    private String videoType;//视频类型

    private long reqStartTime;//视频请求的开始时间戳
    private long videoStartTime;//视频播放开始时间戳
    private long videoEndTime;//视频播放的结束时间戳
    /**
     * Only filled from the full-screen result, then sent on to the report.
     */
    private long videoPlayTime;//视频播放的时长
    /**
     * Incremented on every entry into buffering. The report subtracts one from any positive count.
     */
    private int catonTime;//视频卡顿的次数
    private long playStatus;//播放状态
    private long firstBufferTime;//首次缓冲时长
    private long firstLoadTime;//首次加载时长
    private long countBufferTime;//缓冲总时长
    /**
     * Highest bitrate seen in any bandwidth sample; onBandwidthSample's parameter of the same name
     * forces the this.bitrate form there.
     */
    private long bitrate;//播放时最大带宽
    private long video_octets;//视频加载的总大小

    private DefaultBandwidthMeter bandwidthMeter;
    /**
     * True between a new URL request and its first bandwidth sample. It makes only that first
     * sample set firstBufferTime.
     */
    private boolean firstLoad = true;

    /**
     * Once true, upLoadVideoInfo returns at once. Only the full-screen result can set it back to
     * false.
     */
    private boolean alreadUpload = false;//是否已经上报

    @Override
    protected String setTitle() {
        return "课程详情";
    }

    @Override
    protected int setViewResID() {
        return R.layout.activity_wenba_video_detail;
    }

    @Override
    protected void initUI() {

        // Holds the flag for the whole life of this window, whether or not a video is playing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮

        iv_img = $(R.id.iv_img);
        iv_play = $(R.id.iv_play);
        tv_name = $(R.id.tv_name);
        tv_teacher = $(R.id.tv_teacher);
        tv_ke_desp = $(R.id.tv_ke_desp);
        lv_ke_list = $(R.id.lv_ke_list);
        tv_buy_info = $(R.id.tv_buy_info);
        tv_buy_price = $(R.id.tv_buy_price);
        tv_buy_button = $(R.id.tv_buy_button);
        ImageView iv_share = $(R.id.iv_share);
        sc_content = $(R.id.sc_content);

        //播放器
        id_video_view = $(R.id.id_video_view);
        id_video_view.setControlButtonClickListener(this);

        // Focus is requested here and again in onResume so it sits on the scrolling container
        // rather than on a child such as the list.
        sc_content.setFocusable(true);
        sc_content.setFocusableInTouchMode(true);
        sc_content.requestFocus();

        //设置播放图框的大小
        int width = getResources().getDisplayMetrics().widthPixels;
        // Integer arithmetic with the multiply first: a 1080-pixel-wide screen gives 1080 * 170 =
        // 183600, and 183600 / 309 = 594 pixels. The cover and the player view get the same
        // height, so swapping one for the other keeps the layout steady.
        int height = width * 170 / 309;
        ViewGroup.LayoutParams lp = iv_img.getLayoutParams();
        lp.height = height;
        iv_img.setLayoutParams(lp);

        ViewGroup.LayoutParams lp2 = id_video_view.getLayoutParams();
        lp2.height = height;
        id_video_view.setLayoutParams(lp2);


        lv_ke_list.setOnItemClickListener(this);
        // Taps on these three views go to onClick.
        setClickListener(iv_play, tv_buy_button, iv_share);

        // One meter is shared by every data source built later, so samples from all videos reach
        // onBandwidthSample.
        bandwidthMeter = new DefaultBandwidthMeter();
        bandwidthMeter.addEventListener(handler, this);

        firstLoad = true;
    }

    @Override
    protected void initData() {
        // A missing extra gives null, which is passed on to the presenter as is.
        id = getIntent().getStringExtra("id");
        xueduan_attrid = getIntent().getStringExtra("xueduan_attrid");
        nianji_attrid = getIntent().getStringExtra("nianji_attrid");
        xueke_attrid = getIntent().getStringExtra("xueke_attrid");
        danyuan_attrid = getIntent().getStringExtra("danyuan_attrid");
        leixing_attrid = getIntent().getStringExtra("leixing_attrid");
        banben_attrid = getIntent().getStringExtra("banben_attrid");
        ce_attrid = getIntent().getStringExtra("ce_attrid");
        positon = getIntent().getIntExtra("positon", 0);
        // The presenter reports back to this activity as its BaseView.
        presenter = new WenbaVideoPresenterImpl(this, this);
        getVideoInfo();
    }

    //获取相关知识点所有视频的信息
    private void getVideoInfo() {
        // Hidden again by the list-success branch. On failure the error view offers a retry that
        // calls this method again.
        toggleShowLoading(true, null);
        // The first load passes false. The reload after a purchase passes true.
        presenter.getVideoList(xueduan_attrid, nianji_attrid, xueke_attrid, leixing_attrid, banben_attrid, ce_attrid, danyuan_attrid, false);
    }

    //设置当前选中视频的信息到UI
    private void setVideoInfo() {
        // With an empty list, positon 0 already fails this check, so only the toast appears.
        // Likewise a list of 3 with positon 3 shows the toast.
        if (list != null && list.size() > positon) {

            // Stops any video still playing before the new cover and texts appear. It also zeroes
            // the resume fields.
            releasePlayer();
            iv_img.setVisibility(View.VISIBLE);
            iv_play.setVisibility(View.VISIBLE);
            // Glide gets the application context, so image loads are not tied to this activity's
            // lifecycle.
            Glide.with(getApplicationContext()).load(list.get(positon).getKe_image()).into(iv_img);
            Glide.with(getApplicationContext()).load(R.drawable.play_course).into(iv_play);

            tv_name.setText(list.get(positon).getKe_title());
            tv_teacher.setText("教师：" + list.get(positon).getKe_teacher());
            // The course description is markup, rendered into styled text.
            tv_ke_desp.setText(Html.fromHtml(list.get(positon).getKe_content()));

            // Only is_buy == 1 counts as bought; any other value shows the price and the buy
            // button.
            if (list.get(positon).getIs_buy() != 1) {
                tv_buy_info.setText("课程售价：");
                tv_buy_price.setText(list.get(positon).getMoney() + "娃娃币");
                tv_buy_price.setVisibility(View.VISIBLE);
                tv_buy_button.setVisibility(View.VISIBLE);
            } else {
                tv_buy_info.setText("您已购买此课程");
                tv_buy_price.setVisibility(View.GONE);
                tv_buy_button.setVisibility(View.GONE);
            }

            // The adapter is built once. Later selections only move its highlighted row.
            if (adapter == null) {
                adapter = new WenBaKeListAdapter(list);
                adapter.setSelect(positon);
                lv_ke_list.setAdapter(adapter);
            } else {
                adapter.setSelect(positon);
            }

            // Shows the share text in the title bar; taps on it arrive at titleRightTextClick.
            getTopBarManager().showTitleRightText("分享");
        } else {
            showToast("无内容");
        }
    }

    /**
     * Reached from the title bar and from iv_share. It shares a WeChat mini-program card built
     * from the selected course's image, title and info_key, and only for bought courses.
     */
    @Override
    public void titleRightTextClick() {
        super.titleRightTextClick();
        // Nothing to share while no video is selected ("无内容").
        if (list.size() <= positon) {
            return;
        }
        if (list.get(positon).getIs_buy() != 1) {
            showToast("不可分享未购买课程，请购买后分享");
        } else {
            UMImage image = new UMImage(this, list.get(positon).getKe_image());//网络图片
            UMMin umMin = new UMMin("哎呦抓娃娃");
            umMin.setThumb(image);  //小程序消息封面图片
            umMin.setTitle(list.get(positon).getKe_title());  //小程序消息title
            umMin.setDescription(list.get(positon).getKe_title());//小程序消息描述
            // An info_key of "abc" gives the path "pages/index/main?info_key=abc".
            umMin.setPath("pages/index/main?info_key=" + list.get(positon).getInfo_key()); //小程序页面路径
            umMin.setUserName("YOUR_MINI_PROGRAM_ID"); //小程序原始id,在微信平台查询
            new ShareAction(WenbaVideoDetailActivity.this)
                    .withMedia(umMin)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .share();
        }
    }

    /**
     * The parameter positon hides the field of the same name. Tapping the row that is already
     * selected does nothing. The viewing time must be reported before the field changes, because
     * uploadLearnTime reads the keid at the current positon.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int positon, long l) {
        if (positon == adapter.getSelect()) {
            return;
        }
        uploadLearnTime();
        this.positon = positon;
        // Puts the page back at the top so the new video's cover and title are in view.
        sc_content.scrollTo(0, 0);
        setVideoInfo();
    }

    /**
     * iv_share has no check here; it goes to titleRightTextClick, which does its own. Views not
     * handled below are passed to the base class.
     */
    @Override
    public void onClick(View view) {
        // Without a selected video ("无内容") play and buy have nothing to act on.
        if (list.size() <= positon && (view.getId() == R.id.iv_play || view.getId() == R.id.tv_buy_button)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_share:
                titleRightTextClick();
                break;
            case R.id.tv_buy_button:
                // The price in the message is read when the dialog opens. The keid is read again
                // when the user confirms.
                DialogUtil.showCommonDialog(this, "购买课程", "是否花费 " + list.get(positon).getMoney() + " 娃娃币购买此课程", "购买", "取消", new DialogUtil.DialogButtonClickListener() {
                    @Override
                    public void positiveClick() {
                        // A successful purchase arrives as REQUEST_CODE_DO_BUY_VIDEO, which reloads
                        // the list.
                        presenter.buyVideo(list.get(positon).getKeid());
                    }

                    @Override
                    public void negativeClick() {
                    }

                    @Override
                    public void dialogCancel() {
                    }
                });
                break;
            case R.id.iv_play:
                // Only bought courses ask for a play URL (REQUEST_CODE_GET_WENBA_VIDEO_INFO).
                // Others get the purchase prompt instead.
                if (list.get(positon).getIs_buy() == 1) {
                    // Play URLs are requested by info_key, while purchases and viewing-time
                    // reports use keid.
                    presenter.getVideoUrl(list.get(positon).getInfo_key());
                } else {
                    DialogUtil.showCommonDialog(this, "购买提醒", "您还未购买此课程\n是否是否花费 " + list.get(positon).getMoney() + " 娃娃币购买此课程", "购买", "取消", new DialogUtil.DialogButtonClickListener() {
                        @Override
                        public void positiveClick() {
                            presenter.buyVideo(list.get(positon).getKeid());
                        }

                        @Override
                        public void negativeClick() {
                        }

                        @Override
                        public void dialogCancel() {
                        }
                    });

                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }


    /**
     * data is cast to the type that belongs to requestCode, so a reply paired with the wrong code
     * would throw ClassCastException.
     */
    @Override
    public <T> void onSuccess(int requestCode, T data) {
        switch (requestCode) {
            case REQUEST_CODE_GET_WENBA_VIDEO_LIST:
                toggleShowLoading(false, null);
                RequestGetVideoList result = (RequestGetVideoList) data;
                // positon is not reset. After a refresh the same index is selected again, and
                // setVideoInfo releases any player and shows the cover with the new bought state.
                list.clear();
                list.addAll(result.getDatalist());
                setVideoInfo();
                break;
            case REQUEST_CODE_GET_WENBA_VIDEO_INFO:
                RequestGetWenBaVideoUrl urlResponse = (RequestGetWenBaVideoUrl) data;

                WenbaVideoUrlInfo urlInfo = urlResponse.getData();
                // A reply with no data is handled as a failure with an empty message, which shows
                // an empty toast.
                if (urlInfo != null) {
                    videoPath = urlInfo.getPlay_url();
                    // With an empty URL the cover and play button stay visible, so the user can
                    // tap again.
                    if (TextUtils.isEmpty(videoPath)) {
                        showToast("播放地址为空，请稍后重试");
                    } else {
                        // Hiding the cover reveals the player view laid out beneath it.
                        iv_img.setVisibility(View.GONE);
                        iv_play.setVisibility(View.GONE);

                        TrackSelector trackSelector = new DefaultTrackSelector();

                        // A second reply (play tapped twice) releases the player the first one started.
                        releasePlayer();
                        // The player gets the default renderers and load control, and this
                        // activity as its event listener.
                        player = ExoPlayerFactory.newSimpleInstance(this,
                                new DefaultRenderersFactory(this), trackSelector, new DefaultLoadControl());
                        player.addListener(this);
                        // releasePlayer detached this screen from the meter; each new player attaches it again.
                        bandwidthMeter.addEventListener(handler, this);

                        // Passing bandwidthMeter makes these transfers report to
                        // onBandwidthSample, which accumulates the upload metrics.
                        DataSource.Factory mediaDataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "aiyouzhuawawa"), bandwidthMeter);
                        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        // Binds the player view to the new player, so its controls drive this
                        // instance.
                        id_video_view.setPlayer(player);

                        //视频类型获取
                        int startValue = videoPath.lastIndexOf('/');
                        videoName = videoPath.substring(startValue + 1);
                        if (videoName.contains("?")) {
                            videoName = videoName.replace("?", " ");
                            videoName = videoName.split(" ")[0];
                        }
                        String[] split = videoName.split("\\.");
                        // A name with no dot leaves videoType holding the value from the previous
                        // video.
                        if (split.length > 1) {
                            videoType = split[split.length - 1];
                        }


                        //是否是第一次加载
                        firstLoad = true;
                        // Any URL containing ".m3u8" is played as HLS; every other URL goes
                        // through the extractor source as a single file. firstLoad was just reset,
                        // so the first sample from this request measures its delay from the
                        // reqStartTime set below.
                        if (!videoPath.contains(".m3u8")) {
                            Uri uri = Uri.parse(videoPath);
                            MediaSource mediaSource = new ExtractorMediaSource(uri, mediaDataSourceFactory, extractorsFactory, null, null);
                            player.prepare(mediaSource);
                            player.setPlayWhenReady(playWhenReady);
                            // Window 0, position 0: a newly loaded file always starts from the
                            // beginning.
                            player.seekTo(0, 0);

                            // Set after prepare. onBandwidthSample subtracts it from the time of
                            // the first sample to get firstBufferTime.
                            reqStartTime = System.currentTimeMillis();
                        } else {
                            Uri uri = Uri.parse(videoPath);
                            String userAgent = Util.getUserAgent(this, "aiyouzhuawawa");
                            // The HTTP factory also gets bandwidthMeter, so HLS segment downloads
                            // feed onBandwidthSample too.
                            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter,
                                    new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
                            MediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri, null, null);
                            player.setPlayWhenReady(true);
                            // releasePlayer has just zeroed resumeWindow, so this seeks to window
                            // 0 at its default position. In this branch the seek comes before
                            // prepare.
                            player.seekTo(resumeWindow);
                            player.prepare(mediaSource);

                            reqStartTime = System.currentTimeMillis();
                        }
                    }
                } else {
                    onFailure(REQUEST_CODE_GET_WENBA_VIDEO_INFO, "");
                }
                break;
            case REQUEST_CODE_DO_BUY_VIDEO:
                //重新获取Video信息，刷新数据
                presenter.getVideoList(xueduan_attrid, nianji_attrid, xueke_attrid, leixing_attrid, banben_attrid, ce_attrid, danyuan_attrid, true);
                break;
            default:
                break;
        }
    }

    /**
     * A list failure replaces the page with an error view whose retry reloads the list. Buy and
     * play-URL failures only show the message.
     */
    @Override
    public void onFailure(int requestCode, String msg) {
        switch (requestCode) {
            case REQUEST_CODE_GET_WENBA_VIDEO_LIST:
                toggleShowError(true, msg, v -> getVideoInfo());
                break;
            case REQUEST_CODE_DO_BUY_VIDEO:
                showToast(msg);
                break;
            case REQUEST_CODE_GET_WENBA_VIDEO_INFO:
                showToast(msg);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when no player exists. Otherwise it stops and then releases the player.
     */
    private void releasePlayer() {
        if (player != null) {

            // Detaches this screen from the meter before the player goes away (the next player
            // attaches it again). The resume fields reset so the next video starts from 0.
            bandwidthMeter.removeEventListener(this);
            player.stop();
            player.release();
            resumeWindow = 0;
            resumePosition = 0;
            player = null;
        }
    }

    /**
     * Resumes only an existing player that has moved past position 0. It seeks to the position
     * saved by onPause, or to the one returned from full screen, since onActivityResult runs
     * before onResume.
     */
    @Override
    protected void onResume() {
        sc_content.setFocusable(true);
        sc_content.setFocusableInTouchMode(true);
        sc_content.requestFocus();
        super.onResume();
        if (player != null && player.getCurrentPosition() > 0) {
            player.setPlayWhenReady(true);
            player.seekTo(resumePosition);
        }
    }

    /**
     * Saves the position only while playback was wanted. A player the user had already paused
     * keeps the resume values saved earlier.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null && player.getPlayWhenReady()) {
            resumeWindow = player.getCurrentWindowIndex();
            resumePosition = Math.max(0, player.getContentPosition());
            player.setPlayWhenReady(false);
        }
    }

    /**
     * The player is released first. A missing end time becomes now. upLoadVideoInfo must run
     * before uploadLearnTime, because uploadLearnTime zeroes videoStartTime, and upLoadVideoInfo
     * would then skip the report.
     */
    @Override
    protected void onDestroy() {
        releasePlayer();
        if (videoEndTime == 0) {
            videoEndTime = System.currentTimeMillis();
        }
        //上传数据
        upLoadVideoInfo();
        uploadLearnTime();
        super.onDestroy();
    }

    //上报当前视频的学习时长（切换视频、离开页面时），下一个视频重新计时
    private void uploadLearnTime() {
        // Reports only after the video has reached the ready state. A zero end time is replaced by
        // the current time, and the keid is taken from the current positon. The times are zeroed
        // afterwards so the next video's first ready state starts a new timing.
        if (videoStartTime != 0) {
            new KeDataUtil().uploadKeLearnInfo(videoStartTime, videoEndTime != 0 ? videoEndTime : System.currentTimeMillis(), list.get(positon).getKeid());
        }
        videoStartTime = 0;
        videoEndTime = 0;
    }

    /**
     * Builds a DASH source whose chunk downloads report to bandwidthMeter, while its manifest
     * loads use a factory without the meter. Both send the user agent "ua".
     */
    private MediaSource buildMediaSource(Uri uri) {
        DashChunkSource.Factory dashChunkSourceFactory = new DefaultDashChunkSource.Factory(new DefaultHttpDataSourceFactory("ua", bandwidthMeter));
        DefaultHttpDataSourceFactory manifestDataSourceFactory = new DefaultHttpDataSourceFactory("ua");
        return new DashMediaSource.Factory(dashChunkSourceFactory, manifestDataSourceFactory).createMediaSource(uri);
    }


    /**
     * 全屏暂停视频播放
     */
    @Override
    public void onFullScreenButtonClick() {

        // Nothing to hand over before a play URL has been received.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }

        // Pauses in the same way as onPause. This player stays alive while paused, and onResume
        // can restart it after the full-screen screen returns.
        if (player != null && player.getPlayWhenReady()) {
            resumeWindow = player.getCurrentWindowIndex();
            resumePosition = Math.max(0, player.getContentPosition());
            player.setPlayWhenReady(false);
        }

        // The keys here match the ones read back in onActivityResult. The full-screen activity
        // therefore carries on with the same counters and returns them updated.
        Bundle bundle = new Bundle();

        bundle.putString("videoPath", videoPath);
        bundle.putLong("resumePosition", resumePosition);
        bundle.putLong("videoStartTime", videoStartTime);
        bundle.putLong("video_octets", video_octets);
        bundle.putLong("videoEndTime", videoEndTime);
        bundle.putLong("reqStartTime", reqStartTime);
        bundle.putLong("playStatus", playStatus);
        bundle.putLong("videoPlayTime", videoPlayTime);
        bundle.putInt("catonTime", catonTime);
        bundle.putLong("firstBufferTime", firstBufferTime);
        bundle.putLong("countBufferTime", countBufferTime);
        bundle.putLong("firstLoadTime", firstLoadTime);
        bundle.putLong("bitrate", bitrate);
        bundle.putString("videoName", videoName);
        bundle.putString("videoType", videoType);
        bundle.putBoolean("alreadUpload", alreadUpload);
        bundle.putBoolean("firstLoad", firstLoad);

        // Request code 1001 is the code onActivityResult checks for.
        readyGoForResult(NewVideoPlayerActivity.class, 1001, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves every local metric and position as it was before going full
        // screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                resumePosition = data.getLongExtra("resumePosition", 0);
                videoStartTime = data.getLongExtra("videoStartTime", 0);
                videoEndTime = data.getLongExtra("videoEndTime", 0);
                reqStartTime = data.getLongExtra("reqStartTime", 0);
                playStatus = data.getLongExtra("playStatus", 0);
                videoPlayTime = data.getLongExtra("videoPlayTime", 0);
                catonTime = data.getIntExtra("catonTime", 0);
                firstBufferTime = data.getLongExtra("firstBufferTime", 0);
                countBufferTime = data.getLongExtra("countBufferTime", 0);
                firstLoadTime = data.getLongExtra("firstLoadTime", 0);
                video_octets = data.getLongExtra("video_octets", 0);
                bitrate = data.getLongExtra("bitrate", 0);
                videoName = data.getStringExtra("videoName");
                videoType = data.getStringExtra("videoType");
                alreadUpload = data.getBooleanExtra("alreadUpload", false);
                // If the extra is missing, firstLoad defaults to true, so the next bandwidth
                // sample would set firstBufferTime again.
                firstLoad = data.getBooleanExtra("firstLoad", true);
            }
        }
    }

    //视频播放状态的监听
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Keeps the latest ExoPlayer state constant, which the report sends as a number.
        playStatus = playbackState;
        System.out.println("playerTest :  onPlayerStateChanged = " + playbackState);
        switch (playbackState) {
            case Player.STATE_IDLE:   //播放器停止，没有媒体被加载
                break;
            case Player.STATE_BUFFERING:
                // The first buffering after prepare counts too. Three entries are reported as 2 by
                // upLoadVideoInfo.
                catonTime++;
                break;
            case Player.STATE_READY:
                // Only the first ready state sets the start. Readiness after later buffering keeps
                // the original time until uploadLearnTime zeroes it.
                if (videoStartTime == 0) {
                    videoStartTime = System.currentTimeMillis();
                }
                break;
            case Player.STATE_ENDED:
                // Reaching the end records the end time and tries the one-time report at once;
                // onDestroy tries again only if this one did not send.
                videoEndTime = System.currentTimeMillis();
                //播放结束，需要上传参数
                upLoadVideoInfo();
                break;

        }
    }

    //上报视频播放数据，只上报一次
    private void upLoadVideoInfo() {

        // With alreadUpload true, later calls return before any check.
        if (alreadUpload) {
            return;
        }

        // Without a start time or any loaded bytes, nothing is sent and alreadUpload stays false,
        // so a later call can still report. Numbers go out as strings: videoStartTime is sent
        // twice, two fields are empty, and a null videoName becomes the text "null".
        if (videoStartTime != 0 && video_octets != 0) {
            DataCollectionSDKManager.getInstance().uploadVideoInfo("" + videoStartTime, "" + videoEndTime, "", "", reqStartTime + "",
                    videoName + "", bitrate + "", playStatus + "", videoStartTime + "",
                    (catonTime > 0 ? catonTime - 1 : catonTime) + ""
                    , firstBufferTime + "",
                    video_octets + "", countBufferTime + "", videoType);

            alreadUpload = true;

        }
    }

    //时间轴改变时会调用
    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
        System.out.println("playerTest :  onTimelineChanged  = { timeline = " + timeline +
                "  manifest = " + manifest + " reason = " + reason);

    }

    //轨道改变时会调用
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        System.out.println("playerTest :  onTracksChanged  = { trackGroups = " + trackGroups.toString() +
                "  trackSelections = " + trackSelections.toString());

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        System.out.println("playerTest :  onLoadingChanged  = { isLoading = " + isLoading);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        System.out.println("playerTest :  onRepeatModeChanged  = { repeatMode = " + repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        System.out.println("playerTest :  onShuffleModeEnabledChanged  = { shuffleModeEnabled = " + shuffleModeEnabled);
    }

    /**
     * Errors are only printed. Nothing here releases the player or shows a message to the user.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        System.out.println("playerTest :  onPlayerError  = { error = " + error.toString());
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        System.out.println("playerTest :  onPositionDiscontinuity  = { reason = " + reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        System.out.println("playerTest :  onPlaybackParametersChanged  = { playbackParameters = " + playbackParameters);
    }

    @Override
    public void onSeekProcessed() {
        System.out.println("playerTest :  onSeekProcessed  ");
    }

    /**
     * Runs through handler for each sample the meter takes during a download. elapsedMs and bytes
     * are only ever added up here or overwritten from the full-screen result.
     */
    @Override
    public void onBandwidthSample(int elapsedMs, long bytes, long bitrate) {

        countBufferTime += elapsedMs;//累计缓存时长
        video_octets += bytes;//累计加载的视频大小

        if (firstLoad) {
            // Example: reqStartTime 10000 and the first sample at 10850 give 850 ms. Later samples
            // leave it alone until the next URL reply resets firstLoad.
            firstBufferTime = System.currentTimeMillis() - reqStartTime;//第一次缓存时长
            firstLoad = false;
        }

        //记录最大带宽
        if (this.bitrate < bitrate) {
            this.bitrate = bitrate;
        }

        System.out.println("playerTest :  [ elapsedMs_0 = " + elapsedMs + " , bytes = " + bytes + "  , bitrate = " + bitrate);
        System.out.println("playerTest :  [ firstBufferTime = " + firstBufferTime);
    }


}
