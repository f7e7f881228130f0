/*
 * Base for the horizontal wenba tab strips: a RecyclerView adapter that owns the labels' list and
 * the selected index. Subclasses supply each label and react to a tap.
 */
package com.cylerix.aiyou.wawa.adapter.wenba;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;

import java.util.List;

/**
 * 类描述：问吧横向标签（学科、类型、版本、册）的公共Adapter。点击时先记下选中项再通知，
 * 下一级按 getSelect() 取数据；setList 换数据时选中第一项
 */
public abstract class WenbaTabAdapter<T> extends RecyclerView.Adapter<WenbaTabAdapter.TabHolder> {

    private List<T> list;
    private int select;

    public void setList(List<T> list) {
        this.list = list;
        select = 0;
        notifyDataSetChanged();
    }

    public int getSelect() {
        return select;
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wenba_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(TabHolder holder, int position) {
        TextView tv_name = (TextView) holder.itemView;
        tv_name.setText(getName(list.get(position)));
        // Only the tab at select is activated; rebinding after notifyDataSetChanged clears the
        // previously highlighted tab.
        tv_name.setActivated(position == select);
        tv_name.setOnClickListener(v -> {
            // The position is read from the holder at click time rather than captured at bind,
            // since the holder may have been rebound to another position since then.
            select = holder.getAdapterPosition();
            notifyDataSetChanged();
            onTabClick(select);
        });
    }

    @Override
    public int getItemCount() {
        // A list not yet set counts as zero tabs.
        return list == null ? 0 : list.size();
    }

    protected abstract String getName(T item);

    protected abstract void onTabClick(int position);

    static class TabHolder extends RecyclerView.ViewHolder {
        TabHolder(View itemView) {
            super(itemView);
        }
    }
}
