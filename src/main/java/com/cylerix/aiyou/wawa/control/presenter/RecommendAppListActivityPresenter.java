/*
 * Declares one request for the recommended app list, keyed by a session key.
 */
package com.cylerix.aiyou.wawa.control.presenter;

public interface RecommendAppListActivityPresenter {
    void getAppList(String sessionkey);
}
