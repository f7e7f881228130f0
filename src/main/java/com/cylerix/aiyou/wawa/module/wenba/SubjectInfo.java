/*
 * Plain data holder for one subject: an image address, a title and a course count. All three are
 * Strings with getters and setters and no checks.
 */
package com.cylerix.aiyou.wawa.module.wenba;

public class SubjectInfo {
    private String unit_img_url;  //科目图片地址
    private String unit_title; //科目名
    /**
     * The course total is stored as text, so a caller must parse it before doing any arithmetic.
     */
    private String unit_count;  //课程总数

    public String getUnit_img_url() {
        return unit_img_url;
    }

    public void setUnit_img_url(String unit_img_url) {
        this.unit_img_url = unit_img_url;
    }

    public String getUnit_title() {
        return unit_title;
    }

    public void setUnit_title(String unit_title) {
        this.unit_title = unit_title;
    }

    public String getUnit_count() {
        return unit_count;
    }

    public void setUnit_count(String unit_count) {
        this.unit_count = unit_count;
    }
}
