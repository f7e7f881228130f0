/*
 * Joins one game room: the user queues, takes a turn, steers with direction buttons and triggers a
 * grab. initData requests the room, and its success callback shows the queue layout, loads the
 * cover image and connects to MQTT, retrying connect and subscribe every two seconds through
 * MyHandler. Pushes arrive on the MQTT thread, are moved to the UI thread, and switch layouts
 * based on isPlaying and isStartBtnShow. Starting a game fetches a control code that every command
 * carries, while an H.264 MediaCodec decodes live video into the TextureView. Separate timers poll
 * a message list every 30 seconds and scroll three marquee rows every 30 ms.
 */
package com.cylerix.aiyou.wawa.activity.newroom;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.ABaseActivity;
import com.cylerix.aiyou.wawa.control.presenter.GameControlPresenter;
import com.cylerix.aiyou.wawa.control.presenter.RoomInfoPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.GameControlPresenterImpl;
import com.cylerix.aiyou.wawa.control.presenter.impl.RoomInfoPresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestDoStartGame;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetGunPingInfo;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetRoomInfoByID;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.HomePageAd;
import com.cylerix.aiyou.wawa.module.common.ui.dialog.CustomDialog;
import com.cylerix.aiyou.wawa.module.newwawa.Client;
import com.cylerix.aiyou.wawa.module.newwawa.ClientVideoListener;
import com.cylerix.aiyou.wawa.module.newwawa.GameControl;
import com.cylerix.aiyou.wawa.module.newwawa.RoomInfo;
import com.cylerix.aiyou.wawa.net.SessionInfo;
import com.cylerix.aiyou.wawa.push.PushMsgModel;
import com.cylerix.aiyou.wawa.push.mqtt.MqttManager;
import com.cylerix.aiyou.wawa.utils.PXUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_DO_START_GAME;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_GUNPING_DATA;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_ROOM_INFO_BY_ID;

/**
 * 房间
 */
public class GameRoomNewActivity extends ABaseActivity implements BaseView, MqttCallback, MediaPlayer.OnErrorListener, ClientVideoListener, TextureView.SurfaceTextureListener {

    /**
     * Intent extra keys written by startActivity and read back in initData.
     */
    private static final String EXTRA_ROOM_ID = "room_id";
    private static final String EXTRA_ROOM_NAME = "room_name";
    /**
     * Set once in showGameVideo from the TextureView; while it is non-null no new decoder or
     * Surface is built, so one decoder serves every game played in this room.
     */
    private SurfaceTexture texture;
    private TextureView textureview;
    /**
     * The output Surface wrapping texture and the decoder rendering into it; both are created
     * together in showGameVideo and released in onDestroy.
     */
    Surface surface0;
    MediaCodec decoder;



    /**
     * Status codes passed to setGameStatus: "1" after a successful subscribe, "2" to join the
     * queue (button or the result dialog's OK), "3" to leave it (cancel button, start countdown
     * expiry, onDestroy).
     */
    private static final String GAME_STATUS_SUB_SUCC = "1";
    private static final String GAME_STATUS_LINE_UP = "2";
    private static final String GAME_STATUS_LINE_CANNEL = "3";



    private GameControlPresenter gameControlPresenter;
    private RoomInfoPresenter roomInfoPresenter;

    private RelativeLayout rl_line_up;
    private LinearLayout ll_line_up_ing;
    private Button btn_line_up;
    private Button btn_line_up_ing;
    private Button btn_line_cannel;
    private Button btn_start_game;

    private LinearLayout ll_game_control;
    //四个方向按钮
    private Button btn_go_down;
    private Button btn_go_left;
    private Button btn_go_right;
    private Button btn_go_up;
    //抓
    private Button btn_game_go;

    private RelativeLayout rl_vv_content;
    private RelativeLayout rl_vv_nei;
    private HorizontalScrollView hsv_surface;
    private int scrollWidth;
    private ImageView iv_default_pic;

    /**
     * isPlaying holds from showGameingLayout until a result or another layout resets it;
     * isStartBtnShow holds while the start countdown runs; while either is true, queue-list pushes
     * are ignored. isReady mirrors whether the TextureView surface currently exists.
     */
    private boolean isPlaying = false;
    private boolean isStartBtnShow = false;
    private boolean isReady = false;
    CountDownTimer gameStartTimer;
    CountDownTimer gameGoTimer;

    /**
     * Sequence number for every GameControl command; incrementAndGet means the first game's start
     * command carries 1 and its first move 2, and numbering continues across later games.
     */
    private AtomicInteger atmInt;
    private int screenWidth;    //屏幕宽度
    private int  viewAeraWidth;     //显示视频宽度
    private int defalutImageHeight;            //默认图片显示高度

    //房间信息
    private RoomInfo roomInfo;
    private String roomID;
    String user_list; // userlist
    String[] userList; //user_list
    private String contralCode; //游戏控制码

    private Gson gson = new Gson();

    /**
     * MyHandler keeps only a weak reference, so delayed retries posted here do not keep a closed
     * activity reachable. Message codes: 1 reconnect, 2 resubscribe, 3 reload cover, 4 one scroll
     * step.
     */
    private MyHandler handler = new MyHandler(this);

