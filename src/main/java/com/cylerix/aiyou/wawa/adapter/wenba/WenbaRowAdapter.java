/*
 * Base for the wenba ListView and grid adapters: it owns the item list, the row layout id and the
 * selected index, inflates rows and caches their views. Filling a row is left to the subclass's
 * bind. Subclasses read getSelect inside bind to highlight a row, and setList or setSelect trigger
 * a full redraw so that the highlight moves.
 */
package com.cylerix.aiyou.wawa.adapter.wenba;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;

import java.util.List;

/**
 * 类描述：问吧列表和标签格子的公共Adapter：一行有图片、名称、说明、价格（标签格子只有名称），select 为选中的一行
 */
public abstract class WenbaRowAdapter<T> extends BaseAdapter {

    private List<T> list;
    private int layoutId;
    /**
     * Starts at 0 and is never checked against the list size, so an index past the end matches no
     * position and highlights nothing.
     */
    private int select;

    WenbaRowAdapter(List<T> list, int layoutId) {
        this.list = list;
        this.layoutId = layoutId;
    }

    public List<T> getList() {
        return list;
    }

    /** 换一组数据时选中第一项 */
    public void setList(List<T> list) {
        this.list = list;
        select = 0;
        notifyDataSetChanged();
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            holder = new ViewHolder();
            // Ids absent from the inflated layout leave their holder field null, so bind must use
            // only the views its layout contains.
            holder.iv_img = convertView.findViewById(R.id.iv_img);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_info = convertView.findViewById(R.id.tv_info);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // bind receives the position as well as the item, so a subclass can compare it with
        // getSelect.
        bind(holder, list.get(position), position);
        return convertView;
    }

    protected abstract void bind(ViewHolder holder, T item, int position);

    static class ViewHolder {
        ImageView iv_img;
        TextView tv_name;
        TextView tv_info;
        TextView tv_price;
    }
}
