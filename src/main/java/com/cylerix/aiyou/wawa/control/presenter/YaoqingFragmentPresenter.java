/*
 * Declares loading invite info for a session key and loading the share target address. Both take a
 * Context.
 */
package com.cylerix.aiyou.wawa.control.presenter;

import android.content.Context;

public interface YaoqingFragmentPresenter {
    
    /**
     * 获取邀请相关信息
     */
    void getShareInfo(Context context,String sessionkey);

    /**
     * 获取目标地址信息
     */
    void getShareTarget(Context context);
}
