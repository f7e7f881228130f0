/*
 * Static readers of device and network facts. getIMEI and getNetworkType turn any exception, such
 * as a missing permission, into an empty string, while the Build-based getters ignore their
 * Context.
 */
package com.telratro.recommend.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 设备信息工具类，取不到（如缺少权限）时返回空串
 */
class CommonUtil {

	@SuppressLint({"MissingPermission", "HardwareIds"})
	static String getIMEI(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			return "";
		}
	}

	@SuppressLint("HardwareIds")
	static String getSerialNumber(Context context) {
		return Build.SERIAL;
	}

	static String getMobileModel(Context context) {
		return Build.MODEL;
	}

	static String getMobileBrand(Context context) {
		return Build.BRAND;
	}

	/** 运营商，如 46000 */
	static String getOperatorType(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getSimOperator gives the SIM's MCC plus MNC digits, or an empty string when no SIM is
		// ready; a null service also yields an empty string.
		return tm == null ? "" : tm.getSimOperator();
	}

	/** 网络类型，如 WIFI、MOBILE */
	@SuppressLint("MissingPermission")
	static String getNetworkType(Context context) {
		try {
			NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			// getTypeName gives the transport name; with no active network, the result is an empty
			// string.
			return info == null ? "" : info.getTypeName();
		} catch (Exception e) {
			return "";
		}
	}
}
