/*
 * Renders grade cells in item_wenba_tab through the shared row adapter, filling only the name
 * view.
 */
package com.cylerix.aiyou.wawa.adapter.wenba;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.domain.VideoCategoryInfo;

import java.util.List;

/**
 * 类描述：问吧（旧版）年级格子，选中的高亮
 */
public class GradeItemAdapter extends WenbaRowAdapter<VideoCategoryInfo> {

    public GradeItemAdapter(List<VideoCategoryInfo> list) {
        super(list, R.layout.item_wenba_tab);
    }

    @Override
    protected void bind(ViewHolder holder, VideoCategoryInfo item, int position) {
        holder.tv_name.setText(item.getTitle());
        // The activated state follows getSelect, so calling setSelect on the adapter redraws the
        // highlight.
        holder.tv_name.setActivated(position == getSelect());
    }
}
