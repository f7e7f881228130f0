/*
 * Coordinates APK downloads through a single instance that runs at most three tasks at once on one
 * DownloadUtil and queues the rest in arrival order. It acts as DownloadUtil's listener and
 * rebroadcasts every event to the registered listeners. On each success, failure or
 * already-running report, it frees that id's slot and starts the oldest queued task. Its
 * collections are plain lists and maps with no locking.
 */
package com.cylerix.aiyou.wawa.utils.download;

import com.cylerix.aiyou.wawa.domain.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadManager implements DownloadListener{
	private static DownloadManager manager = new DownloadManager();
	private List<AppInfo> waitTask = new ArrayList<>();
	//同时在下载的任务
	private HashMap<String,AppInfo> currentTask = new HashMap<>();
	
	private List<DownloadListener> listeners = new ArrayList<>();
	
	private DownloadUtil downloadUtil;
	
	private DownloadManager() {
		downloadUtil = new DownloadUtil(this);
	}
	public static DownloadManager getInstance() {
		return manager;
	}

	public void addDownloadTask(AppInfo info, String downLoadPath) {
		// Example: with three ids already in currentTask, a fourth is stored with its target path
		// and queued, and listeners get wait instead of a start.
		if(currentTask.size() < 3) {
			currentTask.put(info.getProduct_id(), info);
			// The package name is passed as the file name, so the APK is written to downLoadPath
			// followed by the package name.
			downloadUtil.downApk(info.getFilepath(), downLoadPath, info.getPackage_name(),info.getProduct_id(), info.getPackage_name());
		}else {
			info.setDownloadPath(downLoadPath);
			waitTask.add(info);
			for (DownloadListener listener : listeners) {
				listener.wait(info.getProduct_id());
			}
		}
	}
	
	public void addListener(DownloadListener listener) {
		// The containment check keeps a listener from being registered twice and so from receiving
		// every event twice.
		if(!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	public void removeListener(DownloadListener listener) {
		if(listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}
	
	
	private void addTask(String id) {
		// Removing the finished id before starting the next task keeps the running count at or
		// below three; with an empty queue, the slot simply stays free.
		currentTask.remove(id);
		if(waitTask.size()>0) {
			AppInfo info = waitTask.remove(0);
			downloadUtil.downApk(info.getFilepath(), info.getDownloadPath(), info.getPackage_name(), info.getProduct_id(), info.getPackage_name()); 
			currentTask.put(info.getProduct_id(), info);
		}
	}

	/**
	 * 已经下载了
	 */
	@Override
	public void isHavaDown(String id ,String packageName) {
		for (DownloadListener listener : listeners) {
			listener.isHavaDown(id, packageName);
		}
		addTask(id);
	}

	@Override
	public void downJinDu(long progress, long total, String id) {
		for (DownloadListener listener : listeners) {
			listener.downJinDu(progress, total, id);
		}
	}

	@Override
	public void downSucc(String id, String path) {
		for (DownloadListener listener : listeners) {
			listener.downSucc(id, path);
		}
		addTask(id);
	}

	@Override
	public void downFailed(String id) {
		for (DownloadListener listener : listeners) {
			listener.downFailed(id);
		}
		addTask(id);
	}

	@Override
	public void downStart(String id) {
		for (DownloadListener listener : listeners) {
			listener.downStart(id);
		}
	}

	@Override
	public void wait(String id) {
		
	}
	
}
