/*
 * Runs one game room screen: it loads the room's details through a presenter, connects to MQTT
 * with the credentials those details carry, subscribes to the room topic and reports each queue
 * change back to the server. Pushed messages are parsed from JSON on the main thread and, by
 * type_id, move the screen among four layouts: default, queued, start prompt and playing. Pressing
 * start fetches a code from the server; after that, every control command is published to the
 * room's publish topic with that code and a rising sequence number. While playing, an H.264 stream
 * is decoded into the SurfaceView on a background thread, which stops when the volatile
 * isInterrupt flag is set. MyHandler retries a failed connection or subscription every two
 * seconds.
 */
package com.cylerix.aiyou.wawa.activity.newroom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.ABaseActivity;
import com.cylerix.aiyou.wawa.control.presenter.GameControlPresenter;
import com.cylerix.aiyou.wawa.control.presenter.RoomInfoPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.GameControlPresenterImpl;
import com.cylerix.aiyou.wawa.control.presenter.impl.RoomInfoPresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestDoStartGame;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetRoomInfoByID;
import com.cylerix.aiyou.wawa.control.view.BaseView;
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
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_DO_START_GAME;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_ROOM_INFO_BY_ID;

/**
 * @ClassName GameRoomActivity
 * @Description 房间详情页
 */
public class GameRoomActivity extends ABaseActivity implements BaseView, MqttCallback, MediaPlayer.OnErrorListener, SurfaceHolder.Callback, ClientVideoListener {
    /**
     * Intent extra keys written by startActivity and read back in initData.
     */
    private static final String EXTRA_ROOM_ID = "room_id";
    private static final String EXTRA_ROOM_NAME = "room_name";
    private HorizontalScrollView hsv_surface;
    private Button btn_go_down, btn_go_left, btn_go_right, btn_go_up, btn_game_go, btn_start_game;
    private Button btn_line_up, btn_line_cannel, btn_line_up_ing;
    private String roomID;
    private RelativeLayout rl_line_up;
    private LinearLayout ll_game_control, ll_line_up_ing;
    private RoomInfoPresenter roomInfoPresenter;
    private boolean isPlaying = false, isStartBtnShow = false;
    private RoomInfo roomInfo;
    private Gson gson = new Gson();
    private GameControlPresenter gameControlPresenter;
    private PushMsgModel pushMsgModel;
    private ProgressBar pb_loading;
    private ImageView iv_default_pic;
    private SurfaceView surface_view;
    private SurfaceHolder surfaceHolder;
    /**
     * Delayed messages on this handler mean: 1 reconnect MQTT, 2 resubscribe, 3 reload the room
     * image.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * gameStartTimer limits how long the start button waits for a press; gameGoTimer limits how
     * long the player can steer before a grab is sent automatically.
     */
    CountDownTimer gameStartTimer, gameGoTimer;
    /**
     * Status codes passed to setGameStatus: "1" after a successful subscribe, "2" to join the
     * queue, "3" to leave it.
     */
    private static final String GAME_STATUS_SUB_SUCC = "1";
    private static final String GAME_STATUS_LINE_UP = "2";
    private static final String GAME_STATUS_LINE_CANNEL = "3";
    /**
     * Raw comma-separated queue from the last type 1 push, and the same queue split into entries.
     */
    String user_list, userList[];
    /**
     * Code from the start-game response; it is sent with every control command of the current
     * game.
     */
    private String contralCode;
    /**
     * Sequence counter for published commands; each command takes incrementAndGet, so numbers
     * start at 1 and never repeat within a room visit.
     */
    private AtomicInteger atmInt;
    /**
     * Read by the stream thread through isInterrupt(): set when the game ends or the room closes.
     */
    private volatile boolean isInterrupt = false;

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses this screen if it is already on top instead of stacking a
     * second copy.
     */
    public static void startActivity(Context context, String roomID, String roomName) {
        Intent intent = new Intent();
        intent.setClass(context, GameRoomActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_ROOM_ID, roomID);
        intent.putExtra(EXTRA_ROOM_NAME, roomName);
        context.startActivity(intent);
    }

    @Override
    protected int setViewResID() {
        return R.layout.activity_game_room;
    }

