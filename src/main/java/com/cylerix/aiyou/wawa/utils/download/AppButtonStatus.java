/*
 * Fixed button labels for each download state. The NO_STYEL set repeats the styled labels, except
 * the open state: the styled open label shows a coin amount, while the plain one shows open text.
 */
package com.cylerix.aiyou.wawa.utils.download;

public class AppButtonStatus {
	public static final String BUTTON_TEXT_DOWNLOAD = "下载"; //未有任何状态 点击下载
	public static final String BUTTON_TEXT_GOON = "继续"; //已暂停 点击继续
	public static final String BUTTON_TEXT_AGAIN = "重下"; //失败 点击重新下载
	public static final String BUTTON_TEXT_STOP = "暂停"; //下载中 点击暂停
	public static final String BUTTON_TEXT_OPEN = "10娃娃币";
	public static final String BUTTON_TEXT_INSTALL = "安装"; //下载完成  点击安装
	public static final String BUTTON_TEXT_DOWNLOAD_NO_STYEL = "下载";
	public static final String BUTTON_TEXT_GOON_NO_STYEL = "继续";
	public static final String BUTTON_TEXT_AGAIN_NO_STYEL = "重下";
	public static final String BUTTON_TEXT_STOP_NO_STYEL = "暂停";
	public static final String BUTTON_TEXT_OPEN_NO_STYEL = "打开";
	public static final String BUTTON_TEXT_INSTALL_NO_STYEL = "安装";
}
