/*
 * Plain data holder for one course: an id, an image address, a title and three tag labels. Each
 * value is a String, with a getter and setter and no checks, so any field may be null or empty.
 * The id is text as well, so it compares with equals, not numerically.
 */
package com.cylerix.aiyou.wawa.module.wenba;

public class ClassInfo {
    private String ke_id;  //课程id
    private String x_url;  //课程配图
    private String ke_title;  //标题
    private String cate_04;  //标签1
    private String cate_05;  //标签2
    /**
     * The three tags are independent fields rather than a list, so adding a fourth tag needs a new
     * field and accessor pair.
     */
    private String cate_06;  //标签3

    public String getKe_id() {
        return ke_id;
    }

    public void setKe_id(String ke_id) {
        this.ke_id = ke_id;
    }

    public String getX_url() {
        return x_url;
    }

    public void setX_url(String x_url) {
        this.x_url = x_url;
    }

    public String getKe_title() {
        return ke_title;
    }

    public void setKe_title(String ke_title) {
        this.ke_title = ke_title;
    }

    public String getCate_04() {
        return cate_04;
    }

    public void setCate_04(String cate_04) {
        this.cate_04 = cate_04;
    }

    public String getCate_05() {
        return cate_05;
    }

    public void setCate_05(String cate_05) {
        this.cate_05 = cate_05;
    }

    public String getCate_06() {
        return cate_06;
    }

    public void setCate_06(String cate_06) {
        this.cate_06 = cate_06;
    }

}
