/*
 * Grid adapter for lottery rooms. For each LotteryItemInfo it draws a background image, a top
 * icon, the lottery name and two text fields. Both images load through Glide, using the
 * application context taken from the stored context. Cells are reused through a ViewHolder kept in
 * the view tag.
 */
package com.cylerix.aiyou.wawa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.domain.LotteryItemInfo;

import java.util.List;

/**
 * 抽奖房间列表
 */

public class LotteryHomeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<LotteryItemInfo> list;
    /**
     * Kept only to reach the application context for the Glide image loads.
     */
    private Context mContext;

    public LotteryHomeAdapter(Context context, List<LotteryItemInfo> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.mContext = context;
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
            convertView = mInflater.inflate(R.layout.item_lottery_home_gv, parent, false);
            holder = new ViewHolder();
            holder.iv_bg = convertView.findViewById(R.id.iv_bg);
            holder.iv_top = convertView.findViewById(R.id.iv_top);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_content_left = convertView.findViewById(R.id.tv_content_left);
            holder.tv_content_right = convertView.findViewById(R.id.tv_content_right);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Both images load by URL on every bind, so a recycled cell switches to the new item's
        // images. Attaching Glide to the application context keeps the loads independent of the
        // screen's lifecycle.
        Glide.with(mContext.getApplicationContext()).load(list.get(position).getBg_url()).into(holder.iv_bg);
        Glide.with(mContext.getApplicationContext()).load(list.get(position).getIcon()).into(holder.iv_top);
        holder.tv_name.setText(list.get(position).getLottery_name());
        // The left field shows name and the right shows upper_value, each as given, with no
        // formatting applied here.
        holder.tv_content_left.setText(list.get(position).getName());
        holder.tv_content_right.setText(list.get(position).getUpper_value());

        return convertView;
    }

    class ViewHolder {
        ImageView iv_bg;
        ImageView iv_top;
        TextView tv_name;
        TextView tv_content_left;
        TextView tv_content_right;
    }
}
