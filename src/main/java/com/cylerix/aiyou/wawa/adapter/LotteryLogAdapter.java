/*
 * Shows cash lottery records in item_lottery_log rows with the room picture, room name,
 * description, reward and time. A ViewHolder stored in the row tag saves lookups on recycled rows.
 * Each call rewrites all five views from the record at that position.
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
import com.cylerix.aiyou.wawa.domain.LotteryLogInfo;

import java.util.List;

/**
 * 抽现金记录列表
 */

public class LotteryLogAdapter extends BaseAdapter {

    private List<LotteryLogInfo> list;

    public LotteryLogAdapter(List<LotteryLogInfo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields no rows.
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lottery_log, parent, false);
            holder = new ViewHolder();
            holder.iv_room_image = convertView.findViewById(R.id.iv_room_image);
            holder.tv_room_name = convertView.findViewById(R.id.tv_room_name);
            holder.tv_description = convertView.findViewById(R.id.tv_description);
            holder.tv_reward = convertView.findViewById(R.id.tv_reward);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        LotteryLogInfo info = list.get(position);
        // The room image is fetched by Glide with the application context, so the request is not
        // bound to the current screen's lifecycle.
        Glide.with(parent.getContext().getApplicationContext()).load(info.getRoom_image()).into(holder.iv_room_image);
        holder.tv_room_name.setText(info.getRoom_name());
        holder.tv_description.setText(info.getDescription());
        // A plus is always prepended, and reward and currency type are joined with no separator;
        // for example, reward 5 and currency type "coins" give "+5coins".
        holder.tv_reward.setText("+" + info.getReward() + info.getCurrency_type());
        holder.tv_time.setText(info.getCreatetime());
        return convertView;
    }

    class ViewHolder {
        ImageView iv_room_image;
        TextView tv_room_name;
        TextView tv_description;
        TextView tv_reward;
        TextView tv_time;
    }
}
