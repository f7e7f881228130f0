package com.cylerix.aiyou.wawa;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cylerix.aiyou.wawa.control.requestmodel.RequestGet360AppList;
import com.cylerix.aiyou.wawa.domain.AppInfo;
import com.cylerix.aiyou.wawa.net.HttpRequestListener;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;
import com.cylerix.aiyou.wawa.utils.AppInfoUtil360;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** R4: a 360 app downloaded in the background with a notification, started by its intent. */
public class AppDown360ServiceTest extends RecommendTestCase {

    @Test
    public void downloadsWithANotificationThenInstallsAndTracks() {
        login("wx-demo");
        Context context = RuntimeEnvironment.getApplication();
        RequestGet360AppList[] reply = new RequestGet360AppList[1];
        NetworkRequestManager.get360AppList(context, 1, 10, new HttpRequestListener() {
            public void onStart(int requestCode, boolean showDialog) {
            }

            public <T> void onSuccess(int requestCode, T model) {
                reply[0] = (RequestGet360AppList) model;
            }

            public void onFailure(String msg, int requestCode) {
            }

            public void onFinish(int requestCode) {
            }
        }, false);
        waitFor(() -> reply[0] != null);
        AppInfo app = AppInfoUtil360.Appinfo3602AppInfo(reply[0].getDatalist().get(5));

        Intent start = new Intent(context, AppDown360Service.class).putExtra("appInfo", new Gson().toJson(app));
        Robolectric.buildService(AppDown360Service.class, start).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notifications).getNotification(1) != null
                && "下载成功".equals(shadowOf(notifications).getNotification(1).extras.getString(Notification.EXTRA_TITLE)));
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertTrue(installer.getData().getPath().endsWith("/aiyou/wawa/download/com.demo.app06"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent().getComponent().getClassName());

        install("com.demo.app06", 1);
        waitFor(() -> trackLog().contains("tkIns install 36006") && trackLog().contains("tkDle download 36006"));
    }
}
