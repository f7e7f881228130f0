/*
 * Supplies a User-Agent string for HTTP requests and extracts the host part of a URL. The
 * User-Agent comes from the WebView default first, falling back to the JVM's http.agent property.
 */
package com.cylerix.aiyou.wawa.utils;

import android.webkit.WebSettings;

import com.github.lazylibrary.util.StringUtils;
import com.cylerix.aiyou.wawa.module.app.CatcherApplication;

public class PhoneInfoUtil {

	/**
	 * 获取User-Agent
	 * 
	 * @return 返回用户的User-Agent HTTP请求头
	 */
	public static String getUserAgent() {
		String ua = getWebViewUserAgent();

		// An exception in the WebView lookup leaves ua null, so both null and empty values fall
		// through to the system property.
		if (StringUtils.isEmpty(ua)) {
			ua = getSystemUserAgent();
		}

		return ua;
	}

	/*
	 * 获取WebView的默认UserAgent，失败时返回null
	 */
	private static String getWebViewUserAgent() {
		String ua = null;

		try {
			ua = WebSettings.getDefaultUserAgent(CatcherApplication.getApplication().getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ua;
	}

	/**
	 * 取得系统的User Agent
	 */
	private static String getSystemUserAgent() {
		return System.getProperty("http.agent");
	}

	/**
	 * 根据url获取域名
	 */
	public static String getDomain(String url) {
		int startIndex = 0;
		int endIndex = 0;
		int slashTime = 0;
		for (int i = 0; i < url.length(); i++) {
			if (url.charAt(i) == '/') {
				slashTime++;
				if (slashTime == 2) {
					startIndex = i;
				} else if (slashTime == 3) {
					endIndex = i;
				}
			}
		}
		// url没有路径部分时，域名一直到结尾
		if (slashTime == 2) {
			endIndex = url.length();
		}
		return url.substring(startIndex + 1, endIndex);
	}
}
