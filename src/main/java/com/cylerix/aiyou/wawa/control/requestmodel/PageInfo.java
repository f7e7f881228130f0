/*
 * Read-only paging state, filled by deserialization and reached through
 * BaseRequestModel.getPage().
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

/**
 * 类描述：分页信息，pageindex 当前页，hasmore 是否还有下一页
 */
public class PageInfo {

    private int pageindex;

    private boolean hasmore;

    public int getPageindex() {
        return pageindex;
    }

    public boolean isHasmore() {
        return hasmore;
    }
}
