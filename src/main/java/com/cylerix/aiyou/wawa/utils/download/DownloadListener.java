/*
 * Callbacks for one download's life cycle, keyed by product id: queued, started, progress in
 * bytes, already running, succeeded with a file path, or failed.
 */
package com.cylerix.aiyou.wawa.utils.download;

public interface DownloadListener {
	/**
	 * 已经下载了
	 */
	public void isHavaDown(String id , String packageName);

	/**
	 * @param total 总长度
	 * @param progress 当前进度
	 */
	public void downJinDu(long progress, long total, String id);

	/**
	 * 下载成功
	 */
	public void downSucc(String id, String path);

	/**
	 * 下载失败
	 */
	public void downFailed(String id);

	/**
	 * 开始下载
	 */
	public void downStart(String id);

	/**
	 * 排队任务
	 */
	public void wait(String id);

}
