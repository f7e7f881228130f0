/*
 * Sets up a two-player round and has two users join it over HTTP, so it is drawn, then opens the
 * crowd hub as the first user. Checks the notices ticker, the red dot, the round's cell and the
 * detail it starts. After opening the history and resuming, the dot must be gone; the history row
 * shows issue 1 and a win or loss read from the last notice.
 */
package com.cylerix.aiyou.wawa.activity.lottery;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MankaiLotteryMainActivityTest extends LotteryTestCase {

    @Test
    public void roundsNoticesRedDotAndMyHistory() {
        String round = openRound("拼手气双人局", 10, 2);
        String session = login("wx-l2");
        call("/api/consume_lottery/joinLottery", session, "instance_id", round);
        call("/api/consume_lottery/joinLottery", login("wx-l2-b"), "instance_id", round);
        // Logging wx-l2 in again makes it the session the screen uses, after wx-l2-b's login.
        login("wx-l2");
        JsonArray notices = server.data.getAsJsonObject("lottery").getAsJsonArray("notices");
        String firstNotice = notices.get(0).getAsJsonObject().get("msg").getAsString();

        ActivityController<MankaiLotteryMainActivity> controller = Robolectric.buildActivity(MankaiLotteryMainActivity.class).setup();
        MankaiLotteryMainActivity activity = controller.get();
        // the notices turn in one every 4 s, oldest first (read off both views of the switcher: under
        // Robolectric its getNextView hands back the shown view every other time)
        TextSwitcher notice = activity.findViewById(R.id.tvNotice);
        waitFor(() -> firstNotice.contentEquals(((TextView) notice.getChildAt(0)).getText())
                || firstNotice.contentEquals(((TextView) notice.getChildAt(1)).getText()));
        GridView grid = activity.findViewById(R.id.gv_list);
        View dot = activity.findViewById(R.id.iv_red);
        waitFor(() -> grid.getChildCount() > 0 && dot.getVisibility() == View.VISIBLE);
        int position = -1;
        // The loop runs down from the end and overwrites, so position ends at the smallest
        // matching index; the adapter's getView builds cells even when they are not laid out.
        for (int i = grid.getCount() - 1; i >= 0; i--) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if ("拼手气双人局".contentEquals(((TextView) cell.findViewById(R.id.tv_name)).getText())) position = i;
        }
        // the round was drawn: the next round of it opens in its place
        assertEquals("第2期 0/2人", ((TextView) grid.getAdapter().getView(position, null, grid)
                .findViewById(R.id.tv_content_right)).getText().toString());

        grid.performItemClick(null, position + 1, 0);
        assertEquals(round, shadowOf(activity).getNextStartedActivity().getStringExtra("instance_id"));

        activity.findViewById(R.id.rl_top_right).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        // Pausing and resuming imitates coming back from the history screen; the dot is checked
        // only after this.
        controller.pause().resume();
        waitFor(() -> dot.getVisibility() == View.GONE);

        LotteryWinHistoryActivity historyActivity = Robolectric.buildActivity(LotteryWinHistoryActivity.class, history).setup().get();
        ListView rows = historyActivity.findViewById(R.id.lv_list);
        waitFor(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.lottery_name) != null);
        View row = rows.getChildAt(0);
        assertEquals("拼手气双人局", ((TextView) row.findViewById(R.id.lottery_name)).getText().toString());
        assertEquals("第1期", ((TextView) row.findViewById(R.id.tv_instance_number)).getText().toString());
        // The last notice names the winner, so whether it mentions wx-l2 decides the expected
        // status.
        boolean lucky = notices.get(notices.size() - 1).getAsJsonObject().get("msg").getAsString().contains("用户wx-l2在");
        assertEquals(lucky ? "已开奖 · 中奖" : "已开奖 · 未中奖", ((TextView) row.findViewById(R.id.lottery_status)).getText().toString());
        controller.destroy();
    }
}
