/*
 * One level of the nested tree: it sits in XuekeInfo's leixing_list and holds its own list of
 * BanBenInfo, beside a name, id and attribute id kept as strings.
 */
package com.cylerix.aiyou.wawa.domain.wenba;

import java.util.List;

/**
 * 类型信息
 *
 */
public class LeixingInfo {
    private String leixing_name; // 类型名称

    private String leixing_id; // 类型ID

    private String leixing_attrid; // 属性ID

    /**
     * Null until set, and getBanben_list returns this same reference, so callers must check for
     * null and their edits show here.
     */
    private List<BanBenInfo> banben_list;

    public List<BanBenInfo> getBanben_list() {
        return banben_list;
    }

    public void setBanben_list(List<BanBenInfo> banben_list) {
        this.banben_list = banben_list;
    }

    public String getLeixing_name() {
        return leixing_name;
    }

    public void setLeixing_name(String leixing_name) {
        this.leixing_name = leixing_name;
    }

    public String getLeixing_id() {
        return leixing_id;
    }

    public void setLeixing_id(String leixing_id) {
        this.leixing_id = leixing_id;
    }

    public String getLeixing_attrid() {
        return leixing_attrid;
    }

    public void setLeixing_attrid(String leixing_attrid) {
        this.leixing_attrid = leixing_attrid;
    }
}
