/*
 * Callbacks for a download's start, failure, success and byte progress.
 */
package com.cylerix.aiyou.wawa.utils.update;

public interface DownloadListener {

	public void downStart();

	public void downFailed();

	public void downSucc();

	public void downJinDu(long download, long length);

}
