/*
 * Supplies version tab labels to the shared tab adapter and forwards a tab click to the listener
 * as the tapped position.
 */
package com.cylerix.aiyou.wawa.adapter.wenba;

import com.cylerix.aiyou.wawa.domain.wenba.BanBenInfo;

/**
 * 类描述：问吧版本标签
 */
public class BanbenAdapter extends WenbaTabAdapter<BanBenInfo> {

    private BanbenOnclickListener listener;

    public void setListener(BanbenOnclickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String getName(BanBenInfo item) {
        return item.getBanben_name();
    }

    @Override
    protected void onTabClick(int position) {
        // There is no null check, so setListener must be called before any tab can be tapped.
        listener.onBanbenClick(position);
    }

    public interface BanbenOnclickListener {
        void onBanbenClick(int position);
    }
}
