/*
 * Lists coin-shop orders in item_order_list rows with product picture, name, price, order time and
 * status name. A ViewHolder kept in the row tag lets recycled rows skip lookups. Every view is
 * reset from the order at that position on each call.
 */
package com.cylerix.aiyou.wawa.adapter.coinshop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.domain.coinshop.OrderInfo;

import java.util.List;

/**
 * 订单列表
 */

public class OrderListAdapter extends BaseAdapter {

    private List<OrderInfo> list;

    public OrderListAdapter(List<OrderInfo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list makes the list empty.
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false);
            holder = new ViewHolder();
            holder.iv_img = convertView.findViewById(R.id.iv_img);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.tv_date = convertView.findViewById(R.id.tv_date);
            holder.tv_status = convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        OrderInfo info = list.get(position);
        // Glide uses the application context, so the load follows the app's lifecycle rather than
        // the list screen's.
        Glide.with(parent.getContext().getApplicationContext()).load(info.getProduct_image()).into(holder.iv_img);
        holder.tv_name.setText(info.getProduct_name());
        // The price is suffixed with the coin unit, so a price of 120 shows as "120娃娃币".
        holder.tv_price.setText(info.getProduct_price() + "娃娃币");
        holder.tv_date.setText(info.getCreatetime());
        // Status text comes straight from getStatus_name; the adapter does no mapping from a
        // status code.
        holder.tv_status.setText(info.getStatus_name());
        return convertView;
    }

    class ViewHolder {
        ImageView iv_img;
        TextView tv_name;
        TextView tv_price;
        TextView tv_date;
        TextView tv_status;
    }
}
