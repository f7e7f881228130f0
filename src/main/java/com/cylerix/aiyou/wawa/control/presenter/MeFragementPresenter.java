/*
 * Declares loading user info, with an optional loading dialog, and checking whether withdrawal is
 * available. Both take a Context.
 */
package com.cylerix.aiyou.wawa.control.presenter;

import android.content.Context;

public interface MeFragementPresenter {

    /** 获取用户信息 */
    void getUserInfo(Context context, boolean showDialog);
    
    /** 检测否提现可用 */
    void checkTixian(Context context);
    
}
