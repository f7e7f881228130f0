/*
 * Robolectric tests drive HomeActivity's home tab through the UI: they read the room grid's
 * adapter items, the header and balance texts and the banner pager, and check which screen each
 * tile tap starts. Each test logs in a user on the shared server, opens the tab, then may change
 * server state with charge and call onRefresh on every HomeFragement to check that new balances
 * appear. homeText reads header texts through the ll_parent container. tap and started drain
 * Robolectric's queue of started intents, so each tap is judged only by what it started itself.
 */
package com.cylerix.aiyou.wawa.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.StandInTestCase;
import com.cylerix.aiyou.wawa.activity.CommonWebActivity;
import com.cylerix.aiyou.wawa.activity.HomeActivity;
import com.cylerix.aiyou.wawa.domain.MyRoomInfo;
import com.cylerix.aiyou.wawa.net.SessionInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page (the home tab's first page). */
public class HomeFragementTest extends StandInTestCase {

    /** A text of the home page's header (other tabs use the same ids), "" before the page is made. */
    public static String homeText(Activity home, int id) {
        // Scoping the lookup to ll_parent keeps findViewById from returning a view with the same
        // id somewhere else in the activity.
        View page = home.findViewById(R.id.ll_parent);
        TextView text = page == null ? null : page.findViewById(id);
        // Both a missing page and a missing text view fall back to "", so waitFor conditions can
        // poll before the fragment inflates without throwing.
        return text == null ? "" : text.getText().toString();
    }

    /** Opens the app on the home tab and waits for its room grid. */
    private static HomeActivity homeTab() {
        HomeActivity home = startApp();
        home.findViewById(R.id.tab_home).performClick();
        // The grid exists before its rooms arrive, so the wait needs a non-zero count and not just
        // the view; otherwise getItemAtPosition could index an empty adapter.
        waitFor(() -> home.findViewById(R.id.mgv_list) != null && ((GridView) home.findViewById(R.id.mgv_list)).getCount() > 0);
        return home;
    }

    @Test
    public void showsTheUserBalancesBannerAndRoomsAndRefreshes() {
        login("wx-c4");
        HomeActivity home = homeTab();
        List<String> tiles = new ArrayList<>();
        GridView grid = home.findViewById(R.id.mgv_list);
        // Reading the adapter's MyRoomInfo items rather than the rendered views includes tiles
        // that are off screen; the order asserted next is the order the routing test's positions
        // rely on.
        for (int i = 0; i < grid.getCount(); i++) tiles.add(((MyRoomInfo) grid.getItemAtPosition(i)).getRoom_name());
        assertEquals(Arrays.asList("兑换商城", "皮卡丘", "小黄鸭", "熊猫宝宝", "维护中的机器", "合作专场", "新机器", "游乐场"), tiles);
        assertEquals("用户wx-c4", homeText(home, R.id.tv_name));
        // Joining the four balance fields with spaces checks names and values in one assertion;
        // wx-c4 starts at 100 coins, which the charge below moves to 130.
        assertEquals("娃娃币 100 余额 0", homeText(home, R.id.tv_balance_name_1) + " " + homeText(home, R.id.tv_balance_value_1)
                + " " + homeText(home, R.id.tv_balance_name_2) + " " + homeText(home, R.id.tv_balance_value_2));

        ViewPager banner = home.findViewById(R.id.vp_banner);
        // The banner adapter can still be null after the grid is filled, so it gets its own wait.
        waitFor(() -> banner.getAdapter() != null);
        assertEquals(2, banner.getAdapter().getCount());
        ViewGroup dots = home.findViewById(R.id.vp_pos);
        // There is one dot per banner page, and the first dot's check box is checked on open to
        // mark the page shown.
        assertEquals(2, dots.getChildCount());
        assertTrue(((CheckBox) dots.getChildAt(0).findViewById(R.id.cb_pos)).isChecked());
        // Clicking the first page starts CommonWebActivity with url and title extras; the page
        // served at that url must carry the same title.
        banner.getChildAt(0).performClick();
        Intent web = opened(home, CommonWebActivity.class).getIntent();
        assertEquals(server.url("/activity/newyear.html") + " 新年活动", web.getStringExtra("url") + " " + web.getStringExtra("title"));
        assertEquals("新年活动", pageTitle(web.getStringExtra("url")));

        // The charge adds 30 coins to the user on the server; the page shows nothing of it until a
        // refresh runs.
        server.charge(user("wx-c4"), 5, 30, "test");
        // onRefresh is called directly on each HomeFragement the manager holds, as a pull would;
        // the instanceof check skips the other tabs' fragments.
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof HomeFragement) ((HomeFragement) page).onRefresh();
        }
        // The refresh is asynchronous, so the test polls until the first balance value reads 100 +
        // 30 = 130.
        waitFor(() -> homeText(home, R.id.tv_balance_value_1).equals("130"));
    }

    @Test
    public void aTapRoutesByTileTypeAndRoomState() {
        login("wx-demo");
        HomeActivity home = homeTab();
        GridView grid = home.findViewById(R.id.mgv_list);
        // Positions follow the tile order in the first test: 0 the shop tile, 7 the lottery tile,
        // 1 and 3 rooms that open different player screens.
        assertEquals("CoinShopMainActivity", tap(home, grid, 0));
        assertEquals("LotteryListActivity", tap(home, grid, 7));
        assertEquals("GameRoomNewVideoActivity", tap(home, grid, 1));
        assertEquals("PlayerActivity", tap(home, grid, 3));

        // The maintenance tile, the new-machine tile and the partner tile start nothing, so tap
        // returns null, and each shows a dialog or toast instead.
        assertEquals(null, tap(home, grid, 4));
        assertEquals("重要提示: 机器维护中，请稍后再来", shownDialog());
        assertEquals(null, tap(home, grid, 6));
        assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, tap(home, grid, 5));
        assertEquals("应用未安装: 检测到您的手机未安装应用：合作游戏，点击立即安装，马上免费抓娃娃", shownDialog());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button of the install dialog leads to the recommended-app list; settle lets
        // the click's posted work run before started reads the queue.
        settle(20);
        assertEquals("RecommendAppListActivity", started(home));
    }

    @Test
    public void aFailedRefreshStopsTheSpinnerAndARecreatedPageStillTakesTheBalanceRefresh() {
        login("wx-c4b");
        // Building the activity through an ActivityController, not startApp, lets the test
        // recreate it later.
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = screen.get();
        home.findViewById(R.id.tab_home).performClick();
        waitFor(() -> homeText(home, R.id.tv_balance_value_1).equals("100"));
        SwipeRefreshLayout swipe = home.findViewById(R.id.id_swipe_ly);
        Context context = RuntimeEnvironment.getApplication();
        // The real key is saved so it can be put back; replacing it with "gone" makes the refresh
        // request fail and show the 请先登录 toast.
        String key = SessionInfo.getInstance(context).getSessionkey();
        SessionInfo.getInstance(context).setSessionkey(context, "gone");
        // The spinner is turned on by hand as a user's pull would; the assertion after the toast
        // checks that the failure path also turns it off.
        swipe.setRefreshing(true);
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof HomeFragement) ((HomeFragement) page).onRefresh();
        }
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(swipe.isRefreshing());
        // The key is restored before recreating so that the new page's requests are made while
        // logged in.
        SessionInfo.getInstance(context).setSessionkey(context, key);

        // recreate destroys and rebuilds the activity, so again is a new HomeActivity with new
        // fragments, which must still take balance updates.
        HomeActivity again = screen.recreate().get();
        again.findViewById(R.id.tab_home).performClick();
        waitFor(() -> homeText(again, R.id.tv_balance_value_1).equals("100"));
        server.charge(user("wx-c4b"), 5, 30, "test");
        // a tap on the tab refreshes the balance once the new pager has laid out its pages
        waitFor(() -> {
            // The tap repeats on every poll, not once, so some tap lands after that layout; each
            // round settles before the value is read.
            again.findViewById(R.id.tab_home).performClick();
            settle(200);
            return homeText(again, R.id.tv_balance_value_1).equals("130");
        });
        // Taking the controller through pause, stop and destroy ends the activity inside the test.
        screen.pause().stop().destroy();
    }

    /** Taps a tile; returns the screen it opened, if any. */
    private static String tap(HomeActivity home, GridView grid, int position) {
        // This first call discards intents started before the tap, so the return value comes only
        // from this click.
        started(home);
        // getChildAt takes an index among visible children, so the position must be on screen;
        // passing position as the id fires the grid's item listener as a real tap would.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return started(home);
    }

    /** The simple name of the screen the activity started last, or null; forgets the ones before. */
    private static String started(Activity activity) {
        Intent last = null;
        // The whole queue is drained and only the last intent kept, so later calls never see the
        // same start again.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) last = next;
        // The regex strips everything up to the last dot, e.g.
        // com.cylerix.aiyou.wawa.activity.PlayerActivity becomes PlayerActivity.
        return last == null ? null : last.getComponent().getClassName().replaceAll(".*\\.", "");
    }
}
