/*
 * Adds nothing to VideoView except the two-argument constructor used when the view is inflated
 * from XML.
 */
package com.cylerix.aiyou.wawa.module.support.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 类描述：房间直播流的播放 view（setVideoPath 后 start）
 */
public class NEVideoView extends VideoView {

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
