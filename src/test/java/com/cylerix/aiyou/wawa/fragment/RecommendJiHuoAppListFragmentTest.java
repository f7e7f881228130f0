/*
 * RecommendJiHuoAppListActivity hosts a list fragment whose buttons show a coin reward for
 * installed apps and 下载 otherwise. The first test reaches it from the Me tab and sets usage access
 * through Robolectric's AppOpsManager shadow. It then feeds UsageStatsManager records so that
 * AppUseUtil counts time for the installed app, and checks the status icon and the ApiAgent event
 * once the time is reached. The second test removes a product from the server's recommend data,
 * reloads, and reports download progress for the removed id to check it changes no other row.
 */
package com.cylerix.aiyou.wawa.fragment;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.RecommendTestCase;
import com.cylerix.aiyou.wawa.activity.HomeActivity;
import com.cylerix.aiyou.wawa.activity.RecommendJiHuoAppListActivity;
import com.cylerix.aiyou.wawa.utils.AppUseUtil;
import com.cylerix.aiyou.wawa.utils.download.DownloadManager;
import com.e9where.analysis.sdk.ApiAgent;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Earn coins (from the Me tab's 试玩赚娃娃币 row) by using a listed app for its open_seconds (4 s here), counted by the 2-second usage poll. */
public class RecommendJiHuoAppListFragmentTest extends RecommendTestCase {

    @Test
    public void asksForUsageAccessThenStampsAnAppUsedLongEnough() {
        Context context = RuntimeEnvironment.getApplication();
        login("wx-demo");
        configLoaded();
        // installQuietly puts the package on the device before the page opens, so one row already
        // offers 10娃娃币.
        installQuietly("com.demo.xiaoxiao", 1);
        HomeActivity home = startApp();
        home.findViewById(R.id.tab_me).performClick();
        waitFor(() -> home.findViewById(R.id.ll_jihuo_app) != null);
        while (shadowOf(home).getNextStartedActivity() != null) ;
        home.findViewById(R.id.ll_jihuo_app).performClick();
        // Robolectric only records the start, so the page is built from that intent and set up by
        // hand; fragment_content holds the list fragment.
        ActivityController<RecommendJiHuoAppListActivity> page = Robolectric.buildActivity(RecommendJiHuoAppListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        RecommendJiHuoAppListActivity host = page.get();
        RecommendJiHuoAppListFragment fragment = (RecommendJiHuoAppListFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        waitFor(() -> host.findViewById(R.id.lv_list) != null && ((ListView) host.findViewById(R.id.lv_list)).getCount() == 3);
        ListView list = host.findViewById(R.id.lv_list);
        waitFor(() -> list.findViewWithTag("p1") != null);
        // Buttons carry product ids as tags: p1 is the installed app and p2 the one not yet
        // installed.
        Button open = (Button) list.findViewWithTag("p1");
        assertEquals("10娃娃币", open.getText().toString());
        Button other = (Button) list.findViewWithTag("p2");
        assertEquals("下载", other.getText().toString());
        // installed from the list: it is opened for coins too
        install("com.demo.reader", 1);
        // settle gives the install time to reach the list before p2's label is read again, with no
        // reload in between.
        settle(100);
        assertEquals("10娃娃币", other.getText().toString());

        // no usage access yet: the dialog sends the user to the system setting
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_DEFAULT counts as no usage access here, so the tap shows the dialog instead of
        // counting use.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_DEFAULT);
        open.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(50);
        // The dialog's positive button makes the host start an ACTION_USAGE_ACCESS_SETTINGS
        // intent.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());

        // access granted, the app in front: each poll counts 2 s
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        open.performClick();
        // With access allowed the tap shows no new dialog: the latest one is still the earlier
        // dialog.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        // A record for the package whose last use is now, over an unbounded time span, lets the
        // usage poll see it as in use.
        shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.demo.xiaoxiao")
                        .setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE).setLastTimeUsed(System.currentTimeMillis()).build());
        // One poll adds 2 seconds, so a value of 2 means one poll has counted, which is short of
        // the 4 needed.
        waitFor(() -> AppUseUtil.getAppUse(context, "com.demo.xiaoxiao") == 2);
        fragment.onRefresh();
        settle(300);
        // A refresh at 2 seconds must leave the first row's done mark invisible.
        assertEquals(View.INVISIBLE, statusOfFirstRow(list));
        // used long enough: coming back to the page shows it done
        waitFor(() -> AppUseUtil.getAppUse(context, "com.demo.xiaoxiao") >= 4);
        // Two polls reach 4; pausing and resuming reloads the rows, and the first row's status
        // icon turns visible.
        page.pause().resume();
        waitFor(() -> statusOfFirstRow(list) == View.VISIBLE);
        // Reaching the time records a jrtt_app_open event for the used package, and none for
        // com.demo.reader, which was installed but never used.
        assertTrue(ApiAgent.getEvents().stream().anyMatch(e -> e.name.equals("jrtt_app_open")
                && "com.demo.xiaoxiao".equals(e.params.get("package_name_app"))));
        assertFalse(ApiAgent.getEvents().stream().anyMatch(e -> "com.demo.reader".equals(e.params.get("package_name_app"))));
        page.pause().stop().destroy();
    }

    @Test
    public void aDownloadReportForAnAppTheReloadDroppedChangesNoRow() {
        login("wx-demo");
        configLoaded();
        ActivityController<RecommendJiHuoAppListActivity> page = Robolectric.buildActivity(RecommendJiHuoAppListActivity.class).setup();
        RecommendJiHuoAppListActivity host = page.get();
        // the loading view stands in the list's place until the reply comes
        waitFor(() -> host.findViewById(R.id.lv_list) != null && ((ListView) host.findViewById(R.id.lv_list)).getCount() == 3);
        ListView list = host.findViewById(R.id.lv_list);
        // Changes to server data are made under synchronized (server) so that they do not
        // interleave with a reply being built on another thread.
        JsonArray products = server.data.getAsJsonObject("recommend").getAsJsonArray("products");
        JsonElement dropped;
        synchronized (server) {
            // remove(2) takes out the third product, so the reload shows 2 rows; the finally block
            // adds it back so later tests see all three.
            dropped = products.remove(2);
        }
        try {
            ((RecommendJiHuoAppListFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment_content)).onRefresh();
            waitFor(() -> list.getCount() == 2 && list.findViewWithTag("p2") != null);
            // the dropped app's download, started before the reload, reports on
            DownloadManager.getInstance().downJinDu(50, 100, "p3");
            // Progress for the removed p3 must leave p2's label at 下载 rather than move it to
            // another row.
            assertEquals("下载", ((Button) list.findViewWithTag("p2")).getText().toString());
        } finally {
            synchronized (server) {
                products.add(dropped);
            }
        }
        page.pause().stop().destroy();
    }

    private static int statusOfFirstRow(ListView list) {
        // A fresh view of row 0 reflects the adapter's current data; iv_status is the mark the
        // tests expect to turn VISIBLE when done.
        return list.getAdapter().getView(0, null, list).findViewById(R.id.iv_status).getVisibility();
    }
}
