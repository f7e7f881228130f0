/*
 * Reads the host app's label and version from PackageManager, and the version code of any package
 * by name. A missing package is logged and turned into an empty string or 0 rather than thrown.
 */
package com.telratro.recommend.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 宿主应用的名称和版本
 */
class AppInfoUtil {

	static String getAppName(Context context) {
		try {
			int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
			// The label is read through its resource id, so it follows the current locale.
			return context.getResources().getString(labelRes);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/** 未安装时返回 0 */
	static int getVersonCode(Context context, String pkgName) {
		try {
			return context.getPackageManager().getPackageInfo(pkgName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}

	static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}
}
