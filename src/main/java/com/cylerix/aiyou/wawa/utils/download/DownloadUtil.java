/*
 * Downloads one file per call on a new background thread and posts start, progress, success and
 * failure through a Handler, so the listener runs on the Handler's Looper thread rather than the
 * worker. The downloading map, keyed by id and holding the start time, rejects a second request
 * for an id still in progress. An id leaves the map only when the handler delivers a failure or a
 * success. The shared down flag, cleared by stopDownApk, stops every running loop.
 */
package com.cylerix.aiyou.wawa.utils.download;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class DownloadUtil {

	private DownloadListener listener;
	private HashMap<String, Long> downloading = new HashMap<>();
	private boolean down = true;

	DownloadUtil(DownloadListener listener) {
		this.listener = listener;
	}

	public void downApk(final String urlDownload, final String path, final String fileName, final String id, final String packageName) {
		// A repeated id is answered at once on the caller's thread with isHavaDown, and no thread
		// is started.
		if (downloading.containsKey(id)) {
			listener.isHavaDown(id, packageName);
			return;
		}
		downloading.put(id, System.currentTimeMillis());

		new Thread(new Runnable() {
			public void run() {
				HttpURLConnection connection = null;
				InputStream ins = null;
				OutputStream os = null;
				try {
					// Message codes: 1 is start, 2 failure, 3 success with the path in the data
					// bundle, and 4 progress with byte counts in the bundle.
					handler.sendMessage(handler.obtainMessage(1, id));
					handler.sendEmptyMessage(1);
					// 下载apk
					File dir = new File(path);
					if (!dir.exists()) {
						dir.mkdirs();
					}
					// The name is appended directly to path, so path must already end with a
					// separator and the name must be a single path element. A rejected name lands
					// in the catch block and is reported as a failure.
					if (!isPlainFileName(fileName)) {
						throw new IOException("Invalid file name: " + fileName);
					}
					File apk = new File(path + fileName);

					if (apk.exists()) {
						apk.delete();
					}

					URL url = new URL(urlDownload);
					connection = (HttpURLConnection) url.openConnection();
					int contentLength = connection.getContentLength();
					ins = connection.getInputStream();
					byte[] buffer = new byte[1024];

					os = new FileOutputStream(apk);
					int len;
					int count = 0;
					long oldTime = 0;
					while ((len = ins.read(buffer)) != -1) {
						if (down) {
							os.write(buffer, 0, len);
							count += len;
							// oldTime starts at 0, so the first chunk always posts progress and
							// later chunks post at most once per 500 ms.
							if (System.currentTimeMillis() - oldTime > 500) {
								Message msg = handler.obtainMessage();
								msg.what = 4;
								msg.obj = id;
								Bundle data = new Bundle();
								data.putLong("downTotal", count);
								data.putLong("contentLength", contentLength);
								msg.setData(data);
								handler.sendMessage(msg);
								oldTime = System.currentTimeMillis();
							}
						} else {
							// After stopDownApk the loop breaks with a partial file, which the
							// length check below normally deletes and reports as a failure.
							break;
						}
					}
					// A file length that differs from the header, including the -1 returned when
					// the server sends no length, counts as a failure and removes the file.
					if (apk.length() != contentLength) {
						apk.delete();
						handler.sendMessage(handler.obtainMessage(2, id));
					} else {
						Message msg = new Message();
						msg.what = 3;
						msg.obj = id;
						Bundle data = new Bundle();
						data.putString("path", apk.getAbsolutePath());
						msg.setData(data);
						handler.sendMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(2, id));
				} finally {
					try {
						if (os != null) {
							os.close();
						}
						if (ins != null) {
							ins.close();
						}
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
				listener.downStart((String) msg.obj);
				break;
			case 2:
				listener.downFailed((String) msg.obj);
				// The id is cleared only after the listener is notified, and from then on the same
				// id can be requested again.
				downloading.remove(msg.obj);
				break;
			case 3:
				listener.downSucc((String) msg.obj, msg.getData().getString("path"));
				downloading.remove(msg.obj);
				break;
			case 4:
				Bundle data = msg.getData();
				listener.downJinDu(data.getLong("downTotal"), data.getLong("contentLength"), (String) msg.obj);
				break;
			}
		};
	};

	public void stopDownApk() {
		down = false;
	}

	private static boolean isPlainFileName(String name) {
		return name != null && !name.isEmpty() && !name.equals(".") && !name.equals("..")
				&& name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0;
	}
}
