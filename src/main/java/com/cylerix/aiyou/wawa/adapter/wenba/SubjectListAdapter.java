/*
 * Shows unit rows in item_wenba_list through the shared row adapter, forcing every picture to the
 * height given at construction and hiding the price.
 */
package com.cylerix.aiyou.wawa.adapter.wenba;

import android.view.View;

import com.bumptech.glide.Glide;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.module.wenba.SubjectInfo;

import java.util.List;

/**
 * 类描述：问吧（旧版）单元列表，图片高度为 picHeight
 */
public class SubjectListAdapter extends WenbaRowAdapter<SubjectInfo> {

    private float picHeight;

    public SubjectListAdapter(List<SubjectInfo> list, float picHeight) {
        super(list, R.layout.item_wenba_list);
        this.picHeight = picHeight;
    }

    @Override
    protected void bind(ViewHolder holder, SubjectInfo item, int position) {
        // The float height is truncated to whole pixels, so 180.7 becomes 180; it is applied on
        // every bind, recycled rows included.
        holder.iv_img.getLayoutParams().height = (int) picHeight;
        Glide.with(holder.iv_img.getContext()).load(item.getUnit_img_url()).into(holder.iv_img);
        holder.tv_name.setText(item.getUnit_title());
        holder.tv_info.setText("共" + item.getUnit_count() + "课");
        holder.tv_price.setVisibility(View.GONE);
    }
}
