/*
 * Public callback receiving a splash-screen AppInfo on success, or an error code and message.
 */
package com.telratro.recommend.sdk;

/**
 * 闪屏页应用获取监听
 */
public interface SplashAppGetListener {
	public void onGetSplashAppSuccess(AppInfo appInfo);
	public void onGetSplashAppFail(int errorCode, String msg);
}
