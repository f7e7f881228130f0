/*
 * Single-field holder wrapped by RequestGetWenBaVideoUrl; play_url is null until set.
 */
package com.cylerix.aiyou.wawa.domain.wenba;

public class WenbaVideoUrlInfo {
	private String play_url; // 视频地址

	public String getPlay_url() {
		return play_url;
	}

	public void setPlay_url(String play_url) {
		this.play_url = play_url;
	}

}
