/*
 * Renders cells in item_wenba_tab from getCe through the shared row adapter, filling only the name
 * view.
 */
package com.cylerix.aiyou.wawa.adapter.wenba;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.module.wenba.TabInfo;

import java.util.List;

/**
 * 类描述：问吧（旧版）册格子，选中的高亮
 */
public class TabCellInfoAdapter extends WenbaRowAdapter<TabInfo.CellInfo> {

    public TabCellInfoAdapter(List<TabInfo.CellInfo> list) {
        super(list, R.layout.item_wenba_tab);
    }

    @Override
    protected void bind(ViewHolder holder, TabInfo.CellInfo item, int position) {
        holder.tv_name.setText(item.getCe());
        // Only the cell at getSelect is activated; setSelect or setList redraws the grid to move
        // the highlight.
        holder.tv_name.setActivated(position == getSelect());
    }
}
