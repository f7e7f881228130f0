/*
 * Supplies type tab labels from getLeixing_name to the shared tab adapter and reports a tapped
 * tab's position to its listener.
 */
package com.cylerix.aiyou.wawa.adapter.wenba;

import com.cylerix.aiyou.wawa.domain.wenba.LeixingInfo;

/**
 * 类描述：问吧类型标签
 */
public class LeixingAdapter extends WenbaTabAdapter<LeixingInfo> {

    private LeixingOnclickListener listener;

    public void setListener(LeixingOnclickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String getName(LeixingInfo item) {
        return item.getLeixing_name();
    }

    @Override
    protected void onTabClick(int position) {
        // Called without a null check, so setListener must come first.
        listener.onLeixingClick(position);
    }

    public interface LeixingOnclickListener {
        void onLeixingClick(int position);
    }
}
