/*
 * One subject under a grade category: an id and a display title, read-only.
 */
package com.cylerix.aiyou.wawa.domain;

/**
 * 类描述：问吧科目
 */
public class VideoCategoryChild {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
