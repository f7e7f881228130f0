/*
 * Runs one remote game room screen: it loads the room's details, then uses them to open an MQTT
 * connection, subscribe to the room's topic and start decoding an H.264 ("video/avc") stream onto
 * a rotated TextureView. Pushed MQTT messages are moved to the UI thread and switch the bottom
 * panel between idle, queued, start-offer and playing layouts. Taps on the direction and grab
 * buttons publish commands that carry an increasing sequence number and the control code returned
 * by the start-game request. MyHandler is the shared retry and tick channel: what 1 and 2 retry
 * the MQTT connect and subscribe, 3 re-runs setVodeoInfo, and 4 advances the scrolling banner
 * rows, which a 30-second fetch keeps supplied. onDestroy undoes all of this: it leaves the queue
 * and the room, releases the decoder and cancels every timer.
 */
package com.cylerix.aiyou.wawa.activity.newroom;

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
 * Implements BaseView to receive presenter results (onSuccess/onFailure), MqttCallback for the
 * broker connection, ClientVideoListener for stream progress, and SurfaceTextureListener to learn
 * when the video surface exists.
 */
public class GameRoomNewVideoActivity extends ABaseActivity implements BaseView,
        MqttCallback, MediaPlayer.OnErrorListener, ClientVideoListener, TextureView.SurfaceTextureListener {

    /**
     * True from showGameingLayout until a layout method or showResult clears it. While it is set,
     * queue updates and repeated game-start pushes are ignored. showResult does nothing unless it
     * is set, so only one result dialog appears per game.
     */
    private boolean isPlaying = false;//当前是否正在游戏中
    /**
     * Set while the start-game countdown is offered and cleared when the countdown expires or the
     * game layout appears. It blocks type-1 queue pushes so they can't hide the start button.
     */
    private boolean isStartBtnShow = false;//是否正在显示‘开始游戏’按钮

    private static final String EXTRA_ROOM_ID = "room_id";
    private static final String EXTRA_ROOM_NAME = "room_name";

    /**
     * Status values sent through setGameStatus: "1" after a successful subscribe, "2" to join the
     * queue (the button and the result dialog's OK), "3" to leave it (the button, countdown expiry
     * and onDestroy).
     */
    private static final String GAME_STATUS_SUB_SUCC = "1";//订阅成功(排队中)
    private static final String GAME_STATUS_LINE_UP = "2";//开始排队
    private static final String GAME_STATUS_LINE_CANNEL = "3";//取消排队


    /**
     * Room id and name travel as extras that initData reads. FLAG_ACTIVITY_SINGLE_TOP reuses an
     * instance already on top instead of stacking a second one.
     */
    public static void startActivity(Context context, String roomId, String roomName) {
        Intent intent = new Intent();
        intent.setClass(context, GameRoomNewVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_ROOM_NAME, roomName);
        context.startActivity(intent);
    }

    private ProgressBar pb_loading;
    private RelativeLayout rl_line_up,rl_vv_nei;
    private LinearLayout ll_line_up_ing, ll_game_control;
    private Button btn_line_up, btn_line_up_ing, btn_line_cannel, btn_start_game;
    private Button btn_go_up, btn_go_down, btn_go_left, btn_go_right, btn_game_go;
    private RelativeLayout rl_vv_content;
    private HorizontalScrollView hsv_surface;
    private TextureView textureview;

    /**
     * screenWidth is in pixels. defalutImageHeight scales it by defH/defW (600/350), and
     * viewAeraWidth equals the screen width.
     */
    private int screenWidth, defalutImageHeight, viewAeraWidth;

    /**
     * Filled in onEventMainThread by splitting user_list at commas. Each entry is compared whole
     * against the session user id.
     */
    String[] userList;
    String user_list;
    private Gson gson = new Gson();

    private String roomID;//房间ID
    private RoomInfo roomInfo;//房间信息

    private RoomInfoPresenter roomInfoPresenter;//房间管理，用于获取房间详情等
    private GameControlPresenter gameControlPresenter;//游戏控制
    private PushMsgModel pushMsgModel;//服务器推送消息
    /**
     * Stream code handed to Client.start. setRoomInfo sets it to the first code, and
     * titleRightTextClick moves it through codes.
     */
    private String tutkCode;
    /**
     * volatile because it is written on the UI thread and exposed through isInterrupt() to the
     * listener that Client.start receives on the separate stream thread.
     */
    private volatile boolean isInterrupt = false;

    /**
     * Fixed 350x600 video size. It sets the decoder format, the SurfaceTexture buffer size and the
     * on-screen aspect ratio.
     */
    private int defW = 350;
    private int defH = 600;
    private int width, height;

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int setViewResID() {
        return R.layout.activity_game_room_new_video;
    }

    @Override
    protected void initUI() {
        rl_line_up = $(R.id.rl_line_up);
        ll_line_up_ing = $(R.id.ll_line_up_ing);
        btn_line_up = $(R.id.btn_line_up);
        btn_line_up_ing = $(R.id.btn_line_up_ing);
        btn_line_cannel = $(R.id.btn_line_cannel);
        btn_start_game = $(R.id.btn_start_game);
        ll_game_control = $(R.id.ll_game_control);
        btn_go_down = $(R.id.btn_go_down);
        btn_go_left = $(R.id.btn_go_left);
        btn_go_right = $(R.id.btn_go_right);
        btn_go_up = $(R.id.btn_go_up);
        btn_game_go = $(R.id.btn_game_go);
        pb_loading = $(R.id.pb_loading);
        rl_vv_nei = $(R.id.rl_vv_nei);
        rl_vv_content = $(R.id.rl_vv_content);
        textureview = $(R.id.textureview);
        hsv_surface = $(R.id.hsv_surface);

        //设置默认界面
        rl_line_up.setVisibility(View.GONE);
        ll_line_up_ing.setVisibility(View.GONE);
        ll_game_control.setVisibility(View.GONE);

        // Multiplying before dividing keeps integer precision. Example: a 1080 px wide screen
        // gives 600*1080/350 = 648000/350 = 1851 px tall.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        defalutImageHeight = defH * screenWidth / defW;
        viewAeraWidth = screenWidth;

        // The stream is shown turned a quarter turn, so setLayout gives the view swapped width and
        // height to compensate.
        textureview.setRotation(-90);
        setLayout();
        // Must be registered here: onSurfaceTextureAvailable sets isReady, and showGameVideo keeps
        // polling until it does.
        textureview.setSurfaceTextureListener(this);
        setClickListener(btn_line_up, btn_line_cannel, btn_start_game,
                btn_go_down, btn_go_up, btn_go_left, btn_go_right, btn_game_go);

        // Starts the app's shared audio player with R.raw.playing. onResume and onPause resume and
        // pause it, and onDestroy stops it.
        com.cylerix.aiyou.wawa.module.support.avchat.MediaPlayer.getInstance().play(this, R.raw.playing, true);

        // Runs after screenWidth is computed, because the banner spacer widths and scroll limits
        // derive from it.
        initDanmuView();
    }


    //高：宽=600：350
    private void setLayout() {
        //设置矩形框大小
        ViewGroup.LayoutParams vv_contentLayoutParams = rl_vv_content.getLayoutParams();
        // The frame and the scroll view both take the full screen width and the scaled height
        // (1080 x 1851 in the example).
        vv_contentLayoutParams.height = defalutImageHeight;
        vv_contentLayoutParams.width = viewAeraWidth;
        rl_vv_content.setLayoutParams(vv_contentLayoutParams);

        ViewGroup.LayoutParams hsv_contentLayoutParams = hsv_surface.getLayoutParams();
        hsv_contentLayoutParams.height = defalutImageHeight;
        hsv_contentLayoutParams.width = viewAeraWidth;
        hsv_surface.setLayoutParams(hsv_contentLayoutParams);

        //画面旋转了90度，所以宽高互换
        ViewGroup.LayoutParams textureViewLayoutParams = textureview.getLayoutParams();
        // Before rotation the TextureView is laid out 1851 wide and 1080 tall. Rotated about its
        // centre it appears 1080 wide and 1851 tall, but its layout box is still wider than the
        // screen.
        textureViewLayoutParams.width = defalutImageHeight;
        textureViewLayoutParams.height = viewAeraWidth;
        textureview.setLayoutParams(textureViewLayoutParams);

        // Scrolling by half the overflow centres the rotated picture. Example: (1851 - 1080) / 2 =
        // 385 px.
        scrollWidth = (defalutImageHeight - viewAeraWidth) / 2;
        hsv_surface.scrollTo(scrollWidth, 0);
        // Consumes every touch so the user can't drag the video away from the centred offset.
        hsv_surface.setOnTouchListener((v, event) -> true);
    }

    /**
     * Order matters: atmInt must exist before any control command is sent, and both presenters
     * before getRoomInfo and the banner fetch use them.
     */
    @Override
    protected void initData() {
        roomID = getIntent().getStringExtra(EXTRA_ROOM_ID);
        setTitleText(getIntent().getStringExtra(EXTRA_ROOM_NAME));

        // Starts at 0, so the first command gets sequence number 1 from incrementAndGet.
        atmInt = new AtomicInteger(0);

        roomInfoPresenter = new RoomInfoPresenterImpl(this, this);
        gameControlPresenter = new GameControlPresenterImpl(this, this);

        //获取房间的详情信息
        getRoomInfo();

        initGunping();
    }

    /**
     * Centring offset computed in setLayout. onWindowFocusChanged and startVideo re-apply it.
     */
    private int scrollWidth;



    /**
     * Re-applies the centring scroll and the touch blocker each time the window regains focus, so
     * the offset holds after layout passes and returns to the screen.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hsv_surface.scrollTo(scrollWidth, 0);
            hsv_surface.setOnTouchListener((v, event) -> true);
        }
    }

    /**
     * 获取房间信息，每次进入房间都需要获取服务器信息，不然没办法用来连接MQTT服务
     */
    private void getRoomInfo() {
        // The loading view stays until onSuccess hides it. On failure, onFailure shows an error
        // view whose tap calls this method again.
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


    @Override
    protected void onDestroy() {
        // The MQTT cleanup and server notifications need roomInfo, so they are skipped when the
        // room details never loaded.
        if (roomInfo != null) {
            MqttManager.getInstance().unSubscribe(roomInfo.getSub_topic());
            MqttManager.getInstance().disConnect();
            gameControlPresenter.setGameStatus(roomInfo.getRoom_id(), GAME_STATUS_LINE_CANNEL);//当前界面销毁就直接取消排队状态
            roomInfoPresenter.exitRoom(roomInfo.getRoom_id());
        }
        com.cylerix.aiyou.wawa.module.support.avchat.MediaPlayer.getInstance().stop();
        try {
            // The flag is raised before stopping the decoder so the stream thread sees it; the
            // decoder and its Surface are then released. decoder is null if the video never
            // started, and the catch absorbs that.
            isInterrupt = true;
            decoder.stop();
            decoder.release();
            surface0.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both banner timers are stopped here so they stop posting fetches and what-4 ticks after
        // the activity is gone.
        if (timer_gunping != null) {
            timer_gunping.cancel();
            timer_gunping = null;
        }
        if (task_gunping != null) {
            task_gunping.cancel();
            task_gunping = null;
        }
        if (timerHengGun != null) {
            timerHengGun.cancel();
            timerHengGun = null;
        }
        if (hengGunTask != null) {
            hengGunTask.cancel();
            hengGunTask = null;
        }
        // Cancelling both countdowns keeps their onFinish from sending a queue-cancel or a grab
        // command after destroy.
        if (gameStartTimer != null) {
            gameStartTimer.cancel();
        }
        if (gameGoTimer != null) {
            gameGoTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Every command except the queue buttons reads roomInfo, contralCode and codes, so it
        // relies on the room details and a start-game response having arrived.
        switch (v.getId()) {
            case R.id.btn_line_up:
                //开始排队
                gameControlPresenter.setGameStatus(roomInfo.getRoom_id(), GAME_STATUS_LINE_UP);
                break;
            case R.id.btn_line_cannel:
                //取消排队
                gameControlPresenter.setGameStatus(roomInfo.getRoom_id(), GAME_STATUS_LINE_CANNEL);
                break;
            case R.id.btn_start_game:
                //开始游戏
                btn_start_game.setEnabled(false);//防止重复点击
                gameControlPresenter.startGame(roomID);
                break;
            // With the first stream code active (count % codes.size() == 0) each button sends its
            // own direction. Otherwise each sends the direction a quarter turn round: up sends
            // left, down sends right, left sends down, right sends up. codes is filled in
            // setRoomInfo, so its size is at least one once room info has loaded.
            case R.id.btn_go_up:
                if(count%codes.size()==0){
                    GameControl.goUp(roomInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                }else {
                    GameControl.goLeft(roomInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                }
                break;
            case R.id.btn_go_down:
                if(count%codes.size()==0){
                    GameControl.goDown(roomInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                }else{
                    GameControl.goRight(roomInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                }
                break;
            case R.id.btn_go_left:
                if(count%codes.size()==0) {
                    GameControl.goLeft(roomInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                }else{
                    GameControl.goDown(roomInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                }
                break;
            case R.id.btn_go_right:
                if(count%codes.size()==0){
                    GameControl.goRight(roomInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                }else{
                    GameControl.goUp(roomInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                }
                break;
            case R.id.btn_game_go:
                // Also reached from the grab countdown's onFinish through performClick, so the
                // automatic grab takes the same path.
                GameControl.gameGo(roomInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                break;
            default:
                super.onClick(v);
                break;
        }
    }


    //控制指令的序号，每次都加1，要用AtomicInteger保证原子性
    private AtomicInteger atmInt;

    // 开始游戏按钮的倒计时
    CountDownTimer gameStartTimer;

    // 下抓倒计时
    CountDownTimer gameGoTimer;

    //用于控制中心码
    private String contralCode;

    /**
     * Runs on the UI thread, posted from messageArrived. Type 1 carries the queue, 2 a game start
     * for a given user, 4 a game result. Other type ids fall through and do nothing.
     */
    @SuppressLint("SetTextI18n")
    public void onEventMainThread(MqttMessage message) {
        pushMsgModel = gson.fromJson(message.toString(), PushMsgModel.class);
        switch (pushMsgModel.getType_id()) {
            case 1:
                // The queue panel would replace the control pad or the start offer, so updates
                // wait until neither is showing.
                if(isPlaying||isStartBtnShow){
                    return;
                }
                //排队信息
                user_list = pushMsgModel.getUser_list();
                userList = user_list.split(",");
                // The index equals the number of users ahead. Example: user_list "a,b,me" gives
                // index 2, shown as "排队中(2 人)".
                int queue_num = getCurrentUserIndex();//>=0表示我正在排队，=-1表示我没有排队
                if (queue_num != -1) {
                    showLineUpIngLayout();
                    btn_line_up_ing.setText("排队中(" + queue_num + " 人)");
                } else {
                    showDefaultLayout();
                    // The isEmpty check is needed because splitting "" yields one empty entry,
                    // which would report 1 user instead of 0.
                    btn_line_up.setText("开始排队（前面还有" + (TextUtils.isEmpty(user_list) ? 0 : userList.length) + "人）");
                }
                break;
            case 2:
                //游戏开始
                if(isPlaying){
                    return;
                }
                //防止重复展示游戏开始界面
                if (TextUtils.equals(pushMsgModel.getUser_id(), SessionInfo.getInstance(this).getUserID())) {
                    // Only a start aimed at the logged-in user opens the start offer; starts for
                    // other users are ignored.
                    showGameStartLayout();
                }
                break;
            // showResult ignores this unless a game is being played on this screen.
            case 4:
                //游戏结束
                showResult(pushMsgModel.isSuccess());
                break;
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T result) {
        switch (requestCode) {
            case REQUEST_CODE_GET_ROOM_INFO_BY_ID:
                //获取房间信息成功
                toggleShowLoading(false, null);
                // setRoomInfo reads these details right away to pick stream codes and start MQTT
                // and video.
                roomInfo = ((RequestGetRoomInfoByID) result).getData();
                //设置数据，传递数据
                setRoomInfo();
                break;
            case REQUEST_CODE_GET_GUNPING_DATA:
                //获取弹幕成功
                RequestGetGunPingInfo requestGetGunPingInfo = (RequestGetGunPingInfo) result;
                // Items are dealt round-robin to three lists: item 0 goes to list 1, item 1 to
                // list 2, item 2 to list 3, item 3 back to list 1. New fetches append to whatever
                // is left.
                List<HomePageAd> adList = requestGetGunPingInfo.getDatalist();
                if (adList != null) {
                    int i = 0;
                    for (HomePageAd ad : adList) {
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

                    // Created only on the first successful fetch. After a 1 s delay it posts what
                    // 4 every 30 ms, so doScrollDanmu runs on the main thread through the handler.
                    if (timerHengGun == null) {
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
            case REQUEST_CODE_DO_START_GAME:
                // 取消开始游戏按钮的倒计时
                gameStartTimer.cancel();
                //开始游戏成功
                RequestDoStartGame requestDoStartGame = (RequestDoStartGame) result;
                // Stored control code; every later command for this game carries it.
                contralCode = requestDoStartGame.getData().getCode();
                // Tells the room over MQTT that play begins, then switches to the control pad and
                // its 30 s countdown.
                GameControl.startGame(roomInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                //展示游戏界面
                showGameingLayout();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        // Only two request codes are handled. Any other failure, such as a banner fetch, changes
        // nothing and leaves the current lists as they are.
        switch (requestCode) {
            case REQUEST_CODE_GET_ROOM_INFO_BY_ID://获取房间信息出错
                //显示带点击事件的错误界面，点击后重试
                toggleShowError(true, msg, v -> getRoomInfo());
                break;
            case REQUEST_CODE_DO_START_GAME:
                showToast(msg);
                // The start offer was removed by the tap, so the idle layout returns, which also
                // clears isPlaying.
                showDefaultLayout();//开始游戏的时候发生错误，重置界面
                break;
        }
    }

    /**
     * 建立连接，订阅topic
     */
    private void initMqtt() {
        //mqtt连接和订阅需要通过独立的线程
        new Thread(() -> {
            // The connect call blocks, so it runs on a new thread. On failure, what 1 reaches the
            // handler after 2 s and calls initMqtt again. Retries continue until a connect
            // succeeds or the activity is finishing.
            boolean isSuccess = MqttManager.getInstance().creatConnect(roomInfo.getTarget_server(),
                    roomInfo.getMqtt_username(),
                    roomInfo.getMqtt_password(),
                    roomInfo.getMqtt_client_id(),
                    this);
            if (isSuccess) {
                // On success, subscribing happens on the same background thread.
                doSubscribe();
            } else {
                //连接失败2秒后再次尝试
                handler.sendEmptyMessageDelayed(1, 2 * 1000);
            }
        }).start();
    }

    /**
     * 开始订阅消息
     */
    public void doSubscribe() {
        // Subscribes to the room's sub topic at QoS 2. A retry posted as what 2 runs doSubscribe
        // again later, that time on the main thread.
        boolean isSuccess = MqttManager.getInstance().subscribe(roomInfo.getSub_topic(), 2);//做订阅
        if (isSuccess) {
            //订阅成功后通知服务器端
            gameControlPresenter.setGameStatus(roomID, GAME_STATUS_SUB_SUCC);
        } else {
            //订阅失败2秒后进行重试
            handler.sendEmptyMessageDelayed(2, 2 * 1000);
        }
    }

    /**
     * 在设置完房间的详情信息之后调用
     * 进行所有的数据刷新操作
     */
    private void setRoomInfo() {
        // codes is rebuilt from the room data: the first code always, and a second one only when
        // present, in which case the title bar shows a switch action. count is left as it was.
        tutkCode = roomInfo.getTutk_code();
        codes.clear();
        codes.add(roomInfo.getTutk_code());
        if(!TextUtils.isEmpty(roomInfo.getTutk_code2())){
            codes.add(roomInfo.getTutk_code2());
            getTopBarManager().showTitleRightText("切换");
        }
        //展示默认界面
        showDefaultLayout();
        //设置按钮
        btn_line_up.setText("开始排队");
        //设置视频信息
        setVodeoInfo();
        //建立连接
        initMqtt();
        // Starts MQTT and video together. showGameVideo waits on its own for the texture surface.
        showGameVideo();
    }

    /**
     * Number of times the switch action was tapped. count % codes.size() selects both the active
     * stream code and the button mapping in onClick. With one code it always yields 0.
     */
    int count = 0;
    List<String> codes = new ArrayList<>();

    @Override
    public void titleRightTextClick() {
        super.titleRightTextClick();
        // Example with two codes: count 0 to 1 selects the second code, 1 to 2 back to the first.
        count++;
        tutkCode  = codes.get(count%codes.size());
        // Raises the flag the running stream reads through isInterrupt(). When the listener's
        // onFinish is called, showGameVideo clears the flag and starts a new stream thread with
        // the new tutkCode.
        isInterrupt = true;
    }

    private void setVodeoInfo() {
        if (roomInfo == null) return;

    }


    /**
     * 展示未排队，未连接socket时的功能界面
     */
    private void showDefaultLayout() {
        // Idle layout: only the queue button row is shown. isInterrupt and isPlaying are both
        // cleared.
        isInterrupt = false;
        rl_line_up.setVisibility(View.VISIBLE);
        btn_line_up.setVisibility(View.VISIBLE);
        ll_line_up_ing.setVisibility(View.GONE);
        btn_start_game.setVisibility(View.GONE);
        ll_game_control.setVisibility(View.GONE);
        isPlaying = false;
    }

    /**
     * 展示排队中的界面
     */
    private void showLineUpIngLayout() {
        // Queued layout: the queue-status row replaces the queue button, and the start button and
        // control pad stay hidden.
        isInterrupt = false;
        rl_line_up.setVisibility(View.VISIBLE);
        btn_line_up.setVisibility(View.GONE);
        ll_line_up_ing.setVisibility(View.VISIBLE);
        btn_start_game.setVisibility(View.GONE);
        ll_game_control.setVisibility(View.GONE);
        isPlaying = false;
    }

    /**
     * 展示触发排队后的开始游戏状态,且游戏是没有开始的
     * 和游戏开始的界面状态不同
     * 同时开始倒计时，时间到了还没有点击开始游戏就取消排队
     */
    private void showGameStartLayout() {
        // Start offer: shows only the start button, enabled again, and runs one countdown at a
        // time. Any earlier one is cancelled before the new one is created.
        isInterrupt = false;
        isStartBtnShow = true;
        rl_line_up.setVisibility(View.VISIBLE);
        btn_line_up.setVisibility(View.GONE);
        ll_line_up_ing.setVisibility(View.GONE);
        btn_start_game.setVisibility(View.VISIBLE);
        btn_start_game.setEnabled(true);
        ll_game_control.setVisibility(View.GONE);
        isPlaying = false;
        //打开开始游戏的 点击 计时
        if (gameStartTimer != null) {
            gameStartTimer.cancel();
        }
        // Counts 10050 ms in 1 s ticks. The first tick arrives at about 10050 ms left and shows
        // (10050/1000) - 1 = 9 s; the last tick, near 1050 ms, shows 0 s.
        gameStartTimer = new CountDownTimer(1000 * 10+50, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                btn_start_game.setText("开始游戏（" + ((millisUntilFinished / 1000) - 1) + "s）");
            }

            @Override
            public void onFinish() {
                // When the countdown expires unanswered, the user leaves the queue. A later queue
                // push then restores a queue layout, since isStartBtnShow is now false.
                isStartBtnShow = false;
                //取消排队
                gameControlPresenter.setGameStatus(roomInfo.getRoom_id(), GAME_STATUS_LINE_CANNEL);
            }
        };
        gameStartTimer.start();
    }

    /**
     * 展示游戏中状态
     */
    private void showGameingLayout() {
        // Playing layout: shows only the control pad and re-enables the grab button for the new
        // game.
        isInterrupt = false;
        rl_line_up.setVisibility(View.GONE);
        btn_line_up.setVisibility(View.GONE);
        ll_line_up_ing.setVisibility(View.GONE);
        btn_start_game.setVisibility(View.GONE);
        ll_game_control.setVisibility(View.VISIBLE);
        btn_game_go.setEnabled(true);
        isPlaying = true;
        if (gameGoTimer != null) {
            gameGoTimer.cancel();
        }
        //30秒后自动下抓
        gameGoTimer = new CountDownTimer(1000 * 30, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                btn_game_go.setText("下抓\r\n（" + millisUntilFinished/1000 + "s）");
            }

            @Override
            public void onFinish() {
                // Goes through onClick, so the automatic grab publishes the same command with the
                // next sequence number.
                btn_game_go.performClick();
            }
        };
        gameGoTimer.start();
        isStartBtnShow = false;
    }

    /**
     * The timer and its task are created together in onSuccess and cancelled together in
     * onDestroy.
     */
    private Timer timerHengGun;
    private TimerTask hengGunTask;

    /**
     * 循环
     */
    @Override
    public void onFinish() {
        if (!isFinishing()) {
            showGameVideo();
        }
    }


    /**
     * 游戏结束
     *
     * @param isWin true表示游戏成功
     */
    private void showResult(boolean isWin) {

        // A repeated result push is dropped because the first one cleared isPlaying through
        // showDefaultLayout.
        if(!isPlaying){
            return;
        }

        // Non-null whenever isPlaying is true, because only showGameingLayout sets isPlaying and
        // it creates this timer.
        gameGoTimer.cancel();//结束下抓的计时
        showDefaultLayout();//直接显示默认界面
        isPlaying = false;

        // OK rejoins the queue with status "2". Cancel leaves the user idle.
        CustomDialog dialog = new CustomDialog(this, new CustomDialog.OnDialogActionListener() {
            @Override
            public void doOkAction() {
                //点击返回房间再次排队
                gameControlPresenter.setGameStatus(roomInfo.getRoom_id(), GAME_STATUS_LINE_UP);
            }

            @Override
            public void doCancelAction() {

            }
        });
        // Not cancelable, so the dialog closes only through one of its two actions.
        dialog.setCancelable(false);
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }

        // The win flag from the push picks the success or failure artwork and texts.
        if (isWin) {
            dialog.setBackground(R.mipmap.ic_success_bg);
            dialog.setTitleImage(R.mipmap.ic_success_icon);
            dialog.setTitle(R.string.success_tip);
            dialog.setContent(R.string.success_content);
        } else {
            dialog.setBackground(R.mipmap.ic_failed_bg);
            dialog.setTitleImage(R.mipmap.ic_failed_icon);
            dialog.setTitle(R.string.failed_tip);
            dialog.setContent(R.string.failed_content);
        }
    }

    /**
     * 获取我在当前队列的位置
     *
     * @return 队列中的位置，不在队列中返回-1
     */
    private int getCurrentUserIndex() {
        // Needs user_list and userList from the same push, which onEventMainThread sets just
        // before calling this.
        if (TextUtils.isEmpty(user_list)) {
            return -1;
        }
        // The substring check is only a quick reject. Example: id "12" passes for list "123,4",
        // but the exact loop below finds no match and returns -1.
        if (!user_list.contains(SessionInfo.getInstance(this).getUserID())) {
            return -1;
        }
        for (int i = 0; i < userList.length; i++) {
            if (TextUtils.equals(userList[i], SessionInfo.getInstance(this).getUserID())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Schedules what 3 in 2 s, which calls setVodeoInfo. Returning true tells MediaPlayer the
        // error was handled.
        handler.sendEmptyMessageDelayed(3, 2000);
        return true;
    }

    @Override
    public void connectionLost(Throwable cause) {
        Log.e("mqtt", "断开链接了");
        //连接断开，2秒后重连
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        Log.e("mqtt", topic + "====" + message.toString());
        // Paho delivers on its own thread, and onEventMainThread changes views, so the message is
        // handed to the UI thread.
        runOnUiThread(() -> onEventMainThread(message));
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        Log.e("mqtt", "发送成功了：" + token.toString());
    }

    //定义handler，需要使用弱引用，并判断activity.isFinishing()
    private MyHandler handler = new MyHandler(this);

    /**
     * Holds the activity weakly, so pending delayed retries don't keep a destroyed screen alive.
     * Messages are dropped if it was collected or is finishing.
     */
    private static class MyHandler extends Handler {

        private WeakReference<GameRoomNewVideoActivity> weakReference;

        MyHandler(GameRoomNewVideoActivity gameRoomActivity) {
            weakReference = new WeakReference<>(gameRoomActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GameRoomNewVideoActivity gameRoomActivity = weakReference.get();
            if (gameRoomActivity != null) {
                if (gameRoomActivity.isFinishing()) {
                    //isFinishing为true表示当前页面已经进行销毁流程了
                    // 所以这里就不进行mqtt重连操作
                    return;
                }
                switch (msg.what) {
                    case 1:
                        gameRoomActivity.initMqtt();
                        break;
                    case 2:
                        gameRoomActivity.doSubscribe();
                        break;
                    case 3:
                        gameRoomActivity.setVodeoInfo();
                        break;
                    case 4:
                        gameRoomActivity.doScrollDanmu();
                        break;
                }
            }
        }
    }


    //弹幕
    private LinearLayout ll_ad_content_1, ll_ad_content_2, ll_ad_content_3, ll_ad_content_4;
    private HorizontalScrollView sv_ad_content_1, sv_ad_content_2, sv_ad_content_3, sv_ad_content_4;
    private Space sp_ad_start_1, sp_ad_start_2, sp_ad_start_3, sp_ad_start_4;
    private Space sp_ad_end_1, sp_ad_end_2, sp_ad_end_3, sp_ad_end_4;
    private ImageView iv_ad_icon_1, iv_ad_icon_2, iv_ad_icon_3, iv_ad_icon_4;
    private TextView tv_ad_info_1, tv_ad_info_2, tv_ad_info_3, tv_ad_info_4;

    /**
     * Each banner row is a scroll view with a spacer before and after its content. The start
     * spacers, wider than the screen, stagger where each row's item enters.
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
        // Example for a 1080 px screen: start spacers are 1110, 1620 (1080 + 270*2), 1350 (1080 +
        // 270) and 1890 (1080 + 810). Every end spacer is 1110.
        startParams1.width = screenWidth + 30;
        sp_ad_start_1.setLayoutParams(startParams1);

        ViewGroup.LayoutParams endParams1 = sp_ad_end_1.getLayoutParams();
        endParams1.width = screenWidth + 30;
        sp_ad_end_1.setLayoutParams(endParams1);

        ViewGroup.LayoutParams startParams2 = sp_ad_start_2.getLayoutParams();
        startParams2.width = screenWidth + screenWidth / 4 * 2;
        sp_ad_start_2.setLayoutParams(startParams2);

        ViewGroup.LayoutParams endParams2 = sp_ad_end_2.getLayoutParams();
        endParams2.width = screenWidth + 30;
        sp_ad_end_2.setLayoutParams(endParams2);

        ViewGroup.LayoutParams startParams3 = sp_ad_start_3.getLayoutParams();
        startParams3.width = screenWidth + screenWidth / 4;
        sp_ad_start_3.setLayoutParams(startParams3);

        ViewGroup.LayoutParams endParams3 = sp_ad_end_3.getLayoutParams();
        endParams3.width = screenWidth + 30;
        sp_ad_end_3.setLayoutParams(endParams3);

        ViewGroup.LayoutParams startParams4 = sp_ad_start_4.getLayoutParams();
        startParams4.width = screenWidth + screenWidth / 4 * 3;
        sp_ad_start_4.setLayoutParams(startParams4);

        ViewGroup.LayoutParams endParams4 = sp_ad_end_4.getLayoutParams();
        endParams4.width = screenWidth + 30;
        sp_ad_end_4.setLayoutParams(endParams4);
        // Consumes touches so the user can't drag the rows out of step with margin1-4.
        sv_ad_content_1.setOnTouchListener(touchListener);
        sv_ad_content_2.setOnTouchListener(touchListener);
        sv_ad_content_3.setOnTouchListener(touchListener);
        sv_ad_content_4.setOnTouchListener(touchListener);
        // Scroll distance before a row resets. For 1080 px these are 1800, 2520, 2880 and 3240.
        marginMax1 = screenWidth * 5 / 3;
        marginMax2 = screenWidth * 7 / 3;
        marginMax3 = screenWidth * 8 / 3;
        marginMax4 = screenWidth * 9 / 3;
        // Starting 10 above each limit makes the first doScrollDanmu tick take the reset branch,
        // loading an item (or hiding the row) before any scrolling.
        margin1 = (marginMax1 + 10);
        margin2 = (marginMax2 + 10);
        margin3 = (marginMax3 + 10);
        margin4 = (marginMax4 + 10);

    }

    /**
     * Pending items for rows 1 to 3. doScrollDanmu removes each one as it is shown, so an item
     * appears once.
     */
    private List<HomePageAd> gunpingList1 = new ArrayList<>();
    private List<HomePageAd> gunpingList2 = new ArrayList<>();
    private List<HomePageAd> gunpingList3 = new ArrayList<>();

    /**
     * Cursor passed to getDanMuList; initGunping always sends it as "0".
     */
    private String last_id = "0";
    private TimerTask task_gunping;
    private Timer timer_gunping;


    /**
     * Fetches once right away (delay 0), then every 30 s. The Timer thread hops to the UI thread
     * to call the presenter, and the null check keeps a second timer from starting.
     */
    private void initGunping() {
        if (timer_gunping == null) {
            timer_gunping = new Timer();
            task_gunping = new TimerTask() {
                @Override
                public void run() {
                    GameRoomNewVideoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            roomInfoPresenter.getDanMuList(last_id);
                        }
                    });
                }
            };
            //30秒请求一次
            timer_gunping.schedule(task_gunping, 0, 30 * 1000);
        }
    }

    private int margin1;
    private int margin2;
    private int margin3;
    private int margin4;
    private int marginMax1;
    private int marginMax2;
    private int marginMax3;
    private int marginMax4;

    /**
     * Each call moves rows 1 to 3 three pixels left and counts the distance in margin1-3. Past its
     * limit a row resets to the left edge and shows the next queued item, or hides while its list
     * is empty. Example for 1080 px: row 1 runs 1800/3 = 600 ticks at 30 ms, about 18 s per pass.
     */
    private void doScrollDanmu() {

        if (margin1 > marginMax1) {
            margin1 = 0;
            if (gunpingList1.size() > 0) {
                HomePageAd ad = gunpingList1.remove(0);
                Glide.with(getApplicationContext()).load(ad.getHead_img_url()).into(iv_ad_icon_1);
                tv_ad_info_1.setText(ad.getDesc());
                ll_ad_content_1.setVisibility(View.VISIBLE);
                sv_ad_content_1.fullScroll(View.FOCUS_LEFT);
            } else {
                ll_ad_content_1.setVisibility(View.GONE);
            }
        } else {
            margin1 = margin1 + 3;
            sv_ad_content_1.smoothScrollBy(3, 0);
        }


        // Row 2 follows the same rule with its own limit and list.
        if (margin2 > marginMax2) {
            margin2 = 0;
            if (gunpingList2.size() > 0) {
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

        // Row 3 likewise; row 4's views are laid out but this method never scrolls it.
        if (margin3 > marginMax3) {
            margin3 = 0;
            if (gunpingList3.size() > 0) {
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

    /**
     * Shared by all four banner rows; returning true swallows every touch.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    /**
     * Client callbacks may arrive off the UI thread, so view changes are posted with
     * runOnUiThread. The spinner shows until startVideo or onLoadError hides it.
     */
    @Override
    public void preStart() {
        runOnUiThread(() -> pb_loading.setVisibility(View.VISIBLE));
    }

    @Override
    public void onLoadError() {
        runOnUiThread(() -> pb_loading.setVisibility(View.GONE));
    }

    @Override
    public void startVideo() {
        // Hides the spinner and re-applies the centring scroll once frames start.
        runOnUiThread(() -> {
            pb_loading.setVisibility(View.GONE);
            hsv_surface.scrollTo(scrollWidth, 0);
            hsv_surface.setOnTouchListener((v, event) -> true);
        });
    }

    @Override
    public boolean isInterrupt() {
        return isInterrupt;
    }

    /**
     * texture stays null until the first showGameVideo builds the Surface and decoder; after that
     * both are reused for every stream. isReady follows the surface callbacks.
     */
    private SurfaceTexture texture;
    private boolean isReady = false;

    /**
     * This polls once a second until onSurfaceTextureAvailable sets isReady, because the Surface
     * and decoder need the TextureView's SurfaceTexture. Once the room is destroyed it neither
     * polls nor starts a stream on the stopped decoder.
     */
    private void showGameVideo() {
        if (isDestroyed()) return;
        if(!isReady){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGameVideo();
                }
            },1000);
            return;
        }
        // Cleared before a new stream thread starts, so a flag raised by a switch or an earlier
        // stream doesn't stop the new one at once.
        isInterrupt = false;
        try {
            // The Surface and the H.264 decoder are built only once, sized 350x600 to match defW
            // and defH. Frames decoded into surface0 render on the TextureView.
            if (texture ==null) {
                texture = textureview.getSurfaceTexture();
                texture.setDefaultBufferSize(defW, defH);
                surface0 = new Surface(texture);
                decoder = MediaCodec.createDecoderByType("video/avc");
                MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", defW, defH);
                decoder.configure(mediaFormat, surface0, null, 0);
                decoder.start();
            }

            //在独立线程中拉取视频流并解码
            Thread streamThread = new Thread() {
                @Override
                public void run() {
                    Client.start(decoder, tutkCode, GameRoomNewVideoActivity.this);
                }
            };
            streamThread.start();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    Surface surface0;
    MediaCodec decoder;

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.width = width;
        this.height = height;
        // Unblocks the one-second polling in showGameVideo.
        isReady = true;
        System.out.println("width===" + width + "    height====" + height);
        System.out.println("onSurfaceTextureAvailable");

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        System.out.println("onSurfaceTextureSizeChanged");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false means the SurfaceTexture is not released by the view; the app must
        // release it.
        isReady = false;
        System.out.println("onSurfaceTextureDestroyed");
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
