/*
 * Response wrapper holding a single StratGameInfo payload beside the inherited status, null until
 * set through setData.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.StratGameInfo;

/**
 * 类描述：请求开始游戏的数据封装类
 */
public class RequestDoStartGame extends BaseRequestModel {

    private StratGameInfo data;

    public StratGameInfo getData() {
        return data;
    }

    public void setData(StratGameInfo data) {
        this.data = data;
    }
}
