/*
 * Shows course rows in item_wenba_list through the shared row adapter, with the picture from
 * getX_url and the price view hidden.
 */
package com.cylerix.aiyou.wawa.adapter.wenba;

import android.view.View;

import com.bumptech.glide.Glide;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.module.wenba.ClassInfo;

import java.util.List;

/**
 * 类描述：问吧（旧版）单元的课程列表，说明为三个标签
 */
public class ClassListAdapter extends WenbaRowAdapter<ClassInfo> {

    public ClassListAdapter(List<ClassInfo> list) {
        super(list, R.layout.item_wenba_list);
    }

    @Override
    protected void bind(ViewHolder holder, ClassInfo item, int position) {
        Glide.with(holder.iv_img.getContext()).load(item.getX_url()).into(holder.iv_img);
        holder.tv_name.setText(item.getKe_title());
        // The three category fields are joined with single spaces, so values A, B and C display as
        // "A B C".
        holder.tv_info.setText(item.getCate_04() + " " + item.getCate_05() + " " + item.getCate_06());
        holder.tv_price.setVisibility(View.GONE);
    }
}
