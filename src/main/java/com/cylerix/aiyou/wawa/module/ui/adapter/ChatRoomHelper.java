/*
 * Sets the given image view to the fixed ic_room_cover drawable as a chat room's cover.
 */
package com.cylerix.aiyou.wawa.module.ui.adapter;

import android.widget.ImageView;

import com.cylerix.aiyou.wawa.R;

/**
 * 类描述：聊天室封面
 */
public class ChatRoomHelper {

    public static void setCoverImage(String roomId, ImageView coverImage, boolean blur) {
        coverImage.setImageResource(R.drawable.ic_room_cover);
    }
}
