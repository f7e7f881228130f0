/*
 * A MediaController subclass that adds nothing beyond the plain constructor taking a Context.
 */
package com.cylerix.aiyou.wawa.activity.wenba;

import android.content.Context;
import android.widget.MediaController;

/**
 * 类描述：VideoPlayerActivity 的播放控制条
 */
public class MyMediaController extends MediaController {

    public MyMediaController(Context context) {
        super(context);
    }
}
