/*
 * Labels each subject tab with the item's subject name and passes tab taps, by position, to the
 * listener set through setOnItemClickListener.
 */
package com.cylerix.aiyou.wawa.adapter.wenba;

import com.cylerix.aiyou.wawa.domain.wenba.XuekeInfo;

/**
 * 类描述：问吧学科标签
 */
public class XuekeAdapter extends WenbaTabAdapter<XuekeInfo> {

    private XueKeClickListener listener;

    public void setOnItemClickListener(XueKeClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String getName(XuekeInfo item) {
        return item.getXueke_name();
    }

    @Override
    protected void onTabClick(int position) {
        // A listener must be set before any tab is tapped, because this call uses it directly.
        listener.onXuekeClick(position);
    }

    public interface XueKeClickListener {
        void onXuekeClick(int position);
    }
}
