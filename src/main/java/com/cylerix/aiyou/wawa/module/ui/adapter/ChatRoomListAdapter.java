/*
 * Binds each RoomInfo to a chat_room_item row through BaseQuickAdapter's convert callback. Each
 * row gets a background, a cover image loaded from the room id, the room name and a status line.
 * Inactive rooms show a waiting message. Active rooms go through setOnlineCount, which picks the
 * queue text and colour from the queue size.
 */
package com.cylerix.aiyou.wawa.module.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.module.common.recyclerview.BaseQuickAdapter;
import com.cylerix.aiyou.wawa.module.common.recyclerview.holder.BaseViewHolder;
import com.cylerix.aiyou.wawa.module.protocol.model.RoomInfo;

/**
 * 聊天室列表适配器
 */
public class ChatRoomListAdapter extends BaseQuickAdapter<RoomInfo, BaseViewHolder> {

    /**
     * Queue size at which the label switches to 万 (ten-thousand) units.
     */
    private static final int COUNT_LIMIT = 10000;

    public ChatRoomListAdapter(RecyclerView recyclerView) {
        // Passes null as the initial data list; rows use the chat_room_item layout.
        super(recyclerView, R.layout.chat_room_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomInfo item, int position, boolean isScrolling) {

        // Rows are recycled, so the background is set again on every bind.
        helper.getConvertView().setBackgroundResource(R.drawable.nim_list_item_bg_selecter);

        ImageView cover_Image = (ImageView) helper.getView(R.id.cover_image);
        ChatRoomHelper.setCoverImage(item.getRoomId(), cover_Image, false);

        helper.setText(R.id.tv_name, item.getName());

        TextView online_count = (TextView) helper.getView(R.id.tv_online_count);
        if (!item.isRoomStatus()) {
            online_count.setText(R.string.please_waiting);
        } else {
            setOnlineCount(online_count, item);
        }
    }

    /**
     * Zero shows the idle text in green. Below COUNT_LIMIT, the raw count plus "人排队" shows in red,
     * e.g. 350 gives "350人排队".
     */
    private void setOnlineCount(TextView textView, RoomInfo item) {
        if (item.getQueueCount() == 0) {
            textView.setText(R.string.idle);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_green_5ccd84));
        } else if (item.getQueueCount() < COUNT_LIMIT) {
            textView.setText(String.valueOf(item.getQueueCount()) + "人排队");
            textView.setTextColor(mContext.getResources().getColor(R.color.color_red_ff7849));
        } else if (item.getQueueCount() >= COUNT_LIMIT) {
            // Divides by COUNT_LIMIT and keeps one decimal with the default locale, e.g. 25000
            // gives "2.5万人排队".
            textView.setText(String.format("%.1f", (float) item.getQueueCount() / COUNT_LIMIT) + "万人排队");
            textView.setTextColor(mContext.getResources().getColor(R.color.color_red_ff7849));
        }
    }
}
