/*
 * Reuses the video row binding unchanged, then marks the title of the row at getSelect as
 * activated.
 */
package com.cylerix.aiyou.wawa.adapter.wenba;

import com.cylerix.aiyou.wawa.domain.wenba.VideoInfo;

import java.util.List;

/**
 * 类描述：课程详情页下方本单元的视频列表，当前视频高亮
 */
public class WenBaKeListAdapter extends VideoListAdapter {

    public WenBaKeListAdapter(List<VideoInfo> list) {
        super(list);
    }

    @Override
    protected void bind(ViewHolder holder, VideoInfo item, int position) {
        super.bind(holder, item, position);
        // Runs after super.bind so the highlight is applied on top of the normal row text.
        holder.tv_name.setActivated(position == getSelect());
    }
}
