/*
 * Robolectric tests of the Me tab in HomeActivity check the profile, coin, cash and version texts,
 * check that switching tabs fetches balances again, and check the screen each row starts. They
 * also cover log-out, which finishes the activity, starts LoginActivity and empties the session
 * key, plus the novel page under the home tab and WawabiActivity's buttons. meTab opens the tab
 * and opens turns the intent returned by the inherited tap into a short name.
 */
package com.cylerix.aiyou.wawa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.StandInTestCase;
import com.cylerix.aiyou.wawa.activity.HomeActivity;
import com.cylerix.aiyou.wawa.activity.LoginActivity;
import com.cylerix.aiyou.wawa.activity.WawabiActivity;
import com.cylerix.aiyou.wawa.net.SessionInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab, what it shows and opens, and the pages nothing else hosted. */
public class MeFragementTest extends StandInTestCase {

    private static HomeActivity meTab() {
        HomeActivity home = startApp();
        home.findViewById(R.id.tab_me).performClick();
        // ll_login_out is taken as the sign that the Me fragment has inflated.
        waitFor(() -> home.findViewById(R.id.ll_login_out) != null);
        return home;
    }

    /** Taps a view and waits for the screen it starts: its simple class name (and title extras). */
    private static String opens(Activity activity, int id) {
        Intent next = tap(activity, id);
        // The suffix is added only when a title extra is present, e.g. BalanceLogActivity with
        // currency_type 2 and title 余额历史记录 gives "BalanceLogActivity 2 余额历史记录"; other screens give
        // just the class name.
        return next.getComponent().getClassName().replaceAll(".*\\.", "")
                + (next.hasExtra("title") ? " " + next.getStringExtra("currency_type") + " " + next.getStringExtra("title") : "");
    }

    @Test
    public void showsProfileFreshBalancesAndVersionAndOpensEachEntry() {
        login("wx-c6");
        HomeActivity home = meTab();
        // Balances arrive after the tab opens, so the test waits for the coin text before reading
        // the other fields.
        waitFor(() -> text(home, R.id.tv_wawabi).equals("娃娃币：100"));
        assertEquals("用户wx-c6", text(home, R.id.tv_user_name));
        assertEquals("ID：" + user("wx-c6").get("user_id").getAsString(), text(home, R.id.tv_user_id));
        assertEquals("余额：0", text(home, R.id.tv_cash));
        assertEquals("当前版本：1.0", text(home, R.id.tv_current_version));
        // Charging 20 coins and then switching away and back checks that returning to the tab
        // fetches balances again: 100 becomes 120.
        server.charge(user("wx-c6"), 5, 20, "test");
        home.findViewById(R.id.tab_home).performClick();
        home.findViewById(R.id.tab_me).performClick();
        waitFor(() -> text(home, R.id.tv_wawabi).equals("娃娃币：120"));

        // Each row is tapped in turn from the same tab and must start its own screen.
        assertEquals("WawabiActivity", opens(home, R.id.ll_wawabi));
        assertEquals("BalanceLogActivity 2 余额历史记录", opens(home, R.id.ll_cash));
        assertEquals("BindUserInfoActivity", opens(home, R.id.ll_tixian));
        assertEquals("CatchHistoryActivity", opens(home, R.id.ll_catch_log));
        assertEquals("LotteryListActivity", opens(home, R.id.ll_wawabi_lottery));
        assertEquals("LotteryLogActivity", opens(home, R.id.ll_lottery_log));
        assertEquals("OrderListActivity", opens(home, R.id.ll_shop_order));
        assertEquals("RecommendAppListActivity", opens(home, R.id.ll_install_app));
        assertEquals("RecommendJiHuoAppListActivity", opens(home, R.id.ll_jihuo_app));
        assertEquals("RecommendApp360Activity", opens(home, R.id.ll_install_app_360));
        assertEquals("RecommendInfoActivity", opens(home, R.id.ll_reward_360));
        assertEquals("AboutActivity", opens(home, R.id.ll_about));
    }

    @Test
    public void logOutClearsTheSessionAndOpensLogin() {
        login("wx-demo");
        HomeActivity home = meTab();
        // Log-out acts on the click itself: right after it the activity is finishing,
        // LoginActivity is started and the stored key is empty.
        home.findViewById(R.id.ll_login_out).performClick();
        assertTrue(home.isFinishing());
        opened(home, LoginActivity.class);
        assertTrue(TextUtils.isEmpty(SessionInfo.getInstance(home).getSessionkey()));
    }

    @Test
    public void theNovelPageAndTheCoinPageOpenWhereTheyBelong() {
        login("wx-demo");
        HomeActivity home = meTab();
        home.findViewById(R.id.tab_home).performClick();
        // The novel page sits under the home tab's tv_tab_novel header, and its WebView loads the
        // server's /Home/Index.shtml.
        home.findViewById(R.id.tv_tab_novel).performClick();
        waitFor(() -> home.findViewById(R.id.wv) != null);
        String novel = shadowOf((WebView) home.findViewById(R.id.wv)).getLastLoadedUrl();
        assertEquals(server.url("/Home/Index.shtml"), novel);
        assertEquals("小说", pageTitle(novel));
        // The selected header has white text and a visible underline, while the other header's
        // underline is INVISIBLE.
        assertEquals(Color.WHITE, ((TextView) home.findViewById(R.id.tv_tab_novel)).getCurrentTextColor());
        assertEquals(View.VISIBLE, home.findViewById(R.id.under_line_novel).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.under_line_xiaoshuo).getVisibility());

        home.findViewById(R.id.tab_me).performClick();
        home.findViewById(R.id.ll_wawabi).performClick();
        // opened returns the started WawabiActivity so that its own buttons can be tapped through
        // opens.
        WawabiActivity coins = opened(home, WawabiActivity.class);
        assertEquals("YaoqingFriendActivity", opens(coins, R.id.btn_yaoqing));
        assertEquals("RecommendAppListActivity", opens(coins, R.id.btn_open_app));
        assertEquals("BalanceLogActivity", opens(coins, R.id.btn_look));
    }
}
