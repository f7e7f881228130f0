/*
 * Root of the nested tree that RequestGetHeaderInfo carries: each instance holds a list of
 * NianJiInfo, which leads down through XuekeInfo, LeixingInfo and BanBenInfo to CeInfo.
 */
package com.cylerix.aiyou.wawa.domain.wenba;

import java.util.List;

/**
 * 学段信息
 *
 */
public class XueDuanInfo {
    private String xueduan_name; // 学段名称

    private String xueduan_id; // 学段ID

    private String xueduan_attrid; // 属性ID

    /**
     * Null until setNianji_list is called; the getter returns the stored list, so code walking the
     * tree must check each level for null.
     */
    private List<NianJiInfo> nianji_list;

    public List<NianJiInfo> getNianji_list() {
        return nianji_list;
    }

    public void setNianji_list(List<NianJiInfo> nianji_list) {
        this.nianji_list = nianji_list;
    }

    public String getXueduan_name() {
        return xueduan_name;
    }

    public void setXueduan_name(String xueduan_name) {
        this.xueduan_name = xueduan_name;
    }

    public String getXueduan_id() {
        return xueduan_id;
    }

    public void setXueduan_id(String xueduan_id) {
        this.xueduan_id = xueduan_id;
    }

    public String getXueduan_attrid() {
        return xueduan_attrid;
    }

    public void setXueduan_attrid(String xueduan_attrid) {
        this.xueduan_attrid = xueduan_attrid;
    }
}
