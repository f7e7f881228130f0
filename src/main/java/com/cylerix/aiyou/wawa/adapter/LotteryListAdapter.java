/*
 * Fills a grid of lottery hall entries, each an icon from a drawable resource id plus a name,
 * using item_lottery_list_gv cells. Views are reused through a ViewHolder saved in the cell tag,
 * and both fields are set on every call so recycled cells show the current entry.
 */
package com.cylerix.aiyou.wawa.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.domain.LotteryItemInfo;

import java.util.List;

/**
 * 抽奖大厅入口列表
 */

public class LotteryListAdapter extends BaseAdapter {

    private List<LotteryItemInfo> list;

    public LotteryListAdapter(List<LotteryItemInfo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lottery_list_gv, parent, false);
            holder = new ViewHolder();
            holder.iv_icon = convertView.findViewById(R.id.iv_icon);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // getIconRes is used directly as a drawable resource id and set synchronously, with no
        // image loader involved.
        holder.iv_icon.setImageResource(list.get(position).getIconRes());
        holder.tv_name.setText(list.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
    }
}
