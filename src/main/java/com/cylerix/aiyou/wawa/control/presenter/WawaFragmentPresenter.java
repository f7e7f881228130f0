/*
 * Declares paging the user's wawa list by session key, loading configuration, and checking whether
 * withdrawal is available. Each call takes a Context.
 */
package com.cylerix.aiyou.wawa.control.presenter;

import android.content.Context;

public interface WawaFragmentPresenter {
    /** 获取娃娃列表 */
    void getMyWawa(Context context, String sessionkey,int page, int pagesize);
    /** 获取配置参数 */
    void getConfigInfo(Context context);
    void checkTixian(Context context);
}
