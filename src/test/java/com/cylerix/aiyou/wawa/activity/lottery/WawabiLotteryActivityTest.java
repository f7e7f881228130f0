/*
 * Drives the coin dial: a spin charges 10 coins, stops on the prize the server picked and opens
 * the win dialog, and the winners list starts with the newest win and then scrolls. winners reads
 * the dial's records from the server's data, or gives an empty array before any exist. The second
 * test closes the screen while the winners' reply is pending and checks that no scroller handler
 * was made.
 */
package com.cylerix.aiyou.wawa.activity.lottery;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.LotteryWinDialogActivity;
import com.cylerix.aiyou.wawa.domain.LotteryDialWinListInfo;
import com.cylerix.aiyou.wawa.view.LuckyPanView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

public class WawabiLotteryActivityTest extends LotteryTestCase {

    private static JsonArray winners() {
        JsonObject dial = server.data.getAsJsonObject("lottery").getAsJsonObject("dials").getAsJsonObject("wawabi");
        return dial.has("winners") ? dial.getAsJsonArray("winners") : new JsonArray();
    }

    @Test
    public void spinStopsOnTheServersPrizeAndTheBalanceDropsByTheCost() {
        // Another player's spin comes first, so the list has a newest entry whose text can be
        // checked later.
        call("/api/consume_lottery/joinConsumeLottery", login("wx-l4-other"), "lottery_id", "11");
        String newest = winners().get(winners().size() - 1).getAsJsonObject().get("wish_language").getAsString();
        login("wx-l4");
        long before = balance("wx-l4", 5);
        WawabiLotteryActivity activity = Robolectric.buildActivity(WawabiLotteryActivity.class).setup().get();
        // the loading view stands in for the screen until the dial's image is in
        waitFor(() -> activity.findViewById(R.id.tv_residue_count) != null);
        TextView residue = activity.findViewById(R.id.tv_residue_count);
        waitFor(() -> residue.getText().toString().equals("当前娃娃币：" + before));
        assertEquals("每次抽奖消耗10娃娃币", ((TextView) activity.findViewById(R.id.tv_jihui_info)).getText().toString());
        // The count before spinning is the index the new winner record will take.
        int spins = winners().size();

        activity.findViewById(R.id.iv_start).performClick();
        LuckyPanView pan = activity.findViewById(R.id.lpv_pan);
        // The win dialog starting marks the end of the spin; runUntil moves the looper clock so
        // the animation can finish.
        runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        JsonObject win = winners().get(spins).getAsJsonObject();
        int rewardId = win.get("reward_id").getAsInt();
        float angle = ReflectionHelpers.getField(pan, "startAngle");
        // The dial has six sectors of 60°: with startAngle 250, (360 − 250) % 360 / 60 = 1, so the
        // pointer rests on reward 1.
        assertEquals(rewardId, (int) (((360 - angle) % 360) / 60));
        assertFalse(pan.isStart());
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        assertEquals(LotteryWinDialogActivity.class.getName(), dialog.getComponent().getClassName());
        // Reward ids 0 to 5 index the six prizes; e.g. reward 1 pays 5, so a balance of 100 ends
        // at 100 − 10 + 5 = 95.
        long prize = new long[]{2, 5, 10, 20, 50, 100}[rewardId];
        assertEquals("恭喜抽中" + prize + "娃娃币", dialog.getStringExtra("winInfo"));
        assertEquals(before - 10 + prize, balance("wx-l4", 5));
        waitFor(() -> residue.getText().toString().equals("当前娃娃币：" + (before - 10 + prize)));
        // the winners list turns below the dial, newest first
        ListView winnersList = activity.findViewById(R.id.lv_lottey_info);
        assertEquals(newest, ((LotteryDialWinListInfo) winnersList.getItemAtPosition(0)).getWish_language());
        // Waits until the list has scrolled, then checks that the top child shows the item at the
        // first visible position.
        runUntil(() -> winnersList.getFirstVisiblePosition() > 0);
        TextView top = winnersList.getChildAt(0).findViewById(R.id.tvText);
        assertEquals(top.getText().toString(), ((LotteryDialWinListInfo) winnersList.getItemAtPosition(
                winnersList.getFirstVisiblePosition())).getWish_language());
    }

    @Test
    public void leavingBeforeTheWinnersArriveStartsNoScroller() throws InterruptedException {
        call("/api/consume_lottery/joinConsumeLottery", login("wx-l4-other"), "lottery_id", "11");
        login("wx-l4-leave");
        ActivityController<WawabiLotteryActivity> controller = Robolectric.buildActivity(WawabiLotteryActivity.class).create().start().resume();
        // one main-looper task at a time, up to the dial's reply (which starts the winners' poll)
        while (ReflectionHelpers.getField(controller.get(), "lottery_id") == null) {
            if (shadowOf(getMainLooper()).isIdle()) Thread.sleep(5); else shadowOf(getMainLooper()).runOneTask();
        }
        Thread.sleep(1000); // the winners' reply waits on the main looper while the screen closes
        controller.pause().stop().destroy();
        settle(1000);
        // A null timer_handler after destroy shows that the late winners' reply did not start the
        // scroller.
        assertNull(ReflectionHelpers.getField(controller.get(), "timer_handler"));
    }
}
