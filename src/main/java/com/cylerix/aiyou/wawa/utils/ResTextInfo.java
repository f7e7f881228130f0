/*
 * Keeps one cached text configuration, parsed with Gson from the JSON that ResInfoUtil returns and
 * shared through a single eagerly created instance. getTextInfo parses once and then reuses the
 * cache, while reflashInfo parses again on demand and replaces it.
 */
package com.cylerix.aiyou.wawa.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetConfigInfo;
import com.cylerix.aiyou.wawa.domain.ConfigResTextInfo;
import com.cylerix.aiyou.wawa.net.ResInfoUtil;

public class ResTextInfo {
	
	private static ResTextInfo resTextInfo = new ResTextInfo();

	private ResTextInfo() {
	
	};
	
	public static ResTextInfo getInstance() {
		return resTextInfo;
	}
	
	private ConfigResTextInfo textInfo;
	
	public ConfigResTextInfo getTextInfo(Context context) {
		if(textInfo == null) {
			RequestGetConfigInfo config = new Gson().fromJson(ResInfoUtil.getResTextInfo(context), RequestGetConfigInfo.class);
			// A missing root, data or text object falls back to an empty ConfigResTextInfo, so
			// later calls return the cached object without parsing again.
			if(config != null && config.getData() != null && config.getData().getResTextInfo() != null) {
				textInfo = config.getData().getResTextInfo();
			}else {
				textInfo = new ConfigResTextInfo();
			}
		}
		return textInfo;
	}
	
	public void reflashInfo(Context context) {
		RequestGetConfigInfo config = new Gson().fromJson(ResInfoUtil.getResTextInfo(context), RequestGetConfigInfo.class);
		// Here only a missing root or data object selects the empty fallback; otherwise the data's
		// text info is stored as returned.
		if(config == null || config.getData() == null) {
			textInfo = new ConfigResTextInfo();
		} else {
			textInfo = config.getData().getResTextInfo();
		}
	}
}
