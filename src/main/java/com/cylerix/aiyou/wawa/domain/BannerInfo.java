/*
 * Read-only banner entry filled by deserialization. The image URL feeds the carousel and the
 * target URL is a web page.
 */
package com.cylerix.aiyou.wawa.domain;

/**
 * 类描述：首页轮播图的一项：图片、点击打开的网页和标题
 */
public class BannerInfo {

    private String picUrl;

    private String targetUrl;

    private String title;

    public String getPicUrl() {
        return picUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }
}
