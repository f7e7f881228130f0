/*
 * Feeds a ListView with balance log entries, one item_balance_log row each showing reason, time
 * and signed amount. Rows are recycled through a ViewHolder stored as the view tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.cylerix.aiyou.wawa.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.domain.BalanceLogInfo;

import java.util.List;

/**
 * 余额变动记录
 */

public class BalanceLogAdapter extends BaseAdapter {

    private List<BalanceLogInfo> list;

    public BalanceLogAdapter(List<BalanceLogInfo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView never calls getItem or getView on it.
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_balance_log, parent, false);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_date = convertView.findViewById(R.id.tv_date);
            holder.tv_amount = convertView.findViewById(R.id.tv_amount);
            // The tag carries the holder so a recycled convertView can skip the lookups in the
            // branch above.
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        BalanceLogInfo info = list.get(position);
        holder.tv_name.setText(info.getReason());
        holder.tv_date.setText(info.getAddtime());
        // 收入前加 +
        holder.tv_amount.setText(info.getAmount().startsWith("-") ? info.getAmount() : "+" + info.getAmount());
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_date;
        TextView tv_amount;
    }
}
