/*
 * A grade node in a two-level tree with an id and a title. child holds the VideoCategoryChild
 * subjects and stays null if absent.
 */
package com.cylerix.aiyou.wawa.domain;

import java.util.List;

/**
 * 类描述：问吧年级分类，child 为该年级的科目
 */
public class VideoCategoryInfo {
    private String id;
    private String title;
    private List<VideoCategoryChild> child;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<VideoCategoryChild> getChild() {
        return child;
    }
}
