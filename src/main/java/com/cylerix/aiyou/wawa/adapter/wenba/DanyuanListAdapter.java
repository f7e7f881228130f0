/*
 * Shows unit rows in item_wenba_list through the shared row adapter, with picture, name and video
 * count, and with the price view hidden.
 */
package com.cylerix.aiyou.wawa.adapter.wenba;

import android.view.View;

import com.bumptech.glide.Glide;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.domain.wenba.DanyuanInfo;

import java.util.List;

/**
 * 类描述：问吧单元列表
 */
public class DanyuanListAdapter extends WenbaRowAdapter<DanyuanInfo> {

    public DanyuanListAdapter(List<DanyuanInfo> list) {
        super(list, R.layout.item_wenba_list);
    }

    @Override
    protected void bind(ViewHolder holder, DanyuanInfo item, int position) {
        Glide.with(holder.iv_img.getContext()).load(item.getKe_image()).into(holder.iv_img);
        holder.tv_name.setText(item.getDanyuan_name());
        // The count is wrapped in the fixed text, so 8 videos display as "共8个视频".
        holder.tv_info.setText("共" + item.getVideo_count() + "个视频");
        holder.tv_price.setVisibility(View.GONE);
    }
}
