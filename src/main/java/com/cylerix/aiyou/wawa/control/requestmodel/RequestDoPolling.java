/*
 * Response wrapper for a poll, holding one CodeOrderStatusInfo next to the inherited status; data
 * is null until setData runs.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.CodeOrderStatusInfo;

/**
 * 类描述：轮询数据的数据封装类
 */
public class RequestDoPolling extends BaseRequestModel {

    private CodeOrderStatusInfo data;

    public CodeOrderStatusInfo getData() {
        return data;
    }

    public void setData(CodeOrderStatusInfo data) {
        this.data = data;
    }
}
