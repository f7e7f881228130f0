/*
 * Maps AppInfoUtil.isConnected to an integer flag: 1 when connected, 0 otherwise.
 */
package com.cylerix.aiyou.wawa.utils;

import android.content.Context;

/**
 * 类描述：网络状态
 */
public class NetworkHelper {

    /** 0 无网络，1 有网络 */
    public static int getNetworkType(Context context) {
        return AppInfoUtil.isConnected(context) ? 1 : 0;
    }
}
