/*
 * Adapter that shows one row per AppInfo with its icon, product name and a status line. Each
 * item's apptext picks the row's look. When it equals "打开", the row shows the recommendNum reward.
 * Otherwise it shows the not-installed text. Each case uses its own text color. Rows are reused
 * through a ViewHolder kept in the view tag.
 */
package com.cylerix.aiyou.wawa.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.domain.AppInfo;

import java.util.List;

/**
 * app列表adapter
 */

public class AppInstallInfoAdapter extends BaseAdapter {

    private List<AppInfo> list;
    private LayoutInflater inflater;
    /**
     * Reward count printed on the status line of every row whose apptext matches. For example, 20
     * shows as 20, a line break, then 娃娃币.
     */
    private int recommendNum;

    public AppInstallInfoAdapter(List<AppInfo> list, int recommendNum) {
        this.list = list;
        this.recommendNum = recommendNum;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows instead of throwing.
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
        // The inflater is created lazily from the first parent's context, because the constructor
        // receives no Context.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_app_install_item, parent, false);
            holder = new ViewHolder();
            holder.iv_icon = convertView.findViewById(R.id.iv_icon);

            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_desp = convertView.findViewById(R.id.tv_desp);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Glide is bound to the application context, so the image load is not tied to the hosting
        // screen's lifecycle.
        Glide.with(parent.getContext().getApplicationContext()).load(list.get(position).getIcon2path()).into(holder.iv_icon);
        holder.tv_name.setText(list.get(position).getProduct_name());

        // Both branches set the text and both colors, so a recycled row never keeps the look of
        // the item it showed before.
        if(TextUtils.equals(list.get(position).getApptext(), "打开")){
            holder.tv_name.setTextColor(Color.parseColor("#ffffff00"));
            holder.tv_desp.setTextColor(Color.parseColor("#ffffff00"));

            holder.tv_desp.setText(recommendNum + "\n娃娃币");
        }else{
            holder.tv_name.setTextColor(Color.parseColor("#ffff8888"));
            holder.tv_desp.setTextColor(Color.parseColor("#ffff8888"));

            holder.tv_desp.setText("未安装");
        }

        return convertView;
    }

    private class ViewHolder{
        ImageView iv_icon;
        TextView tv_name, tv_desp;
    }
}
