/*
 * Response wrapper whose payload is a list of AppInfo360 held in datalist rather than a single
 * data object; the list is null until set.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.AppInfo360;

import java.util.List;

/**
 * 类描述：获取360应用列表的数据封装类
 */
public class RequestGet360AppList extends BaseRequestModel {

    private List<AppInfo360> datalist;

    public List<AppInfo360> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<AppInfo360> datalist) {
        this.datalist = datalist;
    }
}
