/*
 * Read-only link and title for the doll-mailing page, reached through
 * ConfigInfo.getPostWawaInfo().
 */
package com.cylerix.aiyou.wawa.domain;

/**
 * 类描述：寄送娃娃的网页地址和标题
 */
public class PostWawaInfo {

    private String targetUrl;

    private String title;

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }
}
