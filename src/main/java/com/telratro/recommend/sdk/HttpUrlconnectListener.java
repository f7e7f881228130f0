/*
 * Callback that HttpUrlConnectUtil.request calls once per request, on success or failure.
 */
package com.telratro.recommend.sdk;

/**
 * 网络请求结果监听，packageName 原样带回
 */
interface HttpUrlconnectListener {
	void onSucc(int requestCode, String result, String packageName);
	void onFail(int requestCode, int rspCode, String msg, String packageName);
}