    @Override
    protected String setTitle() {
        return null;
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
        iv_default_pic = $(R.id.iv_default_pic);
        surface_view = $(R.id.surface_view);
        hsv_surface = $(R.id.hsv_surface);

        rl_line_up.setVisibility(View.GONE);
        ll_line_up_ing.setVisibility(View.GONE);
        ll_game_control.setVisibility(View.GONE);

        int w = getResources().getDisplayMetrics().widthPixels;
        // Center the 480dp wide video horizontally on the screen
        float x = ((PXUtil.dp2px(this, 480) - w) / 2.0F);

        // The scroll runs one second later through the handler. For example, at density 3, 480dp
        // is 1440px; on a 1080px screen x = (1440 - 1080) / 2 = 180, so 180px is cut off on each
        // side.
        handler.postDelayed(() -> hsv_surface.scrollBy((int) x, 0), 1000);

        // Returning true consumes every touch, so the user cannot scroll the video strip by hand.
        hsv_surface.setOnTouchListener((v, event) -> true);

        ((SurfaceView) findViewById(R.id.surface_view)).getHolder().addCallback(this);

        // Taps on these buttons are handled in onClick below; other ids fall through to the base
        // class.
        setClickListener(btn_line_up, btn_line_cannel, btn_start_game, btn_go_down, btn_go_up, btn_go_left, btn_go_right, btn_game_go);

        // This sound is resumed in onResume, paused in onPause and stopped in onDestroy.
        com.cylerix.aiyou.wawa.module.support.avchat.MediaPlayer.getInstance().play(this, R.raw.playing, true);
    }

    @Override
    protected void initData() {
        roomID = getIntent().getStringExtra(EXTRA_ROOM_ID);
        setTitleText(getIntent().getStringExtra(EXTRA_ROOM_NAME));

        // Reset on every visit, so the first command of the visit carries sequence number 1.
        atmInt = new AtomicInteger(0);
        roomInfoPresenter = new RoomInfoPresenterImpl(this, this);
        gameControlPresenter = new GameControlPresenterImpl(this, this);
        // The answer arrives in onSuccess or onFailure under REQUEST_CODE_GET_ROOM_INFO_BY_ID.
        getRoomInfo();
    }