    /**
     * Polls the marquee list every 30 s; timerHengGun below posts a scroll step every 30 ms once
     * the first list arrives. Each is created at most once and cancelled and nulled in onDestroy.
     */
    private Timer timer_gunping;
    private TimerTask task_gunping;

    private Timer timerHengGun;
    private TimerTask hengGunTask;

    /**
     * Read by the video client's thread through isInterrupt(), hence volatile. Every layout switch
     * sets it true; only showGameVideo clears it, and only once the surface is ready.
     */
    private volatile boolean isInterrupt = false;


    /**
     * Frame size given to the decoder and the SurfaceTexture buffer, and the 295:430 ratio used to
     * size the video area.
     */
    private int defW = 295;
    private int defH = 430;

    private HorizontalScrollView sv_ad_content_1;
    private Space sp_ad_start_1;
    private Space sp_ad_end_1;
    private ImageView iv_ad_icon_1;
    private TextView tv_ad_info_1;
    private LinearLayout ll_ad_content_1;

    private HorizontalScrollView sv_ad_content_2;
    private Space sp_ad_start_2;
    private Space sp_ad_end_2;
    private ImageView iv_ad_icon_2;
    private TextView tv_ad_info_2;
    private LinearLayout ll_ad_content_2;

    private HorizontalScrollView sv_ad_content_3;
    private Space sp_ad_start_3;
    private Space sp_ad_end_3;
    private ImageView iv_ad_icon_3;
    private TextView tv_ad_info_3;
    private LinearLayout ll_ad_content_3;

    private HorizontalScrollView sv_ad_content_4;
    private Space sp_ad_start_4;
    private Space sp_ad_end_4;
    private ImageView iv_ad_icon_4;
    private TextView tv_ad_info_4;
    private LinearLayout ll_ad_content_4;


    /**
     * One queue per marquee row, filled round-robin by each list response and drained one item at
     * a time by doScrollDanmu.
     */
    private List<HomePageAd> gunpingList1 = new ArrayList<>();
    private List<HomePageAd> gunpingList2 = new ArrayList<>();
    private List<HomePageAd> gunpingList3 = new ArrayList<>();

    /**
     * Sent with every list request from initGunping.
     */
    private String last_id = "0";

    /**
     * Pixels each row has scrolled since its last reset; the marginMax values below are the
     * distance after which a row restarts with its next item.
     */
    private int margin1;
    private int margin2;
    private int margin3;
    private int margin4;

    private int marginMax1;
    private int marginMax2;
    private int marginMax3;
    private int marginMax4;

    /**
     * Last surface size reported by onSurfaceTextureAvailable.
     */
    private int width, height;

    private ProgressBar pb_loading;

    private PushMsgModel pushMsgModel;

    /**
     * FLAG_ACTIVITY_SINGLE_TOP keeps a repeat launch from stacking a second copy when this screen
     * is already on top of the task.
     */
    public static void startActivity(Context context, String room_id, String room_name) {
        Intent intent = new Intent();
        intent.setClass(context, GameRoomNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_ROOM_ID, room_id);
        intent.putExtra(EXTRA_ROOM_NAME, room_name);
        context.startActivity(intent);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int setViewResID() {
        return R.layout.activity_game_room_new;
    }

    /**
     * Finds the views, hides the queue and control panels until room info arrives, sizes the video
     * area, rotates the TextureView, registers listeners and starts the looping room sound.
     */
    @Override
    protected void initUI() {
        rl_line_up = $(R.id.rl_line_up);
        ll_line_up_ing = $(R.id.ll_line_up_ing);
        btn_line_up = $(R.id.btn_line_up);
        btn_line_up_ing = $(R.id.btn_line_up_ing);
        btn_line_cannel = $(R.id.btn_line_cannel);
        btn_start_game = $(R.id.btn_start_game);

        ll_game_control = $(R.id.ll_game_control);
        //四个方向按钮
        btn_go_down = $(R.id.btn_go_down);
        btn_go_left = $(R.id.btn_go_left);
        btn_go_right = $(R.id.btn_go_right);
        btn_go_up = $(R.id.btn_go_up);
        //抓
        btn_game_go = $(R.id.btn_game_go);

        rl_vv_nei = $(R.id.rl_vv_nei);

        rl_vv_content = $(R.id.rl_vv_content);
        textureview = $(R.id.textureview);
        hsv_surface = $(R.id.hsv_surface);
        iv_default_pic = $(R.id.iv_default_pic);

        rl_line_up.setVisibility(View.GONE);
        ll_line_up_ing.setVisibility(View.GONE);

        ll_game_control.setVisibility(View.GONE);

        //初始化videoview比例
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Example: on a 1080 px screen where 30 dp is 90 px, viewAeraWidth is 990 and
        // defalutImageHeight is 430 * 990 / 295 = 1443, keeping the 295:430 ratio over the screen
        // width minus 30 dp.
        defalutImageHeight = (int) (defH * (screenWidth - PXUtil.dp2px(this, 30)) / defW);
        viewAeraWidth = (int) (screenWidth - PXUtil.dp2px(this, 30));

        // The TextureView is turned -90 degrees by a 1 ms animation; setLayout runs when it ends
        // and gives the view swapped dimensions, so the rotated picture covers the same area as
        // the cover image.
        ObjectAnimator animator = ObjectAnimator.ofFloat(textureview, "rotation", 0f, -90f);
        animator.setDuration(1)
                .start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setLayout();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });



