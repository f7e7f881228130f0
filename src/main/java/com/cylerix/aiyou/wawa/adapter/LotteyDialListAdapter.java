/*
 * Adapter for a scrolling win notice that repeats a finite list of LotteryDialWinListInfo without
 * end. getCount reports Integer.MAX_VALUE whenever a list is set. getItem and getView both map a
 * position onto the list as position modulo its size. setList swaps the list without notifying,
 * and getList returns an empty list rather than null.
 */
package com.cylerix.aiyou.wawa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.domain.LotteryDialWinListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖转盘滚动通知adapter
 */

public class LotteyDialListAdapter extends BaseAdapter {

    private List<LotteryDialWinListInfo> list;
    private LayoutInflater mInflater;
    private Context context;

    public LotteyDialListAdapter(Context context, List<LotteryDialWinListInfo> list) {
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setList(List<LotteryDialWinListInfo> list) {
        // This only replaces the reference. A notifyDataSetChanged call is needed before a view
        // picks up the new entries.
        this.list = list;
    }

    public List<LotteryDialWinListInfo> getList(){
        // The new empty list is not stored, so anything added to it does not reach the adapter.
        if(list == null)
            return new ArrayList<>();
        else
            return list;
    }

    @Override
    public int getCount() {
        // For example, with 3 entries, positions 0, 3 and 6 show the first entry, and 1, 4 and 7
        // show the second.
        return list == null ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position % list.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        ViewHoler holer = null;

        if (convertView == null) {
            holer = new ViewHoler();
            // Inflated with no parent, so the item root's layout params are not applied from a
            // parent.
            view = mInflater.inflate(R.layout.lottery_dial_adapter_list_layout, null);
            holer.ll_content = view.findViewById(R.id.ll_content);
            holer.tvText = view.findViewById(R.id.tvText);

            view.setTag(holer);
        } else {
            holer = (ViewHoler) convertView.getTag();
            view = convertView;
        }

        // An empty list still produces rows, because getCount checks only for null. Those rows
        // hide their content instead of taking a modulo by zero.
        if(list == null || list.size() == 0){
            holer.ll_content.setVisibility(View.INVISIBLE);
        }else {
            holer.ll_content.setVisibility(View.VISIBLE);
            holer.tvText.setText(list.get(position % list.size()).getWish_language());// 设置字体内容
        }

        return view;
    }

    static class ViewHoler {
        LinearLayout ll_content;
        TextView tvText;
    }

}
