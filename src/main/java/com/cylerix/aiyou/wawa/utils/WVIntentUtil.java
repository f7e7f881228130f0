/*
 * Decides whether a link stays in the WebView. Only http and https schemes, compared
 * case-insensitively, are accepted; a null URL or one without a scheme is rejected, and the
 * constructor's Context is not kept.
 */
package com.cylerix.aiyou.wawa.utils;

import android.content.Context;
import android.net.Uri;

/**
 * 类描述：判断 WebView 中的链接是否由 WebView 自己打开（http/https）
 */
public class WVIntentUtil {

    public WVIntentUtil(Context context) {
    }

    public boolean isAcceptedScheme(String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
