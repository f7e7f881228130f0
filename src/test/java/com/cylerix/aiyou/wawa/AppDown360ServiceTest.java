/*
 * Robolectric tests of AppDown360Service that fetch real entries from the 360 app list through
 * NetworkRequestManager. They start the service with one entry serialised as JSON in the "appInfo"
 * extra, then check the download notification, the toast, the installer intent and the tracking
 * calls the server records. The second test also covers a service restarted with a null intent,
 * which must survive an OnResumeEvent and a package broadcast before any download. Both log in
 * first and rely on the main-looper pumping of waitFor from the base classes.
 */
package com.cylerix.aiyou.wawa;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cylerix.aiyou.wawa.control.events.OnResumeEvent;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGet360AppList;
import com.cylerix.aiyou.wawa.domain.AppInfo;
import com.cylerix.aiyou.wawa.net.HttpRequestListener;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;
import com.cylerix.aiyou.wawa.utils.AppInfoUtil360;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A 360 app downloaded in the background with a notification, started by its intent. */
public class AppDown360ServiceTest extends RecommendTestCase {

    /**
     * Holds the events whose subscriber threw, gathered from EventBus's SubscriberExceptionEvent;
     * the restart test expects it to stay empty.
     */
    private final List<Object> failedEvents = new ArrayList<>();

    @Subscribe
    public void onSubscriberException(SubscriberExceptionEvent event) {
        failedEvents.add(event.causingEvent);
    }

    /** The 360 apps at these places of the list's first page, as the lists pass them to the service. */
    private static AppInfo[] apps(Context context, int... at) {
        // A one-slot array lets the anonymous listener hand the reply back to this method; waitFor
        // spins the main looper until it arrives.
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
        AppInfo[] apps = new AppInfo[at.length];
        // Each position must exist in the returned list, or get throws IndexOutOfBoundsException.
        // The tests expect position 5 to be com.demo.app06 with id 36006, and positions 7 and 8 to
        // be app08 and app09.
        for (int i = 0; i < at.length; i++) apps[i] = AppInfoUtil360.Appinfo3602AppInfo(reply[0].getDatalist().get(at[i]));
        return apps;
    }

    @Test
    public void downloadsWithANotificationThenInstallsAndTracks() {
        login("wx-demo");
        Context context = RuntimeEnvironment.getApplication();
        AppInfo app = apps(context, 5)[0];

        Intent start = new Intent(context, AppDown360Service.class).putExtra("appInfo", new Gson().toJson(app));
        // startCommand(0, 1) delivers the intent with start id 1, as the system would for a first
        // start.
        Robolectric.buildService(AppDown360Service.class, start).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until notification id 1 carries the title "下载成功", which marks the download as
        // finished; the toast and the ACTION_VIEW installer intent for the file under
        // /aiyou/wawa/download are checked after it.
        waitFor(() -> shadowOf(notifications).getNotification(1) != null
                && "下载成功".equals(shadowOf(notifications).getNotification(1).extras.getString(Notification.EXTRA_TITLE)));
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertTrue(installer.getData().getPath().endsWith("/aiyou/wawa/download/com.demo.app06"));
        // The finished notification's content intent must target MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent().getComponent().getClassName());

        // Installing with the broadcast lets the service send its install tracking call; both the
        // install and the download calls for id 36006 must reach the track log.
        install("com.demo.app06", 1);
        waitFor(() -> trackLog().contains("tkIns install 36006") && trackLog().contains("tkDle download 36006"));
    }

    @Test
    public void restartedWithoutAnAppThenTwoDownloadsInARowAreBothInstalled() {
        login("wx-demo");
        Context context = RuntimeEnvironment.getApplication();
        AppInfo[] apps = apps(context, 7, 8);
        // Registered so that subscriber failures on the default bus are recorded in failedEvents;
        // dropSingletons replaces the bus after the test.
        EventBus.getDefault().register(this);
        // as the system restarts a stopped sticky service: no intent
        ServiceController<AppDown360Service> service = Robolectric.buildService(AppDown360Service.class, null).create().startCommand(0, 1);
        // The OnResumeEvent and the package-added broadcast reach a service whose start carried no
        // app, and must not make any subscriber throw.
        EventBus.getDefault().post(new OnResumeEvent(true, Arrays.asList(apps)));
        install("com.demo.app11", 1);
        // "[]" means no posted event made a subscriber throw.
        assertEquals("[]", failedEvents.toString());

        for (AppInfo app : apps) {
            // Both starts reuse the same service instance with start id 2; the second arrives
            // while the first download may still be running.
            service.withIntent(new Intent(context, AppDown360Service.class).putExtra("appInfo", new Gson().toJson(app))).startCommand(0, 2);
        }
        waitFor(() -> trackLog().containsAll(Arrays.asList("tkDle download 36008", "tkDle download 36009")));
        List<String> installed = new ArrayList<>();
        // Drains every started activity; sorting makes the check independent of which download
        // finished first.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            installed.add(next.getData().getLastPathSegment());
        }
        Collections.sort(installed);
        assertEquals("[com.demo.app08, com.demo.app09]", installed.toString());
        service.destroy();
    }
}
