/*
 * Response model for the category tabs: the base status fields plus a list of TabInfo returned by
 * getData.
 */
package com.cylerix.aiyou.wawa.module.wenba;

import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;

import java.util.List;

/**
 * 类描述：问吧分类标签，status.succeed 为 1 时成功
 */
public class RequestGetTabInfo extends BaseRequestModel {
    private List<TabInfo> data;

    public List<TabInfo> getData() {
        return data;
    }
}
