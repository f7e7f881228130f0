/*
 * List adapter for lottery history entries, each row showing the instance number, lottery name,
 * description, creation time and a status line. The status line joins the status name with a win
 * or no-win marker. It is rendered through Html.fromHtml so the win marker can carry a red font
 * tag. Rows are reused through a ViewHolder kept in the view tag. The inflater comes from the
 * context given to the constructor.
 */
package com.cylerix.aiyou.wawa.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.domain.LotteryHistoryInfo;

import java.util.List;

/**
 * 抽奖历史列表
 */

public class LotteryHistoryAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<LotteryHistoryInfo> list;

    public LotteryHistoryAdapter(Context context, List<LotteryHistoryInfo> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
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
            // Inflated against the parent without attaching, so the row keeps its layout params
            // from the XML root.
            convertView = mInflater.inflate(R.layout.item_lottery_history, parent, false);
            holder = new ViewHolder();
            holder.tv_instance_number = convertView.findViewById(R.id.tv_instance_number);
            holder.lottery_name = convertView.findViewById(R.id.lottery_name);
            holder.tv_join_sum = convertView.findViewById(R.id.tv_join_sum);
            holder.lottery_status = convertView.findViewById(R.id.lottery_status);
            holder.tv_time = convertView.findViewById(R.id.tv_time);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.tv_instance_number.setText(list.get(position).getInstance_number());
        holder.lottery_name.setText(list.get(position).getLottery_name());
        holder.tv_time.setText(list.get(position).getCreatetime());
        // tv_join_sum shows the desc field as given. No count is computed here.
        holder.tv_join_sum.setText(list.get(position).getDesc());
        // isLucky picks the suffix. For a status name X, a winning row reads X · 中奖 with the
        // marker in red, and a losing row reads X · 未中奖 in the default color. Each bind sets the
        // text again, so recycled rows are overwritten.
        holder.lottery_status.setText(Html.fromHtml(list.get(position).isLucky()
                ? list.get(position).getLottery_status_name() + " · <font color = \"#ff0000\">中奖</font>"
                : list.get(position).getLottery_status_name() + " · 未中奖"));

        return convertView;
    }

    class ViewHolder {
        TextView tv_instance_number;
        TextView lottery_name;
        TextView tv_join_sum;
        TextView lottery_status;
        TextView tv_time;
    }
}
