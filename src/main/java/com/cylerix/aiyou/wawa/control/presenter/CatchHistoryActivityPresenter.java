package com.cylerix.aiyou.wawa.control.presenter;

public interface CatchHistoryActivityPresenter {
    /**
     * Type and paging are forwarded unchanged to the catch history request.
     */
    void getCatchHistory(String type, int page, int pagesize);
}
