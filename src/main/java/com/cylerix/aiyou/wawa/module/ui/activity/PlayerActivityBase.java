/*
 * Base class for the room activity screens. setViewResID names the activity_player layout, and
 * initUI creates PlayerActivityBase_ViewBinding with this activity to fill the view fields below.
 * Those fields are null until that binding has run.
 */
package com.cylerix.aiyou.wawa.module.ui.activity;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.ABaseActivity;
import com.cylerix.aiyou.wawa.module.support.videoplayer.NEVideoView;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

/**
 * 类描述：直播房间页面的基类：布局 activity_player，其中的 view 由 PlayerActivityBase_ViewBinding 绑定
 */
public abstract class PlayerActivityBase extends ABaseActivity {

    /**
     * These fields are package-private rather than private so that PlayerActivityBase_ViewBinding,
     * which sits in this same package, can assign them directly.
     */
    RelativeLayout rootView, playingLayout, inputLayout;
    ScrollView scrollView;
    ImageButton downBtn, leftBtn, upBtn, rightBtn, talkBtn;
    LinearLayout goBtnLayout, lineUpLayout, inLineLayout, startGameLayout, lineLayout;
    TextView goText, lineUpBtn, inLineBtn, cancelBtn, startGameBtn, playerAccountText, netWorkText;
    ImageView goImage, lineUpImage;
    NEVideoView videoView, videoViewBack;
    AVChatSurfaceViewRenderer avChatSurfaceViewRenderer;

    @Override
    protected int setViewResID() {
        return R.layout.activity_player;
    }

    @Override
    protected void initUI() {
        new PlayerActivityBase_ViewBinding(this);
    }
}
