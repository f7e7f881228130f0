/*
 * Fills the shared tab adapter with labels from getCe_name and passes tab clicks on to its
 * listener as positions.
 */
package com.cylerix.aiyou.wawa.adapter.wenba;

import com.cylerix.aiyou.wawa.domain.wenba.CeInfo;

/**
 * 类描述：问吧册标签
 */
public class CeAdapter extends WenbaTabAdapter<CeInfo> {

    private CeOnclickListener listener;

    public void setListener(CeOnclickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String getName(CeInfo item) {
        return item.getCe_name();
    }

    @Override
    protected void onTabClick(int position) {
        // The listener is used unchecked, so set it before the tabs are shown.
        listener.onCeClick(position);
    }

    public interface CeOnclickListener {
        void onCeClick(int position);
    }
}
