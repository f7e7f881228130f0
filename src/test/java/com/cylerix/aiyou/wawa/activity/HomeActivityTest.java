/*
 * Starts HomeActivity through the StandInTestCase helpers login, startApp and settle, and checks
 * two behaviours. As each tab is clicked, it checks which fragment is visible in fragment_content
 * and which tab icon is selected, then the exit confirmation on back. It also checks which
 * ApiAgent events each start sends. The event test reads its counts before each start and compares
 * afterwards, so events that earlier tests left in ApiAgent's list do not change the result.
 */
package com.cylerix.aiyou.wawa.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.StandInTestCase;
import com.cylerix.aiyou.wawa.fragment.HomeLotteyFragment;
import com.cylerix.aiyou.wawa.fragment.HomeViewPgaerFragment;
import com.cylerix.aiyou.wawa.fragment.MeFragement;
import com.cylerix.aiyou.wawa.fragment.RecommendAppAllClientUploadFragment;
import com.cylerix.aiyou.wawa.fragment.wenbanew.WenBaFragment;
import com.cylerix.aiyou.wawa.utils.SPUtil;
import com.e9where.analysis.sdk.ApiAgent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher and its five tabs; the activity it reports on each start. */
public class HomeActivityTest extends StandInTestCase {

    @Test
    public void startsOnTheLessonsTabSwitchesTabsAndAsksBeforeExit() {
        // Logged in first: LoginActivityTest shows that without a session, a tab click leaves for
        // LoginActivity.
        login("wx-demo");
        HomeActivity home = startApp();
        assertEquals(WenBaFragment.class, shownTab(home));
        assertTrue(home.findViewById(R.id.iv_tab_wawa).isSelected());

        // The three arrays are parallel: index i gives the tab to click, its icon, and the
        // fragment class expected. The last entry, tab_wawa, returns to the starting page.
        int[] tabs = {R.id.tab_yaoqing, R.id.tab_home, R.id.tab_lotty, R.id.tab_me, R.id.tab_wawa};
        int[] icons = {R.id.iv_tab_yaoqing, R.id.iv_tab_home, R.id.iv_tab_lotty, R.id.iv_tab_me, R.id.iv_tab_wawa};
        Class<?>[] pages = {RecommendAppAllClientUploadFragment.class, HomeViewPgaerFragment.class,
                HomeLotteyFragment.class, MeFragement.class, WenBaFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            settle(20);
            assertEquals(pages[i], shownTab(home));
            // Exactly one icon is selected, the clicked one; for example, i = 2 clicks tab_lotty
            // and expects only iv_tab_lotty to be selected.
            for (int j = 0; j < icons.length; j++) assertEquals(i == j, home.findViewById(icons[j]).isSelected());
        }

        // Back asks first: the negative button leaves the app running, and the positive button
        // finishes it.
        home.onBackPressed();
        assertEquals("退出: 是否退出应用", shownDialog());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(20);
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(20);
        assertTrue(home.isFinishing());
    }

    /** The one of the five tabs on the screen. */
    private static Class<?> shownTab(HomeActivity home) {
        // Looks through every fragment in the support manager and keeps those placed in
        // fragment_content that are not hidden. It returns the class of that fragment, or null
        // when none is shown.
        Class<?> shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment_content && !f.isHidden()) {
                // Fails if a second visible fragment shares the container, so two pages shown at
                // once cannot pass as one.
                assertNull(shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    @Test
    public void reportsEachStartAndTheInstalledAppsOnceADayOrWhenTheyChange() {
        Context context = RuntimeEnvironment.getApplication();
        String session = login("wx-demo");
        // Counts are read before the start, so the asserts measure only the events this start
        // adds.
        int starts = count("doll_app_active");
        int installed = count("jrtt_app_active");
        startApp();
        settle(50);
        assertEquals(starts + 1, count("doll_app_active"));
        assertEquals(installed + 1, count("jrtt_app_active"));
        for (String event : new String[]{"doll_app_active", "jrtt_app_active"}) {
            // Both events must carry the session key that login returned.
            assertTrue(ApiAgent.getEvents().stream().anyMatch(e -> e.name.equals(event) && session.equals(e.params.get("sessionkey"))));
        }

        // A second start on the same day reports doll_app_active again, but not jrtt_app_active,
        // because the installed list has not changed.
        startApp();
        settle(50);
        assertEquals(starts + 2, count("doll_app_active"));
        assertEquals(installed + 1, count("jrtt_app_active"));

        PackageInfo app = new PackageInfo();
        app.packageName = "com.demo.new";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        // Installing a new package changes the list, so the next start reports the installed apps
        // again.
        shadowOf(context.getPackageManager()).installPackage(app);
        startApp();
        settle(50);
        assertEquals(installed + 2, count("jrtt_app_active"));

        // A last upload date in the past makes the daily report due again. This count is asserted
        // right after startApp, without a settle.
        SPUtil.setLastUploadDate(context, "2000-01-01");
        startApp();
        assertEquals(installed + 3, count("jrtt_app_active"));
    }

    private static int count(String event) {
        return (int) ApiAgent.getEvents().stream().filter(e -> e.name.equals(event)).count();
    }
}
