/*
 * Opens the app as a user would and waits for the launcher to start AppInstallInfoActivity, then
 * checks its rows and the close button.
 */
package com.cylerix.aiyou.wawa.activity;

import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.RecommendTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The installed recommended apps and what they pay, which the launcher opens on its first list reply. */
public class AppInstallInfoActivityTest extends RecommendTestCase {

    @Test
    public void showsWhatEachInstalledAppPaysAndCloses() {
        login("wx-demo");
        configLoaded();
        // Installed quietly before the launcher starts, so the package is already present when the
        // screen lists apps.
        installQuietly("com.demo.paoku", 2);
        AppInstallInfoActivity activity = opened(startApp(), AppInstallInfoActivity.class);
        ListView list = activity.findViewById(R.id.lv_list);
        // Three rows come from the server's list. Row 0 is not installed and shows "未安装", while
        // row 2, the installed one, shows its reward as amount, newline, currency, in yellow.
        assertEquals(3, list.getCount());
        TextView notInstalled = list.getChildAt(0).findViewById(R.id.tv_desp);
        TextView installed = list.getChildAt(2).findViewById(R.id.tv_desp);
        assertEquals("未安装", notInstalled.getText().toString());
        assertEquals("1\n娃娃币", installed.getText().toString());
        assertEquals(Color.YELLOW, installed.getCurrentTextColor());

        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
