/*
 * Declares a paged request for reward apps and a detail request, getOpenAppDetail, which takes
 * only a Context.
 */
package com.cylerix.aiyou.wawa.control.presenter;

import android.content.Context;

public interface RecommendApp360Presenter {
    /**
     * 获取奖励应用
     */
    void getAppList(Context context, int page, int pageSize);

    void getOpenAppDetail(Context context);

}
