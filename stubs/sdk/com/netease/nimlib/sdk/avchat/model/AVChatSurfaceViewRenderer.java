// Stand-in for the NetEase NIM SDK (not served by any registry): the AVChat video view, shown
// empty.
package com.netease.nimlib.sdk.avchat.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The low-latency video view of the NetEase room; it draws nothing. */
public class AVChatSurfaceViewRenderer extends View {

    public AVChatSurfaceViewRenderer(Context context) {
        super(context);
    }

    public AVChatSurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
