/*
 * Shows video rows in item_wenba_list with picture, title, teacher and a price line;
 * WenBaKeListAdapter extends it to add a highlight.
 */
package com.cylerix.aiyou.wawa.adapter.wenba;

import com.bumptech.glide.Glide;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.domain.wenba.VideoInfo;

import java.util.List;

/**
 * 类描述：问吧单元的视频列表，已购买的显示“已购买”，否则显示价格
 */
public class VideoListAdapter extends WenbaRowAdapter<VideoInfo> {

    public VideoListAdapter(List<VideoInfo> list) {
        super(list, R.layout.item_wenba_list);
    }

    @Override
    protected void bind(ViewHolder holder, VideoInfo item, int position) {
        Glide.with(holder.iv_img.getContext()).load(item.getKe_image()).into(holder.iv_img);
        holder.tv_name.setText(item.getKe_title());
        holder.tv_info.setText("教师：" + item.getKe_teacher());
        // Only is_buy equal to 1 shows the bought label; otherwise it shows the money value plus
        // the coin unit, so 30 gives "30娃娃币".
        holder.tv_price.setText(item.getIs_buy() == 1 ? "已购买" : item.getMoney() + "娃娃币");
    }
}
