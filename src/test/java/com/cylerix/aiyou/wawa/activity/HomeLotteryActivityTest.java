/*
 * Opens HomeLotteryActivity the way the prompt does: it clicks HomeCanLotteryDialogActivity and
 * builds the intent that the prompt started. Then it spins the dial. The prize is read as the
 * change in balance 5 on the server, so the test holds whichever segment wins. The second test
 * uses up the day's spin through the api first, so the dial's own spin is refused.
 */
package com.cylerix.aiyou.wawa.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.lottery.LotteryTestCase;
import com.cylerix.aiyou.wawa.view.LuckyPanView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page's free dial, opened from its prompt as HomeActivity.showLotteryDialog does. */
public class HomeLotteryActivityTest extends LotteryTestCase {

    /**
     * The prompt must finish on the click, and the intent it started is what builds the dial. The
     * dial's iv_start appears later, so this waits for it.
     */
    private static Activity openDial() {
        Activity prompt = Robolectric.buildActivity(HomeCanLotteryDialogActivity.class).setup().get();
        prompt.findViewById(R.id.activity_lottery_win_dialog).performClick();
        assertTrue(prompt.isFinishing());
        Intent next = shadowOf(prompt).getNextStartedActivity();
        Activity dial = Robolectric.buildActivity(HomeLotteryActivity.class, next).setup().get();
        waitFor(() -> dial.findViewById(R.id.iv_start) != null);
        return dial;
    }

    @Test
    public void thePromptOpensTheFreeDialThatPaysItsPrize() {
        login("wx-l6");
        long before = balance("wx-l6", 5);
        Activity dial = openDial();

        dial.findViewById(R.id.iv_start).performClick();
        // The win screen is only started after the spin ends, so this runs until an intent is
        // queued.
        runUntil(() -> shadowOf(dial).peekNextStartedActivity() != null);
        Intent win = shadowOf(dial).getNextStartedActivity();
        // The prize is the balance change, and the message must name the same number; for example,
        // 100 before and 130 after expects "恭喜抽中30娃娃币".
        long prize = balance("wx-l6", 5) - before;
        assertTrue(prize > 0);
        assertEquals("恭喜抽中" + prize + "娃娃币", win.getStringExtra("winInfo"));

        LotteryWinDialogActivity dialog = Robolectric.buildActivity(LotteryWinDialogActivity.class, win).setup().get();
        dialog.findViewById(R.id.activity_lottery_win_dialog).performClick();
        // Clicking the win dialog also finishes the dial that opened it.
        assertTrue(dial.isFinishing());
    }

    @Test
    public void aSecondFreeSpinTheSameDayIsRefused() {
        String session = login("wx-l6-again");
        // Uses up today's free spin directly through the api, so the spin on the dial is the
        // second one.
        call("/api/consume_lottery/joinDollBeginPageLottery", session, "lottery_id", "13");
        long before = balance("wx-l6-again", 5);
        Activity dial = openDial();

        dial.findViewById(R.id.iv_start).performClick();
        waitFor(() -> "今天已经抽过奖了".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal stops the pan and leaves balance 5 unchanged.
        assertFalse(((LuckyPanView) dial.findViewById(R.id.lpv_pan)).isStart());
        assertEquals(before, balance("wx-l6-again", 5));
    }
}
