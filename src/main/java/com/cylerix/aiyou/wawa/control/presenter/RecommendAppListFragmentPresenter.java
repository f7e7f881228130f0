/*
 * Declares one request for the reward app list, given an Android Context.
 */
package com.cylerix.aiyou.wawa.control.presenter;

import android.content.Context;

public interface RecommendAppListFragmentPresenter {
    /**
     * 获取奖励应用
     */
    void getAppList(Context context);

}