    /**
     * Also the retry action of the error view shown when loading fails.
     */
    private void getRoomInfo() {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_line_up:
                gameControlPresenter.setGameStatus(roomInfo.getRoom_id(), GAME_STATUS_LINE_UP);
                break;
            case R.id.btn_line_cannel:
                gameControlPresenter.setGameStatus(roomInfo.getRoom_id(), GAME_STATUS_LINE_CANNEL);
                break;
            case R.id.btn_start_game:
                // Disabled so a second tap cannot send another start request; only
                // showGameStartLayout enables it again.
                btn_start_game.setEnabled(false);
                gameControlPresenter.startGame(roomID);
                break;
            case R.id.btn_go_up:
                // Each direction button publishes one command with the next sequence number. For
                // example, if the start command took 1, the first move takes 2.
                GameControl.goUp(roomInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                break;
            case R.id.btn_go_left:
                GameControl.goLeft(roomInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                break;
            case R.id.btn_go_down:
                GameControl.goDown(roomInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                break;
            case R.id.btn_go_right:
                GameControl.goRight(roomInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                break;
            case R.id.btn_game_go:
                GameControl.gameGo(roomInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        switch (requestCode) {
            case REQUEST_CODE_GET_ROOM_INFO_BY_ID:
                toggleShowLoading(false, null);
                // setRoomInfo then shows the default layout and starts the MQTT connection.
                roomInfo = ((RequestGetRoomInfoByID) response).getData();
                setRoomInfo();
                break;

            case REQUEST_CODE_DO_START_GAME:
                // Stops the start countdown; otherwise its onFinish would remove the player from
                // the queue after the game has begun.
                gameStartTimer.cancel();
                // Kept for every move and grab command of this game.
                contralCode = ((RequestDoStartGame) response).getData().getCode();
                GameControl.startGame(roomInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                showGameingLayout();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String error) {
        switch (requestCode) {
            case REQUEST_CODE_GET_ROOM_INFO_BY_ID:
                // Shows the error view with a retry that loads the room again.
                toggleShowError(true, error, v -> getRoomInfo());
                break;

            case REQUEST_CODE_DO_START_GAME:
                showToast(error);
                // Returns to the default layout so the player can queue again.
                showDefaultLayout();
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    public void onEventMainThread(MqttMessage message) {
        pushMsgModel = gson.fromJson(message.toString(), PushMsgModel.class);
        switch (pushMsgModel.getType_id()) {
            case 1:
                // Queue pushes are ignored while playing or while the start prompt is up, so those
                // layouts are not overwritten.
                if (!isPlaying && !isStartBtnShow) {
                    user_list = pushMsgModel.getUser_list();
                    userList = user_list.split(",");
                    // The index is zero-based: for the list "a,b,me" it is 2, which the label
                    // shows as the number of people ahead.
                    int index = getCurrentUserIndex();

                    if (index != -1) {
                        showLineUpIngLayout();
                        btn_line_up_ing.setText("排队中(" + index + " 人)");
                    } else {
                        showDefaultLayout();
                        // The isEmpty check is needed because splitting an empty string gives one
                        // empty entry, which would count as one person.
                        btn_line_up.setText("开始排队（前面还有"
                                + (TextUtils.isEmpty(user_list) ? 0 : userList.length) + "人）");
                    }
                }
                break;

            case 4:
                // showResult is declared to throw, so any failure there is printed and the message
                // is dropped.
                try {
                    showResult(pushMsgModel.isSuccess());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 2:
                // Ignored during a game; it only opens the start prompt when the named user is the
                // signed-in user.
                if (isPlaying) break;
                if (TextUtils.equals(pushMsgModel.getUser_id(), SessionInfo.getInstance(this).getUserID())) {
                    showGameStartLayout();
                }
                break;
        }
    }

    /**
     * The order matters: the layout and image first, then MQTT, which reads the topics and
     * credentials from roomInfo.
     */
    private void setRoomInfo() {
        showDefaultLayout();
        btn_line_up.setText("开始排队");

        setVodeoInfo();
        initMqtt();
    }

    private void setVodeoInfo() {
        if (roomInfo == null) return;
        Glide.with(getApplicationContext())
                .load(roomInfo.getActivity_img())
                .into(iv_default_pic);
    }

    /**
     * On failure it retries through handler message 1 every two seconds until a connection is made
     * or the screen is finishing. This activity is passed in as the MQTT callback.
     */
    private void initMqtt() {
        if (!MqttManager.getInstance().creatConnect(roomInfo.getTarget_server(),
                roomInfo.getMqtt_username(),
                roomInfo.getMqtt_password(),
                roomInfo.getMqtt_client_id(), this)) {
            handler.sendEmptyMessageDelayed(1, 2000);
            return;
        }

        doSubscribe();
    }

    public void doSubscribe() {
        // QoS 2 asks for exactly-once delivery. On success the server is told the subscription is
        // in place; on failure message 2 retries in two seconds.
        if (MqttManager.getInstance().subscribe(roomInfo.getSub_topic(), 2)) {
            gameControlPresenter.setGameStatus(roomID, GAME_STATUS_SUB_SUCC);
        } else {
            handler.sendEmptyMessageDelayed(2, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs only if the room loaded: unsubscribe, disconnect, leave the queue and exit
        // the room.
        if (roomInfo != null) {
            MqttManager.getInstance().unSubscribe(roomInfo.getSub_topic());
            MqttManager.getInstance().disConnect();
            gameControlPresenter.setGameStatus(roomInfo.getRoom_id(), GAME_STATUS_LINE_CANNEL);
            roomInfoPresenter.exitRoom(roomInfo.getRoom_id());
        }
        com.cylerix.aiyou.wawa.module.support.avchat.MediaPlayer.getInstance().stop();
        // Makes the stream thread stop feeding the decoder, so it releases it.
        isInterrupt = true;
        if (gameStartTimer != null) gameStartTimer.cancel();
        if (gameGoTimer != null) gameGoTimer.cancel();
        super.onDestroy();
    }

    private void showDefaultLayout() {
        // Setting isInterrupt stops a running stream. The image replaces the surface only when the
        // image is hidden, which happens only while video is showing.
        isInterrupt = true;
        rl_line_up.setVisibility(View.VISIBLE);
        btn_line_up.setVisibility(View.VISIBLE);
        ll_line_up_ing.setVisibility(View.GONE);
        btn_start_game.setVisibility(View.GONE);
        ll_game_control.setVisibility(View.GONE);
        isPlaying = false;

        if (iv_default_pic.getVisibility() == View.GONE) {
            surface_view.setVisibility(View.GONE);
            iv_default_pic.setVisibility(View.VISIBLE);
            setVodeoInfo();
        }
    }

    /**
     * Unlike showDefaultLayout, this does not set isInterrupt.
     */
    private void showLineUpIngLayout() {
        rl_line_up.setVisibility(View.VISIBLE);
        btn_line_up.setVisibility(View.GONE);
        ll_line_up_ing.setVisibility(View.VISIBLE);
        btn_start_game.setVisibility(View.GONE);
        ll_game_control.setVisibility(View.GONE);
        isPlaying = false;

        if (iv_default_pic.getVisibility() == View.GONE) {
            surface_view.setVisibility(View.GONE);
            iv_default_pic.setVisibility(View.VISIBLE);
            setVodeoInfo();
        }
    }

    private void showGameStartLayout() {
        // While this flag is set, queue pushes are ignored, until the countdown ends or the game
        // starts.
        isStartBtnShow = true;
        rl_line_up.setVisibility(View.VISIBLE);
        btn_line_up.setVisibility(View.GONE);
        ll_line_up_ing.setVisibility(View.GONE);
        btn_start_game.setVisibility(View.VISIBLE);
        btn_start_game.setEnabled(true);
        ll_game_control.setVisibility(View.GONE);
        isPlaying = false;

        if (iv_default_pic.getVisibility() == View.GONE) {
            surface_view.setVisibility(View.GONE);
            iv_default_pic.setVisibility(View.VISIBLE);
            setVodeoInfo();
        }

        if (gameStartTimer != null) {
            gameStartTimer.cancel();
        }
        // The extra 50ms makes the label run from 10 to 0: the first tick sees about 11050ms,
        // giving 11 - 1 = 10, and the last sees about 1050ms, giving 0.
        gameStartTimer = new CountDownTimer(11050, 1000) {

            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                btn_start_game.setText("开始游戏（" + (millisUntilFinished / 1000 - 1) + "s）");
            }

            @Override
            public void onFinish() {
                // If the player did not start in time, they leave the queue and queue pushes are
                // handled again.
                isStartBtnShow = false;
                gameControlPresenter.setGameStatus(roomInfo.getRoom_id(), GAME_STATUS_LINE_CANNEL);
            }
        };
        gameStartTimer.start();
    }

    private void showGameingLayout() {
        rl_line_up.setVisibility(View.GONE);
        btn_line_up.setVisibility(View.GONE);
        ll_line_up_ing.setVisibility(View.GONE);
        btn_start_game.setVisibility(View.GONE);
        ll_game_control.setVisibility(View.VISIBLE);
        btn_game_go.setEnabled(true);
        isPlaying = true;
        showGameVideo();

        if (gameGoTimer != null) {
            gameGoTimer.cancel();
        }
        // A 30 second play window, shown on the grab button as whole seconds counting down.
        gameGoTimer = new CountDownTimer(30000, 1000) {

            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                btn_game_go.setText("下抓\r\n（" + millisUntilFinished / 1000 + "s）");
            }

            @Override
            public void onFinish() {
                // performClick runs the btn_game_go case in onClick, which publishes the grab
                // command when time runs out.
                btn_game_go.performClick();
            }
        };
        gameGoTimer.start();

        // Cleared here because the game has started; isPlaying now keeps queue pushes from
        // changing the layout.
        isStartBtnShow = false;
    }

    private void showGameVideo() {
        // surfaceHolder is only set once surfaceCreated has run. Until then, this checks again
        // every second, as long as the room is not destroyed.
        if (isDestroyed()) return;
        if (surfaceHolder == null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGameVideo();
                }
            }, 1000);
            return;
        }

        // Swaps the image for the surface and clears isInterrupt so the stream thread keeps
        // running.
        iv_default_pic.setVisibility(View.GONE);
        surface_view.setVisibility(View.VISIBLE);
        isInterrupt = false;

        try {
            MediaCodec mDecoder;
            // An H.264 decoder at 480x320 renders straight into the surface. Client then feeds it
            // on its own thread, away from the main thread, until the game ends or the room
            // closes; the thread then releases it.
            mDecoder = MediaCodec.createDecoderByType("video/avc");
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", 480, 320);
            Surface surface = surfaceHolder.getSurface();
            mDecoder.configure(format, surface, null, 0);
            mDecoder.start();

            new Thread() {
                @Override
                public void run() {
                    Client.start(mDecoder, roomInfo.getTutk_code(), GameRoomActivity.this);
                    mDecoder.release();
                }
            }.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the zero-based position of the current user in the queue, or -1 if the queue is
     * empty or the user is not in it. The contains check is only a substring filter; the loop
     * requires an exact entry match.
     */
    private int getCurrentUserIndex() {
        if (TextUtils.isEmpty(user_list)) return -1;
        if (!user_list.contains(SessionInfo.getInstance(this).getUserID()))
            return -1;
        for (int i = 0; i < userList.length; i++) {
            if (TextUtils.equals(userList[i],
                    SessionInfo.getInstance(this).getUserID())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // A playback error reloads the room image after two seconds; returning true marks the
        // error as handled.
        handler.sendEmptyMessageDelayed(3, 2000);
        return true;
    }

    @Override
    public void connectionLost(Throwable cause) {
        Log.e("mqtt", "断开链接了");
        // A lost connection is retried through the same message 1 path as a failed connect.
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        Log.e("mqtt", topic + "====" + message.toString());
        // Paho calls this on its own thread; the message is moved to the UI thread because
        // handling it changes views.
        runOnUiThread(() -> onEventMainThread(message));
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        Log.e("mqtt", "发送成功了：" + token.toString());
    }

    /**
     * Static, with a weak reference, so pending delayed retries do not keep a closed screen alive;
     * messages are dropped once it is finishing.
     */
    private static class MyHandler extends Handler {
        private WeakReference<GameRoomActivity> weakReference;

        MyHandler(GameRoomActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GameRoomActivity mActivity = weakReference.get();
            if (mActivity != null && !mActivity.isFinishing()) {
                switch (msg.what) {
                    case 1:
                        mActivity.initMqtt();
                        break;

                    case 2:
                        mActivity.doSubscribe();
                        break;

                    case 3:
                        mActivity.setVodeoInfo();
                        break;
                }
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Saved for showGameVideo, which waits until this has run.
        surfaceHolder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * These ClientVideoListener callbacks come from the stream thread, so view changes are posted
     * to the UI thread.
     */
    @Override
    public void preStart() {
        runOnUiThread(() -> pb_loading.setVisibility(View.VISIBLE));
    }

    @Override
    public void startVideo() {
        runOnUiThread(() -> pb_loading.setVisibility(View.GONE));
    }

    @Override
    public boolean isInterrupt() {
        // Checked by Client on the stream thread; the volatile field makes a write from the main
        // thread visible there.
        return isInterrupt;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onLoadError() {
        runOnUiThread(() -> pb_loading.setVisibility(View.GONE));
    }

    private void showResult(boolean isSuccess) throws Exception {
        // Returns early unless a game is running, so a result that arrives when no game is running
        // opens no dialog.
        if (!isPlaying) return;
        gameGoTimer.cancel();
        showDefaultLayout();
        isPlaying = false;

        // OK rejoins the queue; cancel does nothing.
        CustomDialog mDialog = new CustomDialog(this, new CustomDialog.OnDialogActionListener() {
            @Override
            public void doOkAction() {
                gameControlPresenter.setGameStatus(roomInfo.getRoom_id(), GAME_STATUS_LINE_UP);
            }

            @Override
            public void doCancelAction() {
            }
        });

        // The dialog cannot be dismissed with back, so one of its two actions must be chosen.
        mDialog.setCancelable(false);
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) window.setGravity(Gravity.CENTER);

        // The result flag selects the success or failure set of background, icon, title and text.
        if (isSuccess) {
            mDialog.setBackground(R.mipmap.ic_success_bg);
            mDialog.setTitleImage(R.mipmap.ic_success_icon);
            mDialog.setTitle(R.string.success_tip);
            mDialog.setContent(R.string.success_content);
        } else {
            mDialog.setBackground(R.mipmap.ic_failed_bg);
            mDialog.setTitleImage(R.mipmap.ic_failed_icon);
            mDialog.setTitle(R.string.failed_tip);
            mDialog.setContent(R.string.failed_content);
        }
    }
}
