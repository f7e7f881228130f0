/*
 * Adds to BaseRequestModel one WenbaVideoUrlInfo rather than a list, so play_url is reached
 * through getData.
 */
package com.cylerix.aiyou.wawa.domain.wenba;

import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;

public class RequestGetWenBaVideoUrl extends BaseRequestModel {
	private WenbaVideoUrlInfo data; // 数据集(单条数据)

	public WenbaVideoUrlInfo getData() {
		return data;
	}

	public void setData(WenbaVideoUrlInfo data) {
		this.data = data;
	}

}
