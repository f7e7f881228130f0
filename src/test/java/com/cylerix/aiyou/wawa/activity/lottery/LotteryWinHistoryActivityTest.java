/*
 * Checks the retry of the win-history list. A new user's empty first page shows the message view.
 * After the user joins a round, tapping that view's parent loads the first page again, now with
 * the new row.
 */
package com.cylerix.aiyou.wawa.activity.lottery;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class LotteryWinHistoryActivityTest extends LotteryTestCase {

    @Test
    public void anEmptyFirstPageRetriesTheFirstPage() {
        String session = login("wx-l2-new");
        LotteryWinHistoryActivity activity = Robolectric.buildActivity(LotteryWinHistoryActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.tv_vary_message) != null);

        // Joining only after the empty page is shown proves that the row comes from the retry and
        // not from the first load.
        call("/api/consume_lottery/joinLottery", session, "instance_id", openRound("拼手气重试局", 10, 3));
        ((View) activity.findViewById(R.id.tv_vary_message).getParent()).performClick();
        ListView rows = activity.findViewById(R.id.lv_list);
        waitFor(() -> rows != null && rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.lottery_name) != null);
        assertEquals("拼手气重试局", ((TextView) rows.getChildAt(0).findViewById(R.id.lottery_name)).getText().toString());
        assertEquals("等待开奖 · 未中奖", ((TextView) rows.getChildAt(0).findViewById(R.id.lottery_status)).getText().toString());
    }
}
