/*
 * Grid adapter for the home room list, in which each MyRoomInfo renders one of three tiles chosen
 * by its type. Types 1 and 2 show a fixed drawable with the room name and hide the info line. Any
 * other type loads the room image and shows the price per try, the queue size and the info text.
 * The image height is fitted once per inflated cell from gv_item_height. Cells are reused through
 * a ViewHolder kept in the tag.
 */
package com.cylerix.aiyou.wawa.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.domain.MyRoomInfo;
import com.cylerix.aiyou.wawa.utils.PXUtil;
import com.cylerix.aiyou.wawa.utils.ResTextInfo;

import java.util.List;

/**
 * 首页房间列表
 */

public class HomeGvAdapter extends BaseAdapter {

    private List<MyRoomInfo> list;
    /**
     * Cell height in pixels, supplied by the caller. The image is made 15dp shorter than this.
     */
    private int gv_item_height;

    public HomeGvAdapter(List<MyRoomInfo> list, int gv_item_height) {
        this.list = list;
        this.gv_item_height = gv_item_height;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_gv, parent, false);
            holder = new ViewHolder();
            holder.iv_img = convertView.findViewById(R.id.iv_img);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.tv_info = convertView.findViewById(R.id.tv_info);

            // 调整图片尺寸
            ViewGroup.LayoutParams params = holder.iv_img.getLayoutParams();
            // Worked example: with gv_item_height 300, and dp2px returning 45 for 15dp, the image
            // becomes 255 pixels high. This runs only on inflation, so recycled cells keep the
            // height already set.
            params.height = (int) (gv_item_height - PXUtil.dp2px(parent.getContext(), 15));
            holder.iv_img.setLayoutParams(params);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Every branch sets all four views and the info visibility, so a recycled cell carries
        // over none of its former item's state.
        if(list.get(position).getType() == 1){
            Glide.with(parent.getContext().getApplicationContext()).load(R.drawable.icon_youlechang).into(holder.iv_img);
            holder.tv_name.setText(list.get(position).getRoom_name());
            holder.tv_price.setText("");
            // The bracketed info text is still set here, and INVISIBLE keeps its space in the
            // layout, so these tiles stay the same height as room tiles.
            holder.tv_info.setText("("+ ResTextInfo.getInstance().getTextInfo(parent.getContext()).getHome_room_item_info() + ")");
            holder.tv_info.setVisibility(View.INVISIBLE);
        }else if(list.get(position).getType() == 2){
            Glide.with(parent.getContext().getApplicationContext()).load(R.drawable.icon_coin_shop).into(holder.iv_img);
            holder.tv_name.setText(list.get(position).getRoom_name());
            holder.tv_price.setText("");
            holder.tv_info.setText("("+ ResTextInfo.getInstance().getTextInfo(parent.getContext()).getHome_room_item_info() + ")");
            holder.tv_info.setVisibility(View.INVISIBLE);
        }else{
            Glide.with(parent.getContext().getApplicationContext()).load(list.get(position).getRoom_image()).into(holder.iv_img);
            holder.tv_name.setText(list.get(position).getRoom_name());
            // For example, cost_currency 10 and queue_num 3 show as 10币/次 (正在排队：3人）.
            holder.tv_price.setText(list.get(position).getCost_currency() + "币/次 (正在排队：" + list.get(position).getQueue_num() + "人）");
            holder.tv_info.setText(ResTextInfo.getInstance().getTextInfo(parent.getContext()).getHome_room_item_info());
            holder.tv_info.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder{
        ImageView iv_img;
        TextView tv_name;
        TextView tv_price;
        TextView tv_info;
    }
}
