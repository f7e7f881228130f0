/*
 * Receives a fetched AppInfo list on success, or error code and message.
 */
package com.telratro.recommend.sdk;

import java.util.List;

/**
 * 应用列表获取监听
 * 
 * @description 应用列表获取监听
 *
 */
public interface AppListGetListener {
	public void getAppListSuccess(List<AppInfo> list);
	public void getAppListFail(int errorCode,String msg);
}