        // This listener sets isReady, which showGameVideo waits for before touching the
        // SurfaceTexture.
        textureview.setSurfaceTextureListener(GameRoomNewActivity.this);

        setClickListener(btn_line_up, btn_line_cannel, btn_start_game, btn_go_down, btn_go_up, btn_go_left, btn_go_right, btn_game_go);
        // The room sound loops; onResume and onPause resume and pause it, and onDestroy stops it.
        com.cylerix.aiyou.wawa.module.support.avchat.MediaPlayer.getInstance().play(this, R.raw.playing, true);

        initDanmuView();
    }

    /**
     * Binds four marquee rows and widens their spacers. A leading spacer wider than the screen
     * makes each row's content start out of view on the right, and the extra width differs per row
     * (1080 px screen: 1110, 1620, 1350, 1890) so rows bring their items in at different moments.
     */
    private void initDanmuView() {
        sv_ad_content_1 = $(R.id.sv_ad_content_1);
        sv_ad_content_2 = $(R.id.sv_ad_content_2);
        sv_ad_content_3 = $(R.id.sv_ad_content_3);
        sv_ad_content_4 = $(R.id.sv_ad_content_4);
        sp_ad_start_1 = $(R.id.sp_ad_start_1);
        sp_ad_start_2 = $(R.id.sp_ad_start_2);
        sp_ad_start_3 = $(R.id.sp_ad_start_3);
        sp_ad_start_4 = $(R.id.sp_ad_start_4);
        sp_ad_end_1 = $(R.id.sp_ad_end_1);
        sp_ad_end_2 = $(R.id.sp_ad_end_2);
        sp_ad_end_3 = $(R.id.sp_ad_end_3);
        sp_ad_end_4 = $(R.id.sp_ad_end_4);
        ll_ad_content_1 = $(R.id.ll_ad_content_1);
        ll_ad_content_2 = $(R.id.ll_ad_content_2);
        ll_ad_content_3 = $(R.id.ll_ad_content_3);
        ll_ad_content_4 = $(R.id.ll_ad_content_4);
        iv_ad_icon_1 = $(R.id.iv_ad_icon_1);
        iv_ad_icon_2 = $(R.id.iv_ad_icon_2);
        iv_ad_icon_3 = $(R.id.iv_ad_icon_3);
        iv_ad_icon_4 = $(R.id.iv_ad_icon_4);
        tv_ad_info_1 = $(R.id.tv_ad_info_1);
        tv_ad_info_2 = $(R.id.tv_ad_info_2);
        tv_ad_info_3 = $(R.id.tv_ad_info_3);
        tv_ad_info_4 = $(R.id.tv_ad_info_4);

        ViewGroup.LayoutParams startParams1 = sp_ad_start_1.getLayoutParams();
        startParams1.width = screenWidth + 30;
        sp_ad_start_1.setLayoutParams(startParams1);

        ViewGroup.LayoutParams endParams1 = sp_ad_end_1.getLayoutParams();
        endParams1.width = screenWidth + 30;
        sp_ad_end_1.setLayoutParams(endParams1);

        ViewGroup.LayoutParams startParams2 = sp_ad_start_2.getLayoutParams();
        startParams2.width = screenWidth + (screenWidth / 4 * 2);
        sp_ad_start_2.setLayoutParams(startParams2);

        ViewGroup.LayoutParams endParams2 = sp_ad_end_2.getLayoutParams();
        endParams2.width = screenWidth + 30;
        sp_ad_end_2.setLayoutParams(endParams2);

        ViewGroup.LayoutParams startParams3 = sp_ad_start_3.getLayoutParams();
        startParams3.width = screenWidth + (screenWidth / 4);
        sp_ad_start_3.setLayoutParams(startParams3);

        ViewGroup.LayoutParams endParams3 = sp_ad_end_3.getLayoutParams();
        endParams3.width = screenWidth + 30;
        sp_ad_end_3.setLayoutParams(endParams3);

        ViewGroup.LayoutParams startParams4 = sp_ad_start_4.getLayoutParams();
        startParams4.width = screenWidth + (screenWidth / 4 * 3);
        sp_ad_start_4.setLayoutParams(startParams4);

        ViewGroup.LayoutParams endParams4 = sp_ad_end_4.getLayoutParams();
        endParams4.width = screenWidth + 30;
        sp_ad_end_4.setLayoutParams(endParams4);

        // Consumes every touch so users cannot drag the rows out of step with the scroll counters.
        sv_ad_content_1.setOnTouchListener(touchListener);
        sv_ad_content_2.setOnTouchListener(touchListener);
        sv_ad_content_3.setOnTouchListener(touchListener);
        sv_ad_content_4.setOnTouchListener(touchListener);

        // Example on a 1080 px screen: limits of 1800, 2520, 2880 and 3240 px. Each margin starts
        // 10 above its limit, so the very first scroll step resets its row and loads its first
        // item at once.
        marginMax1 = screenWidth * 5 / 3;
        marginMax2 = screenWidth * 7 / 3;
        marginMax3 = screenWidth * 8 / 3;
        marginMax4 = screenWidth * 9 / 3;

        margin1 = marginMax1 + 10;
        margin2 = marginMax2 + 10;
        margin3 = marginMax3 + 10;
        margin4 = marginMax4 + 10;
    }

    /**
     * Container, scroll view and cover image get the same width and height; the TextureView gets
     * them swapped because it is rotated.
     */
    private void setLayout() {
        ViewGroup.LayoutParams params = rl_vv_content.getLayoutParams();
        params.height = defalutImageHeight;
        params.width = viewAeraWidth;
        rl_vv_content.setLayoutParams(params);

        ViewGroup.LayoutParams params1 = hsv_surface.getLayoutParams();
        params1.height = defalutImageHeight;
        params1.width = viewAeraWidth;
        hsv_surface.setLayoutParams(params1);

        ViewGroup.LayoutParams params2 = iv_default_pic.getLayoutParams();
        params2.height = defalutImageHeight;
        params2.width = viewAeraWidth;
        iv_default_pic.setLayoutParams(params2);


        ViewGroup.LayoutParams params3 = textureview.getLayoutParams();
        params3.width = defalutImageHeight;
        params3.height = viewAeraWidth;
        textureview.setLayoutParams(params3);

        // Posted so it runs after layout, when rl_vv_nei has a measured width; half the overflow
        // is the offset showGameingLayout scrolls by to center the video. Example: if it measures
        // 1443 px against a 990 px area, the offset is 226.
        rl_vv_nei.post(new Runnable() {
            @Override
            public void run() {
                scrollWidth = (rl_vv_nei.getWidth() - viewAeraWidth)/2;
            }
        });
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    /**
     * Reads the room id and name, creates the counter and both presenters (this activity receives
     * their callbacks), requests the room and starts list polling; everything else waits for the
     * room callback.
     */
    @Override
    protected void initData() {
        roomID = getIntent().getStringExtra(EXTRA_ROOM_ID);
        setTitleText(getIntent().getStringExtra(EXTRA_ROOM_NAME));
        atmInt = new AtomicInteger(0);
        roomInfoPresenter = new RoomInfoPresenterImpl(this, this);
        gameControlPresenter = new GameControlPresenterImpl(this, this);
        getRoomInfo();

        initGunping();
    }

    private void getRoomInfo() {
        // The loading overlay is cleared in onSuccess or replaced by the error view in onFailure.
        toggleShowLoading(true, null);
        roomInfoPresenter.getRoomInfo(roomID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.cylerix.aiyou.wawa.module.support.avchat.MediaPlayer.getInstance().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.cylerix.aiyou.wawa.module.support.avchat.MediaPlayer.getInstance().pause();
    }

    /**
     * Queue buttons report status to the server. Each control button publishes a command on the
     * room's publish topic with the next sequence number and the control code from the last start
     * response.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_line_up:
                gameControlPresenter.setGameStatus(roomInfo.getRoom_id(), GAME_STATUS_LINE_UP);
                break;
            case R.id.btn_line_cannel:
                gameControlPresenter.setGameStatus(roomInfo.getRoom_id(), GAME_STATUS_LINE_CANNEL);
                break;
            case R.id.btn_start_game:
                // Only showGameStartLayout re-enables it, so a double tap sends a single start
                // request.
                btn_start_game.setEnabled(false);
                gameControlPresenter.startGame(roomID);
                break;
            case R.id.btn_go_down:
                GameControl.goDown(roomInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                break;
            case R.id.btn_go_left:
                GameControl.goLeft(roomInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                break;
            case R.id.btn_go_right:
                GameControl.goRight(roomInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                break;
            case R.id.btn_go_up:
                GameControl.goUp(roomInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                break;
            case R.id.btn_game_go:
                GameControl.gameGo(roomInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                break;
            default:
                // Ids not handled here fall through to the base activity.
                super.onClick(v);
                break;
        }

    }

    /**
     * Called on the UI thread from messageArrived. The JSON payload becomes pushMsgModel, and
     * type_id 1 (queue list), 2 (a turn) and 4 (result) are handled; other types are ignored.
     */
    @SuppressLint("SetTextI18n")
    public void onEventMainThread(MqttMessage mqttMessage) {
        pushMsgModel = gson.fromJson(mqttMessage.toString(), PushMsgModel.class);
        switch (pushMsgModel.getType_id()) {
            case 1: //排队列表
                // Skipped while playing or while the start countdown runs, so a queue update
                // cannot replace those layouts.
                if (!isPlaying && !isStartBtnShow) {
                    user_list = pushMsgModel.getUser_list();
                    userList = user_list.split(",");
                    // The index is zero-based and equals the number of users ahead: with list
                    // "7,12,9" and user 12 it is 1, shown as one person.
                    int index = getCurrentUserIndex();
                    if(index != -1) {
                        showLineUpIngLayout();
                        btn_line_up_ing.setText("排队中(" + index  + " 人)");
                    } else {
                        showDefaultLayout();
                        // The isEmpty check matters because splitting an empty string yields a
                        // one-element array, which would show 1 instead of 0.
                        btn_line_up.setText("开始排队（前面还有"+ (TextUtils.isEmpty(user_list) ? 0 : userList.length) + "人）");
                    }
                }
                break;
            case 2: //游戏开始
                if (!isPlaying) {
                    // Only the user whose id matches the session gets the start button; everyone
                    // else keeps the queue view.
                    if (TextUtils.equals(pushMsgModel.getUser_id(), SessionInfo.getInstance(this).getUserID())) {
                        showGameStartLayout();
                    }
                }
                break;
            case 4: //游戏结果
                // showResult itself ignores results when no game is running here.
                showResult(pushMsgModel.isSuccess());
                break;
            default:
                break;
        }
    }

    /**
     * Results for room info, start game and the marquee list are told apart by request code;
     * others are ignored.
     */
    @Override
    public <T> void onSuccess(int requestCode, T result) {
        switch (requestCode) {
            case REQUEST_CODE_GET_ROOM_INFO_BY_ID:    //获取房间信息
                toggleShowLoading(false, null);
                roomInfo = ((RequestGetRoomInfoByID) result).getData();
                setRoomInfo();
                break;
            case REQUEST_CODE_DO_START_GAME: //开始游戏
                // The start button is only shown by showGameStartLayout, which creates this timer;
                // cancelling it keeps the expiry from sending a leave-queue status mid-game.
                gameStartTimer.cancel();
                // The control code is stored before the start command is published and before the
                // controls appear, so every command sent for this game carries it.
                contralCode = ((RequestDoStartGame) result).getData().getCode();
                GameControl.startGame(roomInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                showGameingLayout();
                break;
            case REQUEST_CODE_GET_GUNPING_DATA:    //获取弹幕列表
                RequestGetGunPingInfo requestGetGunPingInfo = (RequestGetGunPingInfo) result;
                if(requestGetGunPingInfo.getDatalist() != null) {
                    // Round-robin split: with seven items, row 1 gets items 0, 3 and 6, row 2 gets
                    // 1 and 4, row 3 gets 2 and 5. New items are appended after any still queued.
                    int i = 0;
                    for(HomePageAd ad : requestGetGunPingInfo.getDatalist()) {
                        switch (i % 3) {
                            case 0:
                                gunpingList1.add(ad);
                                break;
                            case 1:
                                gunpingList2.add(ad);
                                break;
                            case 2:
                                gunpingList3.add(ad);
                                break;
                        }
                        i++;
                    }
                    // The scroll timer starts on the first non-null list: after 1 s it posts
                    // message 4 every 30 ms, so doScrollDanmu runs on the UI thread.
                    if(timerHengGun == null) {
                        timerHengGun = new Timer();
                        hengGunTask = new TimerTask() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(4);
                            }
                        };
                        timerHengGun.schedule(hengGunTask, 1000, 30);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A room failure shows the error view, whose click retries the request; a start failure
     * returns to the queue layout; list failures are ignored.
     */
    @Override
    public void onFailure(int requestCode, String errMsg) {
        switch (requestCode) {
            case REQUEST_CODE_GET_ROOM_INFO_BY_ID:    //获取房间信息
                toggleShowError(true, errMsg, v -> getRoomInfo());
                break;
            case REQUEST_CODE_DO_START_GAME: //开始游戏
                showToast(errMsg);
                showDefaultLayout();
                break;
        }
    }

    /**
     * Runs first at once, then every 30 s; the TimerTask runs on the timer thread, so the request
     * is posted to the UI thread.
     */
    private void initGunping() {
        if(timer_gunping == null) {
            timer_gunping = new Timer();
            task_gunping = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            roomInfoPresenter.getDanMuList(last_id);
                        }
                    });
                }
            };
            timer_gunping.schedule(task_gunping, 0, 30000);
        }
    }

    /**
     * 设置房间信息
     */
    private void setRoomInfo() {
        // Order: queue layout, cover image, then MQTT, which needs the server, credentials and
        // client id from roomInfo.
        showDefaultLayout();
        btn_line_up.setText("开始排队");
        setVodeoInfo();
        initMqtt();
    }

    /**
     * Loads the cover image into iv_default_pic; also used after a player error (message 3) and
     * whenever a layout hides the video. Does nothing before room info arrives.
     */
    private void setVodeoInfo() {
        if (roomInfo == null)
            return;
        Glide.with(getApplicationContext()).load(roomInfo.getActivity_img()).into(iv_default_pic);
    }

    /**
     * Retries every 2 s through message 1 until creatConnect reports success, then subscribes;
     * connectionLost re-enters here as well.
     */
    private void initMqtt() {
        if (!MqttManager.getInstance().creatConnect(roomInfo.getTarget_server(), roomInfo.getMqtt_username(), roomInfo.getMqtt_password(), roomInfo.getMqtt_client_id(), this)) {
            handler.sendEmptyMessageDelayed(1, 2000L);
        } else {
            doSubscribe();
        }
    }

    /**
     * Subscribes to the room topic with QoS 2; success reports status "1" to the server, failure
     * retries every 2 s through message 2.
     */
    public void doSubscribe() {
        if (MqttManager.getInstance().subscribe(roomInfo.getSub_topic(), 2)) {
            gameControlPresenter.setGameStatus(roomID, GAME_STATUS_SUB_SUCC);
        } else {
            handler.sendEmptyMessageDelayed(2, 2000L);
        }
    }

    @Override
    protected void onDestroy() {
        // Room cleanup only runs if room info was loaded: unsubscribe, disconnect, leave the
        // queue, then exit the room.
        if (roomInfo != null) {
            MqttManager.getInstance().unSubscribe(roomInfo.getSub_topic());
            MqttManager.getInstance().disConnect();
            gameControlPresenter.setGameStatus(roomInfo.getRoom_id(), GAME_STATUS_LINE_CANNEL);
            roomInfoPresenter.exitRoom(roomInfo.getRoom_id());
        }
        com.cylerix.aiyou.wawa.module.support.avchat.MediaPlayer.getInstance().stop();
        // decoder is created only in showGameVideo, and stop() can throw in some codec states. The
        // catch lets the timers below still be cancelled. The decoder and its Surface are released.
        try {
            isInterrupt = true;
            decoder.stop();
            decoder.release();
            surface0.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both timers and their tasks are cancelled so no further poll or scroll step is queued.
        if(timer_gunping != null) {
            timer_gunping.cancel();
            timer_gunping = null;
        }
        if(task_gunping != null) {
            task_gunping.cancel();
            task_gunping = null;
        }
        if(timerHengGun != null) {
            timerHengGun.cancel();
            timerHengGun = null;
        }
        if(hengGunTask != null) {
            hengGunTask.cancel();
            hengGunTask = null;
        }
        // Cancelling the countdowns keeps their onFinish from sending a leave-queue status or a
        // grab after the screen is gone.
        if (gameStartTimer != null) {
            gameStartTimer.cancel();
        }
        if (gameGoTimer != null) {
            gameGoTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Shows only the join button and clears the game state. The next three layouts follow the same
     * steps: set isInterrupt so the video client can stop, and if the video was showing (cover
     * hidden) swap back to the cover and reload it.
     */
    private void showDefaultLayout() {
        isInterrupt = true;
        rl_line_up.setVisibility(View.VISIBLE);
        btn_line_up.setVisibility(View.VISIBLE);
        ll_line_up_ing.setVisibility(View.GONE);
        btn_start_game.setVisibility(View.GONE);
        ll_game_control.setVisibility(View.GONE);
        isPlaying = false;
        if (iv_default_pic.getVisibility() == View.GONE) {
            textureview.setVisibility(View.GONE);
            iv_default_pic.setVisibility(View.VISIBLE);
            setVodeoInfo();
        }
    }

    /**
     * 排队中
     */
    private void showLineUpIngLayout() {
        // Same as the default layout but shows the in-queue panel, which holds the cancel button,
        // in place of the join button.
        isInterrupt = true;
        rl_line_up.setVisibility(View.VISIBLE);
        btn_line_up.setVisibility(View.GONE);
        ll_line_up_ing.setVisibility(View.VISIBLE);
        btn_start_game.setVisibility(View.GONE);
        ll_game_control.setVisibility(View.GONE);
        isPlaying = false;
        if (iv_default_pic.getVisibility() == View.GONE) {
            textureview.setVisibility(View.GONE);
            iv_default_pic.setVisibility(View.VISIBLE);
            setVodeoInfo();
        }
    }

    /**
     * Shows an enabled start button and restarts the countdown; if it expires, isStartBtnShow is
     * cleared and status "3" gives up the turn.
     */
    private void showGameStartLayout() {
        isInterrupt = true;
        isStartBtnShow = true;
        rl_line_up.setVisibility(View.VISIBLE);
        btn_line_up.setVisibility(View.GONE);
        ll_line_up_ing.setVisibility(View.GONE);
        btn_start_game.setVisibility(View.VISIBLE);
        btn_start_game.setEnabled(true);
        ll_game_control.setVisibility(View.GONE);
        isPlaying = false;
        if (iv_default_pic.getVisibility() == View.GONE) {
            textureview.setVisibility(View.GONE);
            iv_default_pic.setVisibility(View.VISIBLE);
            setVodeoInfo();
        }
        if (gameStartTimer != null) {
            gameStartTimer.cancel();
        }
        // Example: the first tick reports about 11050 ms, so the text reads 11050 / 1000 - 1 = 10
        // s, and each later tick shows one second less.
        gameStartTimer = new CountDownTimer(11050, 1000) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                btn_start_game.setText("开始游戏（" + (millisUntilFinished / 1000 - 1) + "s）");
            }

            @Override
            public void onFinish() {
                isStartBtnShow = false;
                gameControlPresenter.setGameStatus(roomInfo.getRoom_id(), GAME_STATUS_LINE_CANNEL);
            }
        };
        gameStartTimer.start();
    }

    /**
     * Shows the controls and video, centers the video, starts decoding and starts the 30 s grab
     * countdown.
     */
    private void showGameingLayout() {
        isInterrupt = true;
        rl_line_up.setVisibility(View.GONE);
        btn_line_up.setVisibility(View.GONE);
        ll_line_up_ing.setVisibility(View.GONE);
        btn_start_game.setVisibility(View.GONE);
        ll_game_control.setVisibility(View.VISIBLE);
        textureview.setVisibility(View.VISIBLE);

        // Posted so the scroll happens after the newly visible view is laid out; it shifts by
        // scrollWidth and then blocks manual scrolling.
        hsv_surface.post(new Runnable() {
            @Override
            public void run() {
                hsv_surface.scrollBy(scrollWidth, 0);
                hsv_surface.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    //消耗触摸事件防止滑动
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
        });

        btn_game_go.setEnabled(true);
        isPlaying = true;
        showGameVideo();

        if (gameGoTimer != null) {
            gameGoTimer.cancel();
        }
        // Each tick shows whole seconds left; on finish performClick runs the grab branch of
        // onClick, so a grab is sent automatically.
        gameGoTimer = new CountDownTimer(30000, 1000) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                btn_game_go.setText("下抓\r\n（" + millisUntilFinished / 1000 + "s）");
            }

            @Override
            public void onFinish() {
                btn_game_go.performClick();
            }
        };
        gameGoTimer.start();
        // The start countdown is over, while isPlaying keeps queue updates blocked during the
        // game.
        isStartBtnShow = false;
    }

    /**
     * This retries every second until onSurfaceTextureAvailable has set isReady, because
     * getSurfaceTexture() is needed below. The decoder and surface are built only while texture is
     * null, so later games reuse the same decoder. Once the room is destroyed it does nothing.
     */
    private void showGameVideo() {
        if (isDestroyed()) return;
        if(!isReady) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGameVideo();
                }
            }, 1000);
            return;
        }
        isInterrupt = false;
        iv_default_pic.setVisibility(View.GONE);
        textureview.setVisibility(View.VISIBLE);
        try {
            if(texture == null) {
                texture = textureview.getSurfaceTexture();
                // The buffer and the decoder format both use defW x defH, and the decoder renders
                // straight into surface0.
                texture.setDefaultBufferSize(defW, defH);
                surface0 = new Surface(texture);
                decoder = MediaCodec.createDecoderByType("video/avc");
                MediaFormat format = MediaFormat.createVideoFormat("video/avc", defW, defH);
                decoder.configure(format, surface0, null, 0);
                decoder.start();
            }

            // A new thread hands Client.start the decoder, the room's tutk code and this activity
            // as its listener, whose isInterrupt() reports the flag cleared just above.
            new Thread(){
                public void run() {
                    Client.start(decoder, roomInfo.getTutk_code(), GameRoomNewActivity.this);
                }
            }.start();
        }catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 获取当前用户在排队列表中的index
     */
    private int getCurrentUserIndex() {
        // Returns the zero-based position or -1. The contains test is only a substring pre-check:
        // user "12" is found in "112,5", so the exact comparison in the loop decides.
        if (TextUtils.isEmpty(user_list))
            return -1;
        if(!user_list.contains(SessionInfo.getInstance(GameRoomNewActivity.this).getUserID()))
            return -1;
        for (int i = 0 ; i < userList.length ; i++) {
            if(TextUtils.equals(userList[i], SessionInfo.getInstance(GameRoomNewActivity.this).getUserID()))
                return i;
        }
        return -1;
    }

    @Override
    public void onLoadError() {

    }

    /**
     * Reloads the cover after 2 s; returning true tells MediaPlayer the error was handled, so its
     * completion listener is not called.
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        handler.sendEmptyMessageDelayed(3, 2000L);
        return true;
    }

    /**
     * Reconnects after 2 s through message 1, and a successful connect subscribes again.
     */
    @Override
    public void connectionLost(Throwable throwable) {
        Log.e("mqtt", "断开链接了");
        handler.sendEmptyMessageDelayed(1, 2000L);
    }

    /**
     * Called on the MQTT client's thread; the payload string is handled on the UI thread because
     * it changes views.
     */
    @Override
    public void messageArrived(String topic, final MqttMessage mqttMessage) throws Exception {
        Log.e("mqtt", topic + "====" + mqttMessage.toString());
        runOnUiThread(() -> {
            onEventMainThread(mqttMessage);
        });
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
        Log.e("mqtt", "发送成功了：" + iMqttDeliveryToken.toString());
    }

    /**
     * ClientVideoListener callbacks with no work here; this onFinish is the listener's, not a
     * countdown's.
     */
    @Override
    public void preStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void startVideo() {

    }


    /**
     * Runs retries and scroll steps on the thread that created it, the UI thread for this field.
     */
    private static class MyHandler extends Handler {
        private WeakReference<GameRoomNewActivity> weakReference;

        MyHandler(GameRoomNewActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GameRoomNewActivity activity = weakReference.get();
            // Messages arriving after the activity is finishing are dropped, which ends the retry
            // chains.
            if (activity == null || activity.isFinishing())
                return;
            switch (msg.what) {
                case 1:
                    activity.initMqtt();
                    break;
                case 2:
                    activity.doSubscribe();
                    break;
                case 3:
                    activity.setVodeoInfo();
                    break;
                case 4:
                    activity.doScrollDanmu();
                    break;
            }
        }
    }




    /**
     * Runs only while playing, so once the first result clears isPlaying a repeat is dropped. It
     * stops the grab countdown, returns to the queue layout and shows a dialog that cannot be
     * dismissed by tapping outside; OK rejoins the queue with status "2".
     */
    private void showResult(boolean isWin) {
        if (!isPlaying)
            return;

        // Non-null here because isPlaying is only set in showGameingLayout, which creates this
        // timer; cancelling stops an automatic grab after the result.
        gameGoTimer.cancel();
        showDefaultLayout();
        isPlaying = false;

        // 创建Dialog对象
        CustomDialog dialog = new CustomDialog(GameRoomNewActivity.this, new CustomDialog.OnDialogActionListener() {
            @Override
            public void doOkAction() {
                // 继续抓娃娃
                gameControlPresenter.setGameStatus(roomInfo.getRoom_id(), GAME_STATUS_LINE_UP);
            }

            @Override
            public void doCancelAction() {
            }
        });

        // 点击外部是否可以取消
        dialog.setCancelable(false);
        // 显示
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // 设置Gravity属性
            window.setGravity(Gravity.CENTER);
        }

        if (isWin) {
            // 设置成功的背景图片
            dialog.setBackground(R.mipmap.ic_success_bg);
            // 设置成功的标题图片
            dialog.setTitleImage(R.mipmap.ic_success_icon);
            // 设置成功的标题
            dialog.setTitle(R.string.success_tip);
            // 设置成功的内容
            dialog.setContent(R.string.success_content);
        } else {
            // 设置失败的背景图片
            dialog.setBackground(R.mipmap.ic_failed_bg);
            // 设置失败的标题图片
            dialog.setTitleImage(R.mipmap.ic_failed_icon);
            // 设置失败的标题
            dialog.setTitle(R.string.failed_tip);
            // 设置失败的内容
            dialog.setContent(R.string.failed_content);
        }
    }

    /**
     * Clearing isReady makes the next showGameVideo wait again; returning false tells the
     * TextureView not to release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        isReady = false;
        System.out.println("onSurfaceTextureDestroyed");
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        System.out.println("onSurfaceTextureSizeChanged");
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        System.out.println("onSurfaceTextureUpdated");
    }

    /**
     * Sets isReady, which showGameVideo polls every second.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.width = width;
        this.height = height;
        isReady = true;
        System.out.println("width===" + width + "    height====" + height);
        System.out.println("onSurfaceTextureAvailable");

    }

    /**
     * Read by the video client through ClientVideoListener, off the UI thread.
     */
    @Override
    public boolean isInterrupt() {
        return isInterrupt;
    }

    /**
     * Runs every 30 ms on the UI thread. Each of three rows scrolls 3 px per call until its margin
     * passes its limit, then resets, shows the next queued item or hides when its queue is empty.
     * Example: on a 1080 px screen row 1 needs 601 steps (0 to 1803), about 18 s, per item.
     */
    private void doScrollDanmu() {
        if(margin1 > marginMax1) {
            margin1 = 0;
            if(gunpingList1.size() > 0) {
                HomePageAd ad = gunpingList1.remove(0);
                Glide.with(getApplicationContext()).load(ad.getHead_img_url()).into(iv_ad_icon_1);
                tv_ad_info_1.setText(ad.getDesc());
                ll_ad_content_1.setVisibility(View.VISIBLE);
                // Jumping back to the left edge puts the new item behind the wide leading spacer,
                // out of view on the right.
                sv_ad_content_1.fullScroll(View.FOCUS_LEFT);
            } else {
                ll_ad_content_1.setVisibility(View.GONE);
            }
        } else {
            margin1 = margin1 + 3;
            sv_ad_content_1.smoothScrollBy(3, 0);
        }
        if(margin2 > marginMax2) {
            margin2 = 0;
            if(gunpingList2.size() > 0) {
                HomePageAd ad = gunpingList2.remove(0);
                Glide.with(getApplicationContext()).load(ad.getHead_img_url()).into(iv_ad_icon_2);
                tv_ad_info_2.setText(ad.getDesc());
                ll_ad_content_2.setVisibility(View.VISIBLE);
                sv_ad_content_2.fullScroll(View.FOCUS_LEFT);
            } else {
                ll_ad_content_2.setVisibility(View.GONE);
            }
        } else {
            margin2 = margin2 + 3;
            sv_ad_content_2.smoothScrollBy(3, 0);
        }
        if(margin3 > marginMax3) {
            margin3 = 0;
            if(gunpingList3.size() > 0) {
                HomePageAd ad = gunpingList3.remove(0);
                Glide.with(getApplicationContext()).load(ad.getHead_img_url()).into(iv_ad_icon_3);
                tv_ad_info_3.setText(ad.getDesc());
                ll_ad_content_3.setVisibility(View.VISIBLE);
                sv_ad_content_3.fullScroll(View.FOCUS_LEFT);
            } else {
                ll_ad_content_3.setVisibility(View.GONE);
            }
        } else {
            margin3 = margin3 + 3;
            sv_ad_content_3.smoothScrollBy(3, 0);
        }
    }
}
