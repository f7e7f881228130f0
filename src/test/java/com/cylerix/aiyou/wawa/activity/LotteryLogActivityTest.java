/*
 * Opens LotteryLogActivity for a user with no draws and waits for the empty message. It then makes
 * a cash draw directly through the api, taps the empty view, and expects a row for that draw. A
 * second draw followed by onRefresh must show two rows. The prize is read as the change in balance
 * 6, so the texts are checked against whatever amount was won.
 */
package com.cylerix.aiyou.wawa.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.lottery.LotteryTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class LotteryLogActivityTest extends LotteryTestCase {

    @Test
    public void theLogListsMyCashDrawsTheEmptyViewRetriesAndARefreshShowsANewDraw() {
        String session = login("wx-l7");
        LotteryLogActivity activity = Robolectric.buildActivity(LotteryLogActivity.class).setup().get();
        waitFor(() -> "你还没有进行过抽现金哦".contentEquals(((TextView) activity.findViewById(R.id.tv_vary_message)).getText()));

        String doll = LotteyActivityTest.giveDoll("wx-l7", 1);
        long before = balance("wx-l7", 6);
        // The draw goes through the api with a doll from giveDoll, not through the screen, so only
        // the log screen is under test.
        call("/api/consume_lottery/joinDollLottery", session, "lottery_id", "12", "result_id", doll);
        long prize = balance("wx-l7", 6) - before;
        ((View) activity.findViewById(R.id.tv_vary_message).getParent()).performClick();
        waitFor(() -> activity.findViewById(R.id.lv_lottery_log) != null
                && ((ListView) activity.findViewById(R.id.lv_lottery_log)).getChildCount() > 0);
        View row = ((ListView) activity.findViewById(R.id.lv_lottery_log)).getChildAt(0);
        assertEquals("小熊", ((TextView) row.findViewById(R.id.tv_room_name)).getText().toString());
        // For a prize of 2, the row reads "+2元" and "娃娃抽现金：恭喜抽中2元".
        assertEquals("+" + prize + "元", ((TextView) row.findViewById(R.id.tv_reward)).getText().toString());
        assertEquals("娃娃抽现金：恭喜抽中" + prize + "元", ((TextView) row.findViewById(R.id.tv_description)).getText().toString());

        // a second draw shows after a pull to refresh (once the row's image is in, nothing else lays the list out)
        waitFor(() -> ((ImageView) row.findViewById(R.id.iv_room_image)).getDrawable() != null);
        call("/api/consume_lottery/joinDollLottery", session, "lottery_id", "12", "result_id", LotteyActivityTest.giveDoll("wx-l7", 1));
        // Calls the refresh callback directly, as a pull would.
        activity.onRefresh();
        ListView list = activity.findViewById(R.id.lv_lottery_log);
        waitFor(() -> list.getChildCount() == 2);
        // The adapter count confirms two entries, not one redrawn row.
        assertEquals(2, list.getAdapter().getCount());
    }
}
