/*
 * Plain holder for one entry in RequestGetVideoList's list: mostly string fields plus one int,
 * each stored and returned as given by a getter and setter pair, with no validation or conversion.
 */
package com.cylerix.aiyou.wawa.domain.wenba;

public class VideoInfo {
    private String id; // 视频ID（课程Id）

    private String ke_title; // 标题名称

    private String ke_content; // 标题描述

    private String ke_image; // 视频封面

    private String ke_teacher; // 教师提问

    private String ke_teacher_url; // 教师讲解

    private String ke_video_url; // 视频地址

    /**
     * Stored independently of id; nothing in this class links the two or keeps them in step, so
     * callers must pick the right one.
     */
    private String keid;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * A string, not a numeric type, so any amount must be parsed before comparison or arithmetic;
     * it is declared after its accessors but is otherwise an ordinary field.
     */
    private String money;

    private String info_key;

    /**
     * Primitive int, so it reads 0 until setIs_buy is called and can never be null, unlike every
     * other field of this class.
     */
    private int is_buy;

    public String getInfo_key() {
        return info_key;
    }

    public void setInfo_key(String info_key) {
        this.info_key = info_key;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public String getKeid() {
        return keid;
    }

    public void setKeid(String keid) {
        this.keid = keid;
    }

    public String getKe_video_url() {

        return ke_video_url;
    }

    public void setKe_video_url(String ke_video_url) {
        this.ke_video_url = ke_video_url;
    }

    public String getKe_teacher_url() {
        return ke_teacher_url;
    }

    public void setKe_teacher_url(String ke_teacher_url) {
        this.ke_teacher_url = ke_teacher_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKe_title() {
        return ke_title;
    }

    public void setKe_title(String ke_title) {
        this.ke_title = ke_title;
    }

    public String getKe_content() {
        return ke_content;
    }

    public void setKe_content(String ke_content) {
        this.ke_content = ke_content;
    }

    public String getKe_image() {
        return ke_image;
    }

    public void setKe_image(String ke_image) {
        this.ke_image = ke_image;
    }

    public String getKe_teacher() {
        return ke_teacher;
    }

    public void setKe_teacher(String ke_teacher) {
        this.ke_teacher = ke_teacher;
    }
}
