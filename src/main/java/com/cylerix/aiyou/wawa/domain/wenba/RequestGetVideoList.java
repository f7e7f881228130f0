/*
 * Adds to BaseRequestModel a list of VideoInfo entries; the list is null until setDatalist stores
 * it and is returned uncopied.
 */
package com.cylerix.aiyou.wawa.domain.wenba;

import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;

import java.util.List;

/**
 * 获取视频列表
 */
public class RequestGetVideoList extends BaseRequestModel {
    private List<VideoInfo> datalist;

    public List<VideoInfo> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<VideoInfo> datalist) {
        this.datalist = datalist;
    }
}
