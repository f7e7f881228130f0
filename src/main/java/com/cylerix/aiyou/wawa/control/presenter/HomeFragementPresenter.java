/*
 * Declares the three home screen loads: the banner, the game list and user info. Each takes an
 * Android Context.
 */
package com.cylerix.aiyou.wawa.control.presenter;

import android.content.Context;

public interface HomeFragementPresenter {
    
    /**
     * 获取顶部轮播图信息
     */
    void getBannerInfo(Context context);

    /**
     * 获取游戏列表
     */
    void getRommList(Context context);

    void getUserInfo(Context context);
}
