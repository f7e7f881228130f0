/*
 * Generic single-layout RecyclerView adapter. Every row inflates the same layout into a
 * BaseViewHolder, and onBindViewHolder passes the row's item and position to the subclass's
 * convert.
 */
package com.cylerix.aiyou.wawa.module.common.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cylerix.aiyou.wawa.module.common.recyclerview.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：RecyclerView 的通用适配器：一种条目布局，子类在 convert 中填充
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected Context mContext;

    private int layoutResId;

    private List<T> data;

    public BaseQuickAdapter(RecyclerView recyclerView, int layoutResId, List<T> data) {
        this.mContext = recyclerView.getContext();
        this.layoutResId = layoutResId;
        // A null list becomes an empty one, so getItemCount and binding never touch null. A given
        // list is kept by reference, so later changes to it appear after a notify call.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item, int position, boolean isScrolling);

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // Always builds a plain BaseViewHolder, so K must be BaseViewHolder itself for this cast
        // to hold.
        return (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // isScrolling is always false on this path.
        convert(holder, data.get(position), position, false);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
