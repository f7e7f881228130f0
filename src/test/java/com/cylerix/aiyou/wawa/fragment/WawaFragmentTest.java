/*
 * These tests cover the my-dolls page under the home tab's tv_tab_xiaoshuo header. caught appends
 * catch records to the server's catches list before the app loads, myDolls opens the page and
 * waits for rows, and rows are read through the adapter. The first test checks that only
 * successful catches are listed, and what the draw, send and withdraw controls start. The second
 * checks paging: 20 rows come first, and the 21st after scrolling to the end.
 */
package com.cylerix.aiyou.wawa.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.StandInTestCase;
import com.cylerix.aiyou.wawa.activity.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My caught dolls, the home tab's second page. */
public class WawaFragmentTest extends StandInTestCase {

    /** Adds a catch of that user to the stand-in; returns its id. */
    private static String caught(String openid, String doll, int isCatch) {
        JsonObject c = new JsonObject();
        // Each record gets a new id from server.newId, so calls with the same doll still make
        // separate catches.
        String id = server.newId();
        c.addProperty("result_id", id);
        c.addProperty("user_id", user(openid).get("user_id").getAsString());
        c.addProperty("room_id", "101");
        c.addProperty("dolls_name", doll);
        c.addProperty("dolls_image", "/img/room101.png");
        c.addProperty("createtime", "2026-12-03 10:00:00");
        c.addProperty("is_catch", isCatch);
        // is_catch 1 gives catch_desc 抓取成功 and any other value 抓取失败; only the successful ones
        // appear in the list.
        c.addProperty("catch_desc", isCatch == 1 ? "抓取成功" : "抓取失败");
        c.addProperty("wawa_lottery", 1);
        // The record is appended under the server's lock because the app's requests read the same
        // data.
        synchronized (server) {
            StandInServer.list(server.data, "catches").add(c);
        }
        return id;
    }

    /** Opens the app on my dolls and waits for the list. */
    private static HomeActivity myDolls() {
        HomeActivity home = startApp();
        home.findViewById(R.id.tab_home).performClick();
        // The header is not there until the home tab inflates, so the test waits for it before
        // clicking.
        waitFor(() -> home.findViewById(R.id.tv_tab_xiaoshuo) != null);
        home.findViewById(R.id.tv_tab_xiaoshuo).performClick();
        waitFor(() -> home.findViewById(R.id.lv_my_wawa) != null && ((ListView) home.findViewById(R.id.lv_my_wawa)).getCount() > 0);
        return home;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCaughtDollsWithCashDrawSendAndWithdraw() {
        login("wx-c5");
        caught("wx-c5", "小黄鸭", 0);
        String id = caught("wx-c5", "皮卡丘", 1);
        HomeActivity home = myDolls();
        ListView list = home.findViewById(R.id.lv_my_wawa);
        // The failed 小黄鸭 catch is left out, so the one row is 皮卡丘.
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("皮卡丘(抓取成功) 2026-12-03 10:00:00 可抽取现金奖励",
                text(row, R.id.tv_name) + " " + text(row, R.id.tv_date) + " " + text(row, R.id.tv_reward_info));

        row.findViewById(R.id.btn_lotty).performClick();
        Intent draw = shadowOf(home).getNextStartedActivity();
        // The draw intent carries the result_id that caught returned and the row position 0.
        assertEquals(".activity.LotteyActivity " + id + " 0", draw.getComponent().getShortClassName()
                + " " + draw.getStringExtra("result_id") + " " + draw.getIntExtra("position", -1));
        row.findViewById(R.id.btn_send).performClick();
        Intent send = shadowOf(home).getNextStartedActivity();
        // Send opens the server's /post.html with the title 寄送娃娃, and the served page must carry
        // that title.
        assertEquals(server.url("/post.html") + " 寄送娃娃", send.getStringExtra("url") + " " + send.getStringExtra("title"));
        assertEquals("寄送娃娃", pageTitle(send.getStringExtra("url")));
        // tap returns the started intent, and tv_tixian leads to BindUserInfoActivity.
        assertEquals(".activity.BindUserInfoActivity", tap(home, R.id.tv_tixian).getComponent().getShortClassName());
    }

    @Test
    public void theNextPageLoadsWhenScrolledToTheEnd() {
        login("wx-c5-many");
        // 21 catches against a first page of 20 rows leave exactly one for the second page.
        for (int i = 1; i <= 21; i++) caught("wx-c5-many", "娃娃" + i, 1);
        ListView list = myDolls().findViewById(R.id.lv_my_wawa);
        assertEquals(20, list.getCount());
        list.setSelection(19);
        settle(50);
        // After setSelection shows the last row, the idle scroll state is delivered by hand
        // through the shadow's listener, as the end of a scroll would.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.getCount() == 21);
        // Rows come in reverse order of adding, so the extra row is 娃娃1, the first one added.
        assertEquals("娃娃1(抓取成功)", text(list.getAdapter().getView(20, null, list), R.id.tv_name));
    }
}
