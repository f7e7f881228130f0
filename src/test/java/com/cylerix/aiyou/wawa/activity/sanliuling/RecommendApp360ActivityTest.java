/*
 * Tests the paged 360 app list from the Me tab. The test marks two packages installed at versions
 * 1 and 7 and opens the list with the session key. It then checks the row buttons against the
 * installed versions, the show tracking for the first page, paging when scrolled to the end, and
 * the click, download and install tracking of one app. The length of trackLog is read before the
 * activity opens, so only entries caused by this test are counted.
 */
package com.cylerix.aiyou.wawa.activity.sanliuling;

import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.RecommendTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 360 app list of the Me tab, paged, with the tracking the server relays. */
public class RecommendApp360ActivityTest extends RecommendTestCase {

    @Test
    public void pagesTheListAndTracksShowDownloadAndInstall() {
        String session = login("wx-demo");
        configLoaded();
        install("com.demo.app01", 1);
        install("com.demo.app02", 7);
        // Baseline for the track log, so the waits below count only new entries.
        int logged = trackLog().size();
        ActivityController<RecommendApp360Activity> controller = Robolectric.buildActivity(RecommendApp360Activity.class,
                new Intent().putExtra("sessionkey", session)).setup();
        RecommendApp360Activity activity = controller.get();
        // lv_list is looked up until it exists, then the test waits for 10 rows and for app02's
        // button, because rows render after the reply arrives.
        waitFor(() -> activity.findViewById(R.id.lv_list) != null && ((ListView) activity.findViewById(R.id.lv_list)).getCount() == 10
                && activity.findViewById(R.id.lv_list).findViewWithTag("com.demo.app02") != null);
        ListView list = activity.findViewById(R.id.lv_list);
        assertEquals("安装并试玩应用即可获得娃娃币", ((TextView) activity.findViewById(R.id.tv_description)).getText().toString());
        // installed at the listed version: open; at another version: download
        assertEquals("打开", ((Button) list.findViewWithTag("com.demo.app01")).getText().toString());
        assertEquals("下载", ((Button) list.findViewWithTag("com.demo.app02")).getText().toString());
        // One show entry per row of the first page, 10 in all.
        waitFor(() -> trackLog().size() == logged + 10);
        assertTrue(trackLog().subList(logged, logged + 10).contains("tkImp show 36010"));

        // scrolled to the end: the next page comes, then an empty one ends paging
        scrollToEnd(list);
        // The second page adds one row (11). A further scroll gets an empty page, and the count
        // stays at 11.
        waitFor(() -> list.getCount() == 11);
        scrollToEnd(list);
        settle(500);
        assertEquals(11, list.getCount());

        Button download = (Button) list.findViewWithTag("com.demo.app11");
        download.performClick();
        // The click starts the download and the button turns to install. Installing app11 at
        // version 1 then turns it to open.
        waitFor(() -> "安装".equals(download.getText().toString()));
        install("com.demo.app11", 1);
        settle(100);
        assertEquals("打开", download.getText().toString());
        // each tracking call goes out on its own, so they may reach the server in any order
        waitFor(() -> trackLog().containsAll(Arrays.asList("tkClk click 36011", "tkDle download 36011", "tkIns install 36011")));
        controller.destroy();
    }

    /**
     * Selects the last row and runs 100 ms of the main looper so the list lays out. It then calls
     * the list's own scroll listener with SCROLL_STATE_IDLE, as a finished user scroll would
     * report.
     */
    private static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
