/*
 * Runs UpdateUtil from an AboutActivity under Robolectric; the server's shop.app_update entry
 * decides the outcome. Raising version_code to 2 makes the check report a new version and show the
 * update dialog. The tests restore it to 1 in finally blocks, so later tests see the version as
 * current. The first test clicks upgrade and checks the install Intent and the saved APK. The
 * second checks the up-to-date message with no dialog. The third serves a body without
 * Content-Length from a local HttpServer and checks that the download ends without an install.
 */
package com.cylerix.aiyou.wawa.utils.update;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.ConstantPool;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.StandInTestCase;
import com.cylerix.aiyou.wawa.activity.AboutActivity;
import com.google.gson.JsonObject;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The update check as the Me tab starts it, the download and the installer. */
public class UpdateUtilTest extends StandInTestCase {

    /**
     * Listener calls in order: start, then finish with the new-version flag, then any failure
     * message.
     */
    private final List<String> events = new ArrayList<>();

    private final CheckVersionListener listener = new CheckVersionListener() {
        public void checkStart() {
            events.add("start");
        }

        public void checkFiled(String why) {
            events.add(why);
        }

        public void checkFinish(boolean isHaveNew) {
            events.add("finish " + isHaveNew);
        }
    };

    @Test
    public void newVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        JsonObject update = server.data.getAsJsonObject("shop").getAsJsonObject("app_update");
        // With 2 the check reports a new version (finish true); with 1, as restored below, it
        // reports none.
        update.addProperty("version_code", 2);
        AboutActivity me = Robolectric.buildActivity(AboutActivity.class).setup().get();
        try {
            new UpdateUtil(me, listener, true).checkUpdate();
            // Waits only for the dialog to exist; the version is restored right after, once the
            // dialog has been built from the raised entry.
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
        } finally {
            update.addProperty("version_code", 1);
        }
        assertEquals("[start, finish true]", events.toString());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(update.get("product_description").getAsString(), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_hulue).getVisibility());

        dialog.findViewById(R.id.btn_shengji).performClick();
        // The download runs off the main thread, so the install Intent is peeked until it appears,
        // then taken.
        waitFor(() -> shadowOf(me).peekNextStartedActivity() != null);
        Intent install = shadowOf(me).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is written as updata.apk under ConstantPool.DownloadUpdata, and the Intent's
        // data path must name that file.
        File apk = new File(ConstantPool.DownloadUpdata + "/updata.apk");
        assertEquals(apk.getAbsolutePath(), new File(install.getData().getPath()).getAbsolutePath());
        // The saved bytes equal those the server serves, so the whole file was written.
        assertArrayEquals(standin.ShopApi.APK, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void upToDateVersionIsReportedWithoutADialog() {
        AboutActivity me = Robolectric.buildActivity(AboutActivity.class).setup().get();
        new UpdateUtil(me, listener, true).checkUpdate();
        // Three events: start, finish false, and then the up-to-date message, which arrives
        // through checkFiled after finish.
        waitFor(() -> events.size() == 3);
        assertEquals("[start, finish false, 当前版本已是最新版本]", events.toString());
        // No dialog has been built during this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDownloadWithoutALengthEndsAsAFailureAndFreesTheButtons() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/wawa.apk", ex -> {
            ex.sendResponseHeaders(200, 0); // chunked: no Content-Length
            try (OutputStream os = ex.getResponseBody()) {
                os.write(standin.ShopApi.APK);
            }
        });
        http.start();
        JsonObject update = server.data.getAsJsonObject("shop").getAsJsonObject("app_update");
        update.addProperty("version_code", 2);
        AboutActivity me = Robolectric.buildActivity(AboutActivity.class).setup().get();
        UpdateUtil util = new UpdateUtil(me, listener, true);
        try {
            util.checkUpdate();
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Calls downApk directly with the local URL rather than clicking upgrade, so the URL
            // from the update entry is not used.
            util.downApk("http://127.0.0.1:" + http.getAddress().getPort() + "/wawa.apk");
            // The download counts as over once the content text still starts with the downloading
            // prefix and both buttons are enabled again.
            waitFor(() -> ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().startsWith("正在下载")
                    && dialog.findViewById(R.id.btn_shengji).isEnabled() && dialog.findViewById(R.id.btn_quxiao).isEnabled());
            // No install Intent was started for the failed download.
            assertNull(shadowOf(me).getNextStartedActivity());
        } finally {
            update.addProperty("version_code", 1);
            http.stop(0);
        }
    }
}
