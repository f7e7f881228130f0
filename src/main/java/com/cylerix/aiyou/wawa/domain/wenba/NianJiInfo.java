/*
 * One level of the nested tree: held in XueDuanInfo's nianji_list, it carries a list of XuekeInfo,
 * three string fields and a boolean selection flag.
 */
package com.cylerix.aiyou.wawa.domain.wenba;

import java.util.List;

/**
 * 年级信息
 *
 */
public class NianJiInfo {
    /**
     * Separate from the name and id data; a mutable flag that starts false and changes only
     * through setSelect.
     */
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
    private String nianji_name; // 年级名称

    private String nianji_id; // 年级ID

    private String nianji_attrid; // 属性ID

    /**
     * Null until setXueke_list is called; the getter returns the stored list itself, not a copy.
     */
    private List<XuekeInfo> xueke_list;

    public List<XuekeInfo> getXueke_list() {
        return xueke_list;
    }

    public void setXueke_list(List<XuekeInfo> xueke_list) {
        this.xueke_list = xueke_list;
    }

    public String getNianji_name() {
        return nianji_name;
    }

    public void setNianji_name(String nianji_name) {
        this.nianji_name = nianji_name;
    }

    public String getNianji_id() {
        return nianji_id;
    }

    public void setNianji_id(String nianji_id) {
        this.nianji_id = nianji_id;
    }

    public String getNianji_attrid() {
        return nianji_attrid;
    }

    public void setNianji_attrid(String nianji_attrid) {
        this.nianji_attrid = nianji_attrid;
    }
}
