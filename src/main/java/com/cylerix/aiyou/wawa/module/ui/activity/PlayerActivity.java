/*
 * Runs one live room from opening to result. initData starts both streams and requests room info,
 * and its success opens MQTT on a background thread and subscribes to sub_topic. Tapping
 * lineUpLayout runs the coin check; its success requests a game start, whose reply supplies
 * contralCode, sends start and begins a 30-second countdown. Every command takes its sequence
 * number from atmInt. A type 4 push ends the round through showResult on the UI thread, and
 * onDestroy tears down MQTT, the timer, the streams and the room.
 */
package com.cylerix.aiyou.wawa.module.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.control.presenter.RoomInfoPresenter;
import com.cylerix.aiyou.wawa.control.presenter.WawaGamePresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.RoomInfoPresenterImpl;
import com.cylerix.aiyou.wawa.control.presenter.impl.WawaGamePresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestDoStartGame;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetRoomInfoByID;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.module.common.ui.dialog.CustomDialog;
import com.cylerix.aiyou.wawa.module.newwawa.GameControl;
import com.cylerix.aiyou.wawa.module.protocol.model.RoomInfo;
import com.cylerix.aiyou.wawa.push.PushMsgModel;
import com.cylerix.aiyou.wawa.push.mqtt.MqttManager;
import com.google.gson.Gson;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.util.concurrent.atomic.AtomicInteger;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_DO_PRE_START_GAME;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_DO_START_GAME;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_ROOM_INFO_BY_ID;

/**
 * 类描述：直播房间（首页中 is_new_version 不为 1 的房间）：播放房间的两路直播流；开始游戏先检查娃娃币，
 * 再开始（服务器扣费给控制码），经 MQTT 控制娃娃机，30 秒自动下抓，推送结果后弹出结果框
 */
public class PlayerActivity extends PlayerActivityBase implements BaseView, MqttCallback {

    private static final String EXTRA_ROOM_INFO = "room_info";

    private RoomInfo roomInfo;
    /**
     * Null until the room-info request succeeds. Control clicks and the game start read it.
     */
    private com.cylerix.aiyou.wawa.module.newwawa.RoomInfo gameInfo;//MQTT 连接信息
    private RoomInfoPresenter roomInfoPresenter;
    private WawaGamePresenter wawaGamePresenter;
    /**
     * Shared sequence counter. Each command uses incrementAndGet, so the first start sends 1 and
     * later commands send 2, 3 and so on. It is never reset, so a second round continues from
     * where the first stopped.
     */
    private AtomicInteger atmInt = new AtomicInteger(0);
    /**
     * Set from each game-start reply and sent with every command of that round. A new start
     * replaces it.
     */
    private String contralCode;
    /**
     * True from a successful start until a result arrives. showResult ignores pushes while it is
     * false, so a duplicate result shows only one dialog.
     */
    private boolean isPlaying = false;
    /**
     * Created anew for each round. Its onFinish clicks the go button, which cancels it and sends
     * go.
     */
    private CountDownTimer gameGoTimer;

