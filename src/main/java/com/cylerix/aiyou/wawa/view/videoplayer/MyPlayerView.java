/*
 * Black frame that creates one MyPlayerControlView pinned to the bottom at full width. It passes
 * setPlayer and the full-screen listener through to that controller, which callers otherwise reach
 * only via getController.
 */
package com.cylerix.aiyou.wawa.view.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/**
 * 类描述：视频播放区域，底部是 MyPlayerControlView 控制栏
 */
public class MyPlayerView extends FrameLayout {

    private MyPlayerControlView controller;

    public MyPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        controller = new MyPlayerControlView(context);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setPlayer(Player player) {
        // Passing null detaches the old player's listener and clears the time text.
        controller.setPlayer(player);
    }

    public MyPlayerControlView getController() {
        return controller;
    }

    public void setControlButtonClickListener(MyPlayerControlView.ControlButtonClickListener listener) {
        controller.setControlButtonClickListener(listener);
    }
}
