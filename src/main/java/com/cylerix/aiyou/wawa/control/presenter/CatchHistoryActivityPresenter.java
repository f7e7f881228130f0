package com.cylerix.aiyou.wawa.control.presenter;

public interface CatchHistoryActivityPresenter {
    /**
     * The session key and paging are forwarded unchanged to the catch history request.
     */
    void getCatchHistory(String sessionkey, int page, int pagesize);
}
