/*
 * Starting the service runs a background update check unless the stored skipped version equals the
 * installed version code. It passes itself as the context with no listener, so results are not
 * reported, and createDialog shows nothing for a non-Activity context.
 */
package com.cylerix.aiyou.wawa.utils.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// 启动后台app升级检测。
public class UpdataService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		// 有操作忽略该版本
		if (UpdateUtil.getJumpVersion(getApplicationContext()) == UpdateUtil
				.getVersion(getApplicationContext())) {
			return;
		}
		// 到服务器检查更新。
		UpdateUtil updateUtil = new UpdateUtil(this, null, true);
		updateUtil.checkUpdate();

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
