/*
 * Downloads a URL to a file on a worker thread and relays each event to a DownloadListener through
 * a Handler, so the callbacks run on the thread that created this object. The worker writes total
 * and contentLength, and the handler reads them when it delivers progress. Success requires the
 * written file size to equal the reported content length.
 */
package com.cylerix.aiyou.wawa.utils.update;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

class DownloadUtil {

	private DownloadListener listener;

	/**
	 * Cleared by stopDownApk to end the copy loop early. downApk never sets it back, so once
	 * stopped, this instance copies nothing more.
	 */
	private boolean down = true;
	private int total = 0;
	private int contentLength = 0;

	DownloadUtil(DownloadListener downLoadListener) {
		this.listener = downLoadListener;
	}

	public void stopDownApk() {
		this.down = false;
	}

	/**
	 * path and name are joined exactly as given, so path must end with a separator for the file to
	 * land inside the folder.
	 */
	public void downApk(final String url, final String path, final String name) {
		total = 0;
		contentLength = 0;
		new Thread(new Runnable() {

			@Override
			public void run() {
				handler.sendEmptyMessage(1);
				FileOutputStream fos = null;
				InputStream is = null;
				try {
					File filedir = new File(path);
					if (!filedir.exists()) {
						filedir.mkdirs();
					}
					// 删除下载过的apk。。
					File file = new File(path + name);
					if (file.exists()) {
						file.delete();
					}

					URLConnection conn = new URL(url).openConnection();
					contentLength = conn.getContentLength();
					is = conn.getInputStream();
					byte[] buffer = new byte[1024];
					int len;
					fos = new FileOutputStream(file);
					// A stop through the flag leaves a short file, which the size check below
					// turns into a reported failure.
					while ((len = is.read(buffer)) != -1 && down) {
						fos.write(buffer, 0, len);
						total += len;
						handler.sendEmptyMessage(4);
					}
					if (file.length() == contentLength) {
						handler.sendEmptyMessage(3);
					} else {//大小不对，删除文件
						file.delete();
						handler.sendEmptyMessage(2);
					}

				} catch (MalformedURLException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				} finally {
					try {
						if (fos != null)
							fos.close();
						if (is != null)
							is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				listener.downStart();
				break;
			case 2:
				listener.downFailed();
				break;
			case 3:
				listener.downSucc();
				break;
			case 4:
				listener.downJinDu(total, contentLength);
				break;
			default:
				break;
			}
		}
	};
}
