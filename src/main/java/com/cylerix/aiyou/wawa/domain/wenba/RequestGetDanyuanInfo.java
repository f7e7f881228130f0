/*
 * Adds to BaseRequestModel a list of DanyuanInfo entries, null until setDatalist is called; the
 * getter returns that same list.
 */
package com.cylerix.aiyou.wawa.domain.wenba;

import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;

import java.util.List;

/**
 * 获取单元信息的请求model
 *
 */
public class RequestGetDanyuanInfo extends BaseRequestModel {
    private List<DanyuanInfo> datalist;

    public List<DanyuanInfo> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<DanyuanInfo> datalist) {
        this.datalist = datalist;
    }

}
