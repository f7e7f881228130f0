/*
 * Response model that holds the returned apps as a list of AppInfo.
 */
package com.telratro.recommend.sdk;

import java.util.List;

/**
 * 应用列表接口返回的数据
 */
class RequestGetAppList extends BaseRequestModel {
	private List<AppInfo> datalist;

	public List<AppInfo> getDatalist() {
		return datalist;
	}
}
