/*
 * One scrolling-ticker entry with an avatar URL and a line of text, both read-only.
 */
package com.cylerix.aiyou.wawa.domain;

/**
 * 类描述：滚屏的一条：头像和文字
 */
public class HomePageAd {

    private String head_img_url;

    private String desc;

    public String getHead_img_url() {
        return head_img_url;
    }

    public String getDesc() {
        return desc;
    }
}
