/*
 * Looks up the player screen's views by resource id and writes them into fields of a
 * PlayerActivityBase, then clears those fields again in unbind. Construction fills every field
 * from one root view, and the stored target reference marks whether the bindings are still live.
 * unbind may run once per binding; overriding subclasses must call it through, as its CallSuper
 * annotation requires.
 */
package com.cylerix.aiyou.wawa.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.module.support.videoplayer.NEVideoView;

/**
 * Player页面的Base class ViewBinding, 提供给子类的view对象
 */

public class PlayerActivityBase_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind so a second unbind can be detected.
     */
    private PlayerActivityBase target;

    /**
     * Must run on the UI thread after the activity's content view is set, since the decor view is
     * the search root for every id below.
     */
    @UiThread
    public PlayerActivityBase_ViewBinding(PlayerActivityBase target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against an explicit root, so only views inside source can be found. Each lookup throws
     * if its id is absent or the view has another type, with the quoted field name in the message.
     */
    @UiThread
    public PlayerActivityBase_ViewBinding(PlayerActivityBase target, View source) {
        this.target = target;

        // Outer container and scroll view are bound before the controls they hold.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);

        // Direction buttons, queueing, start and chat controls follow; the activity reads these
        // fields, so each must exist in every layout this binding is used with.
        target.playingLayout = Utils.findRequiredViewAsType(source, R.id.playing_layout, "field 'playingLayout'", RelativeLayout.class);
        target.downBtn = Utils.findRequiredViewAsType(source, R.id.down_btn, "field 'downBtn'", ImageButton.class);
        target.leftBtn = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageButton.class);
        target.upBtn = Utils.findRequiredViewAsType(source, R.id.up_btn, "field 'upBtn'", ImageButton.class);
        target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", ImageButton.class);
        target.goBtnLayout = Utils.findRequiredViewAsType(source, R.id.go_btn_layout, "field 'goBtnLayout'", LinearLayout.class);
        target.goText = Utils.findRequiredViewAsType(source, R.id.go_text, "field 'goText'", TextView.class);
        target.goImage = Utils.findRequiredViewAsType(source, R.id.go_image, "field 'goImage'", ImageView.class);
        target.lineUpLayout = Utils.findRequiredViewAsType(source, R.id.line_up_layout, "field 'lineUpLayout'", LinearLayout.class);
        target.lineUpBtn = Utils.findRequiredViewAsType(source, R.id.line_up_btn, "field 'lineUpBtn'", TextView.class);
        target.lineUpImage = Utils.findRequiredViewAsType(source, R.id.line_up_image, "field 'lineUpImage'", ImageView.class);
        target.inLineBtn = Utils.findRequiredViewAsType(source, R.id.in_line_btn, "field 'inLineBtn'", TextView.class);
        target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
        target.inLineLayout = Utils.findRequiredViewAsType(source, R.id.in_line_layout, "field 'inLineLayout'", LinearLayout.class);
        target.startGameLayout = Utils.findRequiredViewAsType(source, R.id.start_game_layout, "field 'startGameLayout'", LinearLayout.class);
        target.startGameBtn = Utils.findRequiredViewAsType(source, R.id.start_game_btn, "field 'startGameBtn'", TextView.class);
        target.lineLayout = Utils.findRequiredViewAsType(source, R.id.line_layout, "field 'lineLayout'", LinearLayout.class);
        target.talkBtn = Utils.findRequiredViewAsType(source, R.id.talk_btn, "field 'talkBtn'", ImageButton.class);
        target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", RelativeLayout.class);
        target.playerAccountText = Utils.findRequiredViewAsType(source, R.id.player_account, "field 'playerAccountText'", TextView.class);
        target.netWorkText = Utils.findRequiredViewAsType(source, R.id.network_text, "field 'netWorkText'", TextView.class);

        // Two video views and the call renderer are bound last; the playback and call views must
        // also be present in the layout or binding fails here.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", NEVideoView.class);
        target.videoViewBack = Utils.findRequiredViewAsType(source, R.id.video_view_back, "field 'videoViewBack'", NEVideoView.class);
        target.avChatSurfaceViewRenderer = Utils.findRequiredViewAsType(source, R.id.avchat_view, "field 'avChatSurfaceViewRenderer'", AVChatSurfaceViewRenderer.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copy to a local first so the field can be cleared before the views are released.
        PlayerActivityBase target = this.target;
        // A second call finds null here and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes any later unbind fail at the check above.
        this.target = null;

        // Nulling each view field drops the activity's references to the view tree; any use of
        // these fields after unbind sees null.
        target.rootView = null;
        target.scrollView = null;
        target.playingLayout = null;
        target.downBtn = null;
        target.leftBtn = null;
        target.upBtn = null;
        target.rightBtn = null;
        target.goBtnLayout = null;
        target.goText = null;
        target.goImage = null;
        target.lineUpLayout = null;
        target.lineUpBtn = null;
        target.lineUpImage = null;
        target.inLineBtn = null;
        target.cancelBtn = null;
        target.inLineLayout = null;
        target.startGameLayout = null;
        target.startGameBtn = null;
        target.lineLayout = null;
        target.talkBtn = null;
        target.inputLayout = null;
        target.playerAccountText = null;
        target.netWorkText = null;

        // The video and renderer fields are cleared too, so the activity keeps no reference to
        // them after unbind.
        target.videoView = null;
        target.videoViewBack = null;
        target.avChatSurfaceViewRenderer = null;
    }
}
