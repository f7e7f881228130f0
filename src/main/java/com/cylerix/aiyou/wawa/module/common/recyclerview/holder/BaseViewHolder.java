/*
 * Wraps one inflated row view and looks up child views by id on each call. setText returns the
 * holder so calls can be chained.
 */
package com.cylerix.aiyou.wawa.module.common.recyclerview.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * 类描述：BaseQuickAdapter 的 ViewHolder
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getConvertView() {
        return itemView;
    }

    public View getView(int viewId) {
        // Nothing is cached, so each call searches the row's view tree again.
        return itemView.findViewById(viewId);
    }

    public BaseViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }
}
