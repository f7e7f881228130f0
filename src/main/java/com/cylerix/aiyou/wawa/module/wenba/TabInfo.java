/*
 * A serializable category tab that holds an id, a title and the volume list has_ce, plus a second
 * CellInfo list that is set from outside. CellInfo wraps a single ce string.
 */
package com.cylerix.aiyou.wawa.module.wenba;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：问吧分类标签，has_ce 为该分类下的册
 */
public class TabInfo implements Serializable {
    private String id;  //cate_type_id
    private String title;
    private List<CellInfo> has_ce;
    private List<CellInfo> cellInfos;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<CellInfo> getHas_ce() {
        return has_ce;
    }

    /**
     * This setter leaves has_ce untouched, because the two lists are held separately.
     */
    public void setCellInfos(List<CellInfo> cellInfos) {
        this.cellInfos = cellInfos;
    }

    /** 册 */
    public static class CellInfo implements Serializable {
        private String ce;

        public String getCe() {
            return ce;
        }
    }
}
