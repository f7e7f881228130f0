/*
 * Tests of CatchHistoryActivity that add records straight to the server's catches list for a
 * freshly logged-in user and open the screen with that session. They then check paging, refresh
 * and the empty message. The expected counts correspond to pages of 20, newest first.
 */
package com.cylerix.aiyou.wawa.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.StandInTestCase;
import com.cylerix.aiyou.wawa.domain.MyWawaInfo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CatchHistoryActivityTest extends StandInTestCase {

    /** Opens the screen as the Me tab does (readyGo with the sessionkey extra). */
    private static CatchHistoryActivity open(String session) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatchHistoryActivity.class).putExtra("sessionkey", session);
        CatchHistoryActivity activity = Robolectric.buildActivity(CatchHistoryActivity.class, intent).setup().get();
        loaded(activity);
        return activity;
    }

    @Test
    public void listsMyCatchesNewestFirstAndLoadsTheNextPage() {
        String session = login("wx-history");
        JsonObject user = user("wx-history");
        // There are 21 catches, one more than a page. Odd i are successes (is_catch 1, "抓取成功") and
        // even i are failures. result_id is "9" followed by i, e.g. "921" for i = 21.
        for (int i = 1; i <= 21; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("result_id", "9" + i);
            c.addProperty("user_id", user.get("user_id").getAsString());
            c.addProperty("dolls_name", "娃娃" + i);
            c.addProperty("dolls_image", "/img/doll.png");
            c.addProperty("createtime", "2026-12-03 10:00:00");
            c.addProperty("is_catch", i % 2);
            c.addProperty("catch_desc", i % 2 == 1 ? "抓取成功" : "抓取失败");
            StandInServer.list(server.data, "catches").add(c);
        }
        CatchHistoryActivity activity = open(session);
        ListView list = activity.findViewById(R.id.lv_catch_history);
        // The first page holds 20 rows, newest first, so item 0 is 娃娃21, an odd and therefore
        // successful catch.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        assertEquals("娃娃21", ((MyWawaInfo) list.getAdapter().getItem(0)).getDolls_name());
        assertEquals("抓取成功", ((TextView) list.getChildAt(0).findViewById(R.id.tv_result)).getText().toString());

        // scrolled to the end: the second page is appended
        list.setSelection(19);
        settle(100);
        // After the short settle lays out the selection, state 0 (SCROLL_STATE_IDLE) is fed to the
        // list's own scroll listener, which loads the next page.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
        waitFor(() -> list.getAdapter().getCount() == 21);
        // Page two holds only the remaining catch, 娃娃1, appended at position 20.
        assertEquals("娃娃1", ((MyWawaInfo) list.getAdapter().getItem(20)).getDolls_name());

        // pulling down loads the first page again
        activity.onRefresh();
        // Refresh replaces the list with page one, bringing the count back from 21 to 20.
        waitFor(() -> list.getAdapter().getCount() == 20);
    }

    @Test
    public void aNewPlayerSeesTheEmptyMessage() {
        CatchHistoryActivity activity = open(login("wx-nocatch"));
        // A user with no catches sees this message in the loading view's text once the empty reply
        // arrives.
        waitFor(() -> "你还没有抓到娃娃哦，继续加油".equals(((TextView) activity.findViewById(R.id.tv_vary_message)).getText().toString()));
    }
}
