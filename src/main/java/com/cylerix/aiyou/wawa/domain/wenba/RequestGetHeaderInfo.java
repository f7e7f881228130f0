/*
 * Adds to BaseRequestModel a list of XueDuanInfo, the top of the nested XueDuanInfo to CeInfo
 * tree; null until setDatalist.
 */
package com.cylerix.aiyou.wawa.domain.wenba;

import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;

import java.util.List;

/**
 * 获取header的请求model
 *
 */
public class RequestGetHeaderInfo extends BaseRequestModel {
    private List<XueDuanInfo> datalist;

    public List<XueDuanInfo> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<XueDuanInfo> datalist) {
        this.datalist = datalist;
    }
}
