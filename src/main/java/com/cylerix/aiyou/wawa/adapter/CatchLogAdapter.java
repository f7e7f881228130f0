/*
 * Lists catch records in item_catch_log rows: doll image, doll name, time and a result line whose
 * color shows whether the catch succeeded. A ViewHolder kept in the row tag avoids repeating view
 * lookups when the ListView recycles rows. Every field, color included, is rewritten on each call,
 * so a recycled row never keeps the previous record's look.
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
import com.cylerix.aiyou.wawa.domain.MyWawaInfo;

import java.util.List;

/**
 * 抓娃娃记录列表：娃娃图、名称、时间、结果
 */
public class CatchLogAdapter extends BaseAdapter {

    private List<MyWawaInfo> list;

    public CatchLogAdapter(List<MyWawaInfo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catch_log, parent, false);
            holder = new ViewHolder();
            holder.iv_img = convertView.findViewById(R.id.iv_img);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_date = convertView.findViewById(R.id.tv_date);
            holder.tv_result = convertView.findViewById(R.id.tv_result);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        MyWawaInfo info = list.get(position);
        holder.tv_name.setText(info.getDolls_name());
        holder.tv_date.setText(info.getCreatetime());
        holder.tv_result.setText(info.getCatch_desc());
        // Only is_catch equal to 1 gets green; 0 or any other value falls to red.
        holder.tv_result.setTextColor(parent.getContext().getResources().getColor(
                info.getIs_catch() == 1 ? R.color.color_green_5ccd84 : R.color.color_red_ff7849));
        // Loading through the application context ties the Glide request to the app's lifecycle
        // instead of the hosting screen's.
        Glide.with(parent.getContext().getApplicationContext()).load(info.getDolls_image()).into(holder.iv_img);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_img;
        TextView tv_name;
        TextView tv_date;
        TextView tv_result;
    }
}
