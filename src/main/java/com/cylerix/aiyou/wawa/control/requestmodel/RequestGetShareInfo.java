/*
 * Response wrapper holding one ShareInfo payload beside the inherited status; the sample above the
 * field lists the keys it is expected to carry.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

import com.cylerix.aiyou.wawa.domain.ShareInfo;

/**
 * 类描述：获取分享内容的数据接口请求封装对象
 */
public class RequestGetShareInfo extends BaseRequestModel {

    /**
     * data : {"title":"","content":"","imgurl":"","url":"","huodong_link":"","cancel_point":"2"}
     */

    private ShareInfo data;

    public ShareInfo getData() {
        return data;
    }

    public void setData(ShareInfo data) {
        this.data = data;
    }
}
