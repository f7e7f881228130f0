/*
 * Runs background APK downloads requested by intents that carry an AppInfo as JSON, and mirrors
 * their progress in one status-bar notification. onStartCommand records each app by product id and
 * hands it to the shared DownloadManager with this service as listener. The listener callbacks
 * then look the app up by the same id to update the notification, show toasts, report through
 * App360DotUtil and start the install. The isResume flag, set from OnResumeEvent on the EventBus,
 * suppresses the start notification and the success toast, reporting and install, and it also
 * suppresses install reporting on PackageChangeEvent.
 */
package com.cylerix.aiyou.wawa;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.gson.Gson;
import com.cylerix.aiyou.wawa.control.events.OnResumeEvent;
import com.cylerix.aiyou.wawa.control.events.PackageChangeEvent;
import com.cylerix.aiyou.wawa.domain.AppInfo;
import com.cylerix.aiyou.wawa.utils.App360DotUtil;
import com.cylerix.aiyou.wawa.utils.AppInfoUtil;
import com.cylerix.aiyou.wawa.utils.download.DownloadListener;
import com.cylerix.aiyou.wawa.utils.download.DownloadManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;

/**
 * 360 APP下载
 */
public class AppDown360Service extends Service implements DownloadListener {
    // 每个在下载的应用，按 product_id
    private HashMap<String, AppInfo> appInfoMap = new HashMap<>();
    /**
     * Only written by onMainResume on the main thread, and read by the download callbacks and the
     * package handler.
     */
    private boolean isResume;

    public AppDown360Service() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with the unregister in onDestroy, so the @Subscribe methods receive events only
        // while the service exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String appInfoStr = intent.getStringExtra("appInfo");

            // An intent without the appInfo extra, or a restart with a null intent, starts
            // nothing.
            if (!TextUtils.isEmpty(appInfoStr)) {
                AppInfo appInfo = new Gson().fromJson(appInfoStr, AppInfo.class);
                // Keyed by product id, so a second request for the same product replaces the
                // earlier entry, and callbacks for that id see the newer AppInfo.
                appInfoMap.put(appInfo.getProduct_id(), appInfo);
                DownloadManager.getInstance().addListener(this);
                DownloadManager.getInstance().addDownloadTask(appInfo, ConstantPool.DownloadDirPath);
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void isHavaDown(String productId, String apkpath) {

    }

    @Override
    public void downSucc(String productId, String path) {
        AppInfo appInfo = appInfoMap.get(productId);
        if (appInfo != null) {
            // Every notification uses id 1, so each update replaces the last one whatever the app.
            // Passing -1 as progress leaves out the percentage text and the bar.
            getNotificationManager().notify(1, getNotification(appInfo, "下载成功", -1));

            // When the flag is set, only the notification above is shown. There is no toast, no
            // finish report and no install prompt.
            if (!isResume) {
                Toast.makeText(getApplicationContext(), "下载成功", Toast.LENGTH_SHORT).show();
                App360DotUtil.downLoadFinish(appInfo.getAppInfo360());
                AppInfoUtil.doInstall(AppDown360Service.this, path);
            }
        }
    }

    @Override
    public void downFailed(String productId) {
        AppInfo appInfo = appInfoMap.get(productId);
        if (appInfo != null) {
            getNotificationManager().notify(1, getNotification(appInfo, "下载失败", -1));
        }
    }

    @Override
    public void wait(String productId) {

    }

    @Override
    public void downStart(String productId) {
        AppInfo appInfo = appInfoMap.get(productId);
        if (appInfo != null) {
            // The toast is always shown. Only the notification depends on isResume.
            Toast.makeText(getApplicationContext(), "开始下载：" + appInfo.getProduct_name(), Toast.LENGTH_SHORT).show();

            if (!isResume) {
                getNotificationManager().notify(1, getNotification(appInfo, "开始下载", 1));
            }
        }
    }

    @Override
    public void downJinDu(long currentSize, long totalSize, String productId) {
        AppInfo appInfo = appInfoMap.get(productId);
        if (appInfo != null) {
            // Multiplying before dividing keeps precision in long arithmetic. For example, 512 of
            // 2048 bytes gives 51200 / 2048 = 25, shown as "25%".
            getNotificationManager().notify(1, getNotification(appInfo, "正在下载", (int) (currentSize * 100 / totalSize)));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        DownloadManager.getInstance().removeListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PackageChangeEvent packageChangeEvent) {
        String packageName = packageChangeEvent.getPackageName();

        for (AppInfo appInfo : appInfoMap.values()) {
            if (TextUtils.equals(appInfo.getPackage_name(), packageName)) {
                if (!isResume) {
                    // Only an added (installed) package with a tracked package name is reported as
                    // an install finish. Removals and replacements are ignored.
                    if (TextUtils.equals(packageChangeEvent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
                        App360DotUtil.installFinish(appInfo.getAppInfo360());
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainResume(OnResumeEvent resumeEvent) {
        // With a list, the flag is set to true when any listed package matches a tracked download.
        // Without a list, the event's own flag is copied.
        if (resumeEvent.getAppInfos() != null) {
            List<AppInfo> appInfos = resumeEvent.getAppInfos();

            for (AppInfo listedApp : appInfos) {

                for (AppInfo appInfo : appInfoMap.values()) {
                    if (TextUtils.equals(appInfo.getPackage_name(), listedApp.getPackage_name())) {
                        isResume = true;
                    }
                }
            }

        } else {
            isResume = resumeEvent.isResume();
        }
    }

    private Notification getNotification(AppInfo appInfo, String title, int progress) {
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.ic_launcher);

        // get() blocks until Glide has loaded the bitmap. Any failure, including a missing icon
        // path, falls back to the launcher mipmap.
        FutureTarget<Bitmap> futureTarget = Glide.with(getApplicationContext()).asBitmap().load(appInfo.getIcon2path()).submit();
        try {
            builder.setLargeIcon(futureTarget.get());
        } catch (Exception e) {
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        }

        builder.setContentIntent(pendingIntent);
        builder.setContentTitle(title);

        // Negative progress marks a final state (success or failure), so the title is shown alone.
        if (progress >= 0) {
            builder.setContentText(progress+"%");
            builder.setProgress(100, progress, false);
        }

        return builder.build();

    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }
}
