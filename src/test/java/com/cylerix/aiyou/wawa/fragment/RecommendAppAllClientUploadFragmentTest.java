/*
 * The recommend tab is reached through tab_yaoqing, and its ListView holds 13 rows for wx-demo.
 * The first test reads rows through the adapter, counts track-log entries added since it began,
 * and follows one download button from 下载 to 安装 to 打开. It then installs a package while another
 * tab is shown and checks the labels on return. The second test detaches and reattaches the
 * fragment and expects a full list again.
 */
package com.cylerix.aiyou.wawa.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.RecommendTestCase;
import com.cylerix.aiyou.wawa.activity.HomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The launcher's recommend tab: the 360 list then the app's own list, the 360 rows tracked by
 * the client, and the refresh when the user comes back to the tab.
 */
public class RecommendAppAllClientUploadFragmentTest extends RecommendTestCase {

    @Test
    public void shows360AndOwnAppsTracksTheAdsAndRefreshesOnResume() {
        login("wx-demo");
        configLoaded();
        // Counting the log before the app starts lets trackLogSince(logged) look only at entries
        // this test caused.
        int logged = trackLog().size();
        HomeActivity home = startApp();
        home.findViewById(R.id.tab_yaoqing).performClick();
        waitFor(() -> home.findViewById(R.id.lv_list) != null && ((ListView) home.findViewById(R.id.lv_list)).getCount() == 13);
        ListView list = home.findViewById(R.id.lv_list);
        assertEquals("广告   示例科技", text(list, 0, R.id.tv_description));
        assertEquals("安装试玩得娃娃币", text(list, 11, R.id.tv_description));
        // each ad row: the client fires its show link and records that; own rows are not tracked
        waitFor(() -> trackLogSince(logged).stream().filter(e -> e.startsWith("client show")).count() == 11);
        // Eleven of the 13 rows are ad rows, and each must produce both a client show entry and a
        // 360 show entry.
        assertEquals(11, trackLogSince(logged).stream().filter(e -> e.startsWith("360 show")).count());

        waitFor(() -> list.findViewWithTag("com.demo.app01") != null);
        // Each button is tagged with its package name, so findViewWithTag finds the row among the
        // views laid out.
        Button download = (Button) list.findViewWithTag("com.demo.app01");
        download.performClick();
        waitFor(() -> "安装".equals(download.getText().toString()));
        install("com.demo.app01", 1);
        // After the install the client reports client install 36001 and the same button reads 打开.
        waitFor(() -> trackLog().contains("client install 36001"));
        assertEquals("打开", download.getText().toString());

        // installed while the tab was away: coming back to the tab refreshes the labels
        home.findViewById(R.id.tab_me).performClick();
        installQuietly("com.demo.pintu", 1);
        // text builds a fresh row from the adapter, so 下载 here shows the adapter has not been
        // updated while the tab was away.
        assertEquals("下载", text(list, 11, R.id.btn_deal));
        home.findViewById(R.id.tab_yaoqing).performClick();
        settle(100);
        assertEquals("打开", text(list, 11, R.id.btn_deal));
    }

    @Test
    public void aViewMadeAgainLoadsTheListAgain() {
        login("wx-demo");
        HomeActivity home = startApp();
        home.findViewById(R.id.tab_yaoqing).performClick();
        waitFor(() -> listed(home) == 13);
        // as a pager does with a page out of reach: the view goes, the fragment stays
        FragmentManager manager = home.getSupportFragmentManager();
        Fragment tab = null;
        for (Fragment f : manager.getFragments()) if (f instanceof RecommendAppAllClientUploadFragment) tab = f;
        // commitNow applies each step at once, so the attach finds the old view already destroyed,
        // and the wait needs a new list with all 13 rows.
        manager.beginTransaction().detach(tab).commitNow();
        manager.beginTransaction().attach(tab).commitNow();
        waitFor(() -> listed(home) == 13);
    }

    private static int listed(HomeActivity home) {
        ListView list = home.findViewById(R.id.lv_list);
        // Returns 0 while no list exists, so waitFor can poll through the rebuild.
        return list == null ? 0 : list.getCount();
    }

    /** A row's text as the user sees it when scrolled to it. */
    private static String text(ListView list, int position, int id) {
        // A null convertView makes the adapter inflate a new row for that position, even one not
        // on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
