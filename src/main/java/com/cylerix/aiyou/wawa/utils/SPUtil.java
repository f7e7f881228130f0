/*
 * Stores small values in two private SharedPreferences files. app_info holds an MD5 string and a
 * last-upload date, both as strings, and times_config holds an integer lottery history count.
 */
package com.cylerix.aiyou.wawa.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
	public static void setAppMD5(Context context, String md5) {
		SharedPreferences sp = context.getSharedPreferences("app_info", Context.MODE_PRIVATE);
		// commit writes synchronously, so the value is persisted when the method returns, at the
		// cost of blocking the caller.
		sp.edit().putString("app_md5", md5).commit();
	}

	public static String getAppMD5(Context context) {
		SharedPreferences sp = context.getSharedPreferences("app_info", Context.MODE_PRIVATE);
		// An unset key reads as an empty string, so a value that was never stored looks the same
		// as a stored empty one.
		return sp.getString("app_md5", "");
	}

	public static void setLastUploadDate(Context context, String date) {
		SharedPreferences sp = context.getSharedPreferences("app_info", Context.MODE_PRIVATE);
		sp.edit().putString("app_md5_upload", date).commit();
	}

	public static String getLastUploadDate(Context context) {
		SharedPreferences sp = context.getSharedPreferences("app_info", Context.MODE_PRIVATE);
		return sp.getString("app_md5_upload", "");
	}

	public static void setLotteryHistory(Context context, int times) {
		SharedPreferences sp = context.getSharedPreferences("times_config", Context.MODE_PRIVATE);
		sp.edit().putInt("lottery_history", times).commit();
	}

	public static int getLotteryHistory(Context context) {
		SharedPreferences sp = context.getSharedPreferences("times_config", Context.MODE_PRIVATE);
		// An unset count reads as 0.
		return sp.getInt("lottery_history", 0);
	}
}
