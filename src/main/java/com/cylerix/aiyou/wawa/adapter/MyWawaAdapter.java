/*
 * List adapter for the user's caught dolls, each row showing the name with its catch description,
 * the date, the image and a shared reward text. The item's wawa_lottery flag decides what shows:
 * either the lottery button and its content area, or the already-drawn label. Button taps go to
 * the single BtnClickListener set through setClickListener. The lottery button passes the row
 * position, and the send button passes no argument. Nothing happens while no listener is set.
 */
package com.cylerix.aiyou.wawa.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.domain.MyWawaInfo;
import com.cylerix.aiyou.wawa.utils.ResTextInfo;

import java.util.List;

/**
 * 我的娃娃列表
 */

public class MyWawaAdapter extends BaseAdapter {

    private List<MyWawaInfo> list;
    /**
     * Read at click time, not at bind time, so a listener set after rows are bound still receives
     * their clicks.
     */
    private BtnClickListener listener;

    public MyWawaAdapter(List<MyWawaInfo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_wawa_list, parent, false);
            holder = new ViewHolder();
            holder.iv_img = convertView.findViewById(R.id.iv_img);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_date = convertView.findViewById(R.id.tv_date);
            holder.btn_lotty = convertView.findViewById(R.id.btn_lotty);
            holder.tv_already_lottery = convertView.findViewById(R.id.tv_already_lottery);
            holder.ll_lottery_content = convertView.findViewById(R.id.ll_lottery_content);
            holder.btn_send = convertView.findViewById(R.id.btn_send);
            holder.tv_reward_info = convertView.findViewById(R.id.tv_reward_info);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // For example, dolls_name A with catch_desc B shows as A(B).
        holder.tv_name.setText(list.get(position).getDolls_name()
                + "(" + list.get(position).getCatch_desc() + ")");
        holder.tv_date.setText(list.get(position).getCreatetime());
        Glide.with(parent.getContext().getApplicationContext()).load(list.get(position).getDolls_image()).into(holder.iv_img);

        // The same reward text is set on every row, read from the shared ResTextInfo instance.
        holder.tv_reward_info.setText(ResTextInfo.getInstance().getTextInfo(parent.getContext()).getMy_wawa_item_info());

        // Only a value of exactly 1 shows the lottery controls. Any other value shows
        // tv_already_lottery. Both branches set all three visibilities, so recycled rows are
        // reset.
        if (list.get(position).getWawa_lottery() == 1) {
            holder.btn_lotty.setVisibility(View.VISIBLE);
            holder.ll_lottery_content.setVisibility(View.VISIBLE);

            holder.tv_already_lottery.setVisibility(View.GONE);
        } else {
            holder.btn_lotty.setVisibility(View.GONE);
            holder.ll_lottery_content.setVisibility(View.GONE);

            holder.tv_already_lottery.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on every bind and captures this call's position, so a
        // recycled row reports the item it now shows.
        holder.btn_lotty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.lottyClick(position);
            }
        });

        // sendClick carries no position, so the receiver cannot tell which row's button was
        // tapped.
        holder.btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.sendClick();
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView iv_img;
        TextView tv_name;
        TextView tv_date;
        Button btn_lotty;
        TextView tv_already_lottery;
        LinearLayout ll_lottery_content;
        Button btn_send;
        TextView tv_reward_info;
    }

    /**
     * Callback for the two row buttons. It is held in the listener field and checked for null
     * before each call.
     */
    public interface BtnClickListener {
        void lottyClick(int position);

        void sendClick();
    }

    public void setClickListener(BtnClickListener listener) {
        this.listener = listener;
    }
}
