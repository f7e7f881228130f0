/*
 * Keeps its buttons and time text in step with the Player it listens to. setPlayer moves the
 * listener from the old player to the new one, and player events call update; while playing,
 * update reposts itself every second to advance the clock. The play button toggles playWhenReady.
 * The full-screen button only forwards to the listener, which must apply the mode and call
 * setFullScreenStatus.
 */
package com.cylerix.aiyou.wawa.view.videoplayer;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.google.android.exoplayer2.Player;

import java.util.Locale;

/**
 * 类描述：播放控制栏：播放/暂停、进度时间、全屏按钮
 */
public class MyPlayerControlView extends LinearLayout implements Player.EventListener {

    private TextView tv_play;
    private TextView tv_time;
    private TextView tv_full_screen;
    private Player player;
    private ControlButtonClickListener listener;
    private Runnable updateTime = this::update;

    public MyPlayerControlView(Context context) {
        super(context);
        inflate(context, R.layout.view_player_control, this);
        tv_play = findViewById(R.id.tv_play);
        tv_time = findViewById(R.id.tv_time);
        tv_full_screen = findViewById(R.id.tv_full_screen);
        tv_play.setOnClickListener(v -> {
            if (player != null) player.setPlayWhenReady(!player.getPlayWhenReady());
        });
        tv_full_screen.setOnClickListener(v -> {
            if (listener != null) listener.onFullScreenButtonClick();
        });
        setFullScreenStatus(false);
        update();
    }

    void setPlayer(Player player) {
        if (this.player != null) this.player.removeListener(this);
        this.player = player;
        if (player != null) player.addListener(this);
        update();
    }

    void setControlButtonClickListener(ControlButtonClickListener listener) {
        this.listener = listener;
    }

    /** 全屏时按钮为“退出全屏” */
    public void setFullScreenStatus(boolean fullScreen) {
        tv_full_screen.setText(fullScreen ? "退出全屏" : "全屏");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        update();
    }

    @Override
    public void onSeekProcessed() {
        update();
    }

    private void update() {
        // Dropping any pending tick first keeps a single timer chain alive, however often update
        // is called.
        removeCallbacks(updateTime);
        // The clock only ticks while the player is ready and set to play; when paused or
        // buffering, the text stays until the next player event.
        boolean playing = player != null && player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY;
        tv_play.setText(player != null && player.getPlayWhenReady() ? "暂停" : "播放");
        tv_time.setText(player == null ? "" : time(player.getCurrentPosition()) + " / " + time(player.getDuration()));
        if (playing) postDelayed(updateTime, 1000);
    }

    private static String time(long ms) {
        // Minutes are not wrapped at an hour, e.g. 3725000 ms gives 62:05.
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    public interface ControlButtonClickListener {
        void onFullScreenButtonClick();
    }
}
