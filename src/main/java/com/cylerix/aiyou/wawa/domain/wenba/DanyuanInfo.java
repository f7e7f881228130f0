/*
 * Plain holder for one entry of the list carried by RequestGetDanyuanInfo; every field is a string
 * stored and returned as given, with no validation.
 */
package com.cylerix.aiyou.wawa.domain.wenba;

/**
 * 单元信息
 *
 */
public class DanyuanInfo {
    private String danyuan_name; // 单元名称

    private String danyuan_id; // 单元ID

    /**
     * Kept as a String, not a number, so a caller must parse it before comparing or doing
     * arithmetic.
     */
    private String video_count; // 视频数量

    private String danyuan_attrid; // 属性ID

    public String getVideo_count() {
        return video_count;
    }

    public void setVideo_count(String video_count) {
        this.video_count = video_count;
    }

    /**
     * Declared between the accessors but an ordinary field like the others; null until setKe_image
     * is called.
     */
    private String ke_image; // 单元封面

    public String getKe_image() {
        return ke_image;
    }

    public void setKe_image(String ke_image) {
        this.ke_image = ke_image;
    }

    public String getDanyuan_name() {
        return danyuan_name;
    }

    public void setDanyuan_name(String danyuan_name) {
        this.danyuan_name = danyuan_name;
    }

    public String getDanyuan_id() {
        return danyuan_id;
    }

    public void setDanyuan_id(String danyuan_id) {
        this.danyuan_id = danyuan_id;
    }

    public String getDanyuan_attrid() {
        return danyuan_attrid;
    }

    public void setDanyuan_attrid(String danyuan_attrid) {
        this.danyuan_attrid = danyuan_attrid;
    }
}
