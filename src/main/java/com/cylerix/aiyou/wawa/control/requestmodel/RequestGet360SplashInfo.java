/*
 * Response wrapper holding a list of AppInfo360 entries, the same element type as
 * RequestGet360AppList, with the list null until set.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.AppInfo360;

import java.util.List;

/**
 * 类描述：360开屏页面对象
 */
public class RequestGet360SplashInfo extends BaseRequestModel {

    private List<AppInfo360> datalist;

    public List<AppInfo360> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<AppInfo360> datalist) {
        this.datalist = datalist;
    }
}
