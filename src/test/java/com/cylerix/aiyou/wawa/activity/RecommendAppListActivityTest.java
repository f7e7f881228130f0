/*
 * Opens RecommendAppListActivity with a session extra, waits for three rows, and finds each row's
 * button by its product id tag. Apps are installed and removed through RecommendTestCase.install,
 * with a settle before each label check. A TextWatcher on the download button records every label
 * it passes through, so the whole sequence can be checked. The controller is destroyed at the end,
 * after the last check.
 */
package com.cylerix.aiyou.wawa.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.ListView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.RecommendTestCase;
import com.e9where.analysis.sdk.ApiAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The partner-app list of the Me tab: labels by install state, download with progress, install, open. */
public class RecommendAppListActivityTest extends RecommendTestCase {

    @Test
    public void downloadsInstallsAndOpensAPartnerApp() {
        String session = login("wx-demo");
        install("com.demo.reader", 9);
        ActivityController<RecommendAppListActivity> controller = Robolectric.buildActivity(RecommendAppListActivity.class,
                new Intent().putExtra("sessionkey", session)).setup();
        RecommendAppListActivity activity = controller.get();
        // The list view appears and fills later, so this waits for all three rows.
        waitFor(() -> activity.findViewById(R.id.lv_list) != null && ((ListView) activity.findViewById(R.id.lv_list)).getChildCount() == 3);
        ListView list = activity.findViewById(R.id.lv_list);
        // any installed version counts as installed
        assertEquals("下载", button(list, "p1").getText().toString());
        assertEquals("打开", button(list, "p2").getText().toString());

        Button download = button(list, "p1");
        // Every label after each change is recorded, so the exact sequence of preparing, 100% and
        // install is checked, not just the last label.
        List<String> labels = new ArrayList<>();
        download.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                labels.add(s.toString());
            }
        });
        download.performClick();
        waitFor(() -> "安装".equals(download.getText().toString()));
        assertEquals("[准备中, 100%, 安装]", labels.toString());
        // The install step starts an ACTION_VIEW intent with the package-archive type, pointing at
        // the downloaded file.
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        File apk = new File(installer.getData().getPath());
        // The file is named after the package under the download folder, and its size must be 542
        // bytes.
        assertTrue(apk.getPath().endsWith("/aiyou/wawa/download/com.demo.xiaoxiao"));
        assertEquals(542, apk.length());

        install("com.demo.xiaoxiao", 1);
        settle(100);
        assertEquals("打开", download.getText().toString());
        // Clicking the button once the app is installed reports jrtt_app_open, the last ApiAgent
        // event, with the package name.
        download.performClick();
        ApiAgent.Event open = ApiAgent.getEvents().get(ApiAgent.getEvents().size() - 1);
        assertEquals("jrtt_app_open", open.name);
        assertEquals("com.demo.xiaoxiao", open.params.get("package_name_app"));

        // removed again: it can be downloaded again
        install("com.demo.xiaoxiao", 0);
        settle(100);
        assertEquals("下载", download.getText().toString());
        controller.destroy();
    }

    static Button button(ListView list, String productId) {
        // Finds the row button whose tag is the product id; this returns null when no row carries
        // that tag.
        return (Button) list.findViewWithTag(productId);
    }
}
