/*
 * Holds an app's five tracking URLs, one each for the show, click, download, install and open
 * events; only getters are exposed.
 */
package com.telratro.recommend.sdk;

/**
 * 应用的打点链接，传给 AppSDK 的 doDot* 方法
 */
public class TrackInfo {
	private String show_url;
	private String click_url;
	private String download_url;
	private String install_url;
	private String open_url;

	public String getShow_url() {
		return show_url;
	}

	public String getClick_url() {
		return click_url;
	}

	public String getDownload_url() {
		return download_url;
	}

	public String getInstall_url() {
		return install_url;
	}

	public String getOpen_url() {
		return open_url;
	}
}
