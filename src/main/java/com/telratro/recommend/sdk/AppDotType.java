/*
 * Event types passed to AppDotListener callbacks alongside each package name.
 */
package com.telratro.recommend.sdk;

public enum AppDotType {
	APP_SHOW, APP_CLICK,
	APP_DOWNLOAD_FINISH, // 下载成功
	APP_INSTALL_FINISH, // 安装成功
	APP_OPEN
}
