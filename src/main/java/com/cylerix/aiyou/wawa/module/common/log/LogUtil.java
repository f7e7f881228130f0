/*
 * Thin wrappers over android.util.Log. d logs at debug level with the caller's tag, and app logs
 * at info level under one fixed tag.
 */
package com.cylerix.aiyou.wawa.module.common.log;

import android.util.Log;

/**
 * 类描述：日志输出
 */
public class LogUtil {

    private static final String APP_TAG = "wawa";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void app(String msg) {
        Log.i(APP_TAG, msg);
    }
}