    public static void startActivity(Context context, RoomInfo roomInfo) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra(EXTRA_ROOM_INFO, roomInfo);
        context.startActivity(intent);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The base layout's other panels are hidden, because this screen uses only line-up, the
        // direction buttons and go.
        playingLayout.setVisibility(View.GONE);
        inLineLayout.setVisibility(View.GONE);
        startGameLayout.setVisibility(View.GONE);
        inputLayout.setVisibility(View.GONE);
        talkBtn.setVisibility(View.GONE);
        setClickListener(lineUpLayout, upBtn, downBtn, leftBtn, rightBtn, goBtnLayout);
    }

    @Override
    protected void initData() {
        // Relies on the extra put by startActivity. Opening this activity any other way leaves
        // roomInfo null.
        roomInfo = (RoomInfo) getIntent().getSerializableExtra(EXTRA_ROOM_INFO);
        setTitleText(roomInfo.getName());
        videoView.setVideoPath(roomInfo.getRtmpPullUrl1());
        videoView.start();
        videoViewBack.setVideoPath(roomInfo.getRtmpPullUrl2());
        videoViewBack.start();
        roomInfoPresenter = new RoomInfoPresenterImpl(this, this);
        wawaGamePresenter = new WawaGamePresenterImpl(this, this);
        // The loading view stays up until the room-info request answers, because the controls need
        // gameInfo.
        getRoomInfo();
    }

    private void getRoomInfo() {
        toggleShowLoading(true, null);
        roomInfoPresenter.getRoomInfo(roomInfo.getWawaRoomID());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_up_layout:
                // Re-enabled in onFailure, or by showPlayingLayout(false) when the round ends.
                lineUpLayout.setEnabled(false);//防止重复点击
                wawaGamePresenter.preGameStart(roomInfo.getWawaRoomID());
                break;
            case R.id.up_btn:
                // Each direction tap sends one step with the next sequence number and this round's
                // code.
                GameControl.goUp(gameInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                break;
            case R.id.down_btn:
                GameControl.goDown(gameInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                break;
            case R.id.left_btn:
                GameControl.goLeft(gameInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                break;
            case R.id.right_btn:
                GameControl.goRight(gameInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                break;
            case R.id.go_btn_layout:
                // Cancelled first, so the countdown's onFinish cannot send a second go after a
                // manual one.
                gameGoTimer.cancel();
                GameControl.gameGo(gameInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                break;
            default:
                // All other ids go to the base class handler.
                super.onClick(v);
                break;
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T result) {
        switch (requestCode) {
            case REQUEST_CODE_GET_ROOM_INFO_BY_ID:
                toggleShowLoading(false, null);
                // Assigned before the thread starts, so the lambda and later clicks see the same
                // object.
                gameInfo = ((RequestGetRoomInfoByID) result).getData();
                //mqtt连接和订阅在独立线程中进行
                new Thread(() -> {
                    // Subscribes only after a successful connect. This activity is the callback,
                    // so messageArrived runs on the MQTT client's thread.
                    if (MqttManager.getInstance().creatConnect(gameInfo.getTarget_server(), gameInfo.getMqtt_username(),
                            gameInfo.getMqtt_password(), gameInfo.getMqtt_client_id(), this)) {
                        // QoS 2 matches the level used for outgoing commands.
                        MqttManager.getInstance().subscribe(gameInfo.getSub_topic(), 2);
                    }
                }).start();
                break;
            case REQUEST_CODE_DO_PRE_START_GAME:
                //娃娃币足够，开始游戏
                wawaGamePresenter.startGame(roomInfo.getWawaRoomID());
                break;
            case REQUEST_CODE_DO_START_GAME:
                // The code applies to this round only.
                contralCode = ((RequestDoStartGame) result).getData().getCode();
                GameControl.startGame(gameInfo.getPub_topic(), atmInt.incrementAndGet(), contralCode);
                // Hides the line-up panel and disables line-up, so no second start can be
                // requested mid-round.
                showPlayingLayout(true);
                //30秒后自动下抓
                gameGoTimer = new CountDownTimer(1000 * 30, 1000) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division truncates, so 15400 ms left shows 下抓(15s).
                        goText.setText("下抓(" + millisUntilFinished / 1000 + "s)");
                    }

                    @Override
                    public void onFinish() {
                        // Simulating the click reuses the go path, so cancelling the timer and
                        // sending go happen in one place.
                        goBtnLayout.performClick();
                    }
                }.start();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        // A room-info failure shows a retry view that repeats the request. Other failures show a
        // toast and re-enable line-up so the player can try again.
        if (requestCode == REQUEST_CODE_GET_ROOM_INFO_BY_ID) {
            toggleShowError(true, errorMsg, v -> getRoomInfo());
            return;
        }
        showToast(errorMsg);
        lineUpLayout.setEnabled(true);
    }

    /**
     * Single switch for round state: isPlaying, the two panels and line-up's enabled state always
     * change together.
     */
    private void showPlayingLayout(boolean playing) {
        isPlaying = playing;
        playingLayout.setVisibility(playing ? View.VISIBLE : View.GONE);
        lineLayout.setVisibility(playing ? View.GONE : View.VISIBLE);
        lineUpLayout.setEnabled(!playing);
    }

    private void showResult(boolean isWin) {
        // Ignores results when no round is active, including a second result for a round already
        // ended.
        if (!isPlaying) {
            return;
        }
        // Stops the countdown so it cannot send go after the round has ended.
        gameGoTimer.cancel();
        showPlayingLayout(false);
        // OK starts another round by reusing the line-up click path, which runs the coin check
        // again. Cancel just leaves the dialog closed.
        CustomDialog dialog = new CustomDialog(this, new CustomDialog.OnDialogActionListener() {
            @Override
            public void doOkAction() {
                //继续抓娃娃
                lineUpLayout.performClick();
            }

            @Override
            public void doCancelAction() {
            }
        });
        // Not cancelable, so the dialog closes only through its buttons.
        dialog.setCancelable(false);
        dialog.show();
        // Each setter picks the success or failed resource from the same isWin flag.
        dialog.setBackground(isWin ? R.mipmap.ic_success_bg : R.mipmap.ic_failed_bg);
        dialog.setTitleImage(isWin ? R.mipmap.ic_success_icon : R.mipmap.ic_failed_icon);
        dialog.setTitle(isWin ? R.string.success_tip : R.string.failed_tip);
        dialog.setContent(isWin ? R.string.success_content : R.string.failed_content);
    }

    @Override
    protected void onDestroy() {
        // MQTT is torn down only if room info arrived, because no connection is started here
        // without it.
        if (gameInfo != null) {
            MqttManager.getInstance().unSubscribe(gameInfo.getSub_topic());
            MqttManager.getInstance().disConnect();
        }
        if (gameGoTimer != null) {
            gameGoTimer.cancel();
        }
        videoView.stopPlayback();
        videoViewBack.stopPlayback();
        // Tells the server the player left, using the same wawaRoomID as the other requests.
        roomInfoPresenter.exitRoom(roomInfo.getWawaRoomID());
        super.onDestroy();
    }

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        // Runs on the MQTT client's thread and parses the payload as PushMsgModel JSON.
        PushMsgModel pushMsgModel = new Gson().fromJson(message.toString(), PushMsgModel.class);
        // Only type 4 pushes are handled here; all other types are ignored.
        if (pushMsgModel.getType_id() == 4) {
            // Posted to the UI thread because showResult touches views and the timer.
            runOnUiThread(() -> showResult(pushMsgModel.isSuccess()));
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
