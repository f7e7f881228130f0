/*
 * Gives a user a caught doll by writing a record into the server's catches list, opens
 * LotteyActivity for it with result_id and position extras, and spins. A first draw pays into
 * balance 6, sets the doll's wawa_lottery to 0, posts a LotteryEvent naming the row position, and
 * starts the win dialog. A doll already at 0 is refused. The test object subscribes to EventBus
 * itself, so it can see the event the activity posts.
 */
package com.cylerix.aiyou.wawa.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.lottery.LotteryTestCase;
import com.cylerix.aiyou.wawa.control.events.LotteryEvent;
import com.cylerix.aiyou.wawa.view.LuckyPanView;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LotteyActivityTest extends LotteryTestCase {

    /**
     * Filled by onEvent in posting order, and only while this test is registered.
     */
    private final List<LotteryEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(LotteryEvent event) {
        events.add(event);
    }

    /** A doll the player caught, on the stand-in as a game leaves it (the my-dolls list shows it). */
    static String giveDoll(String openid, int wawaLottery) {
        // Builds the record with a fresh id, the user's id, a name, an image, is_catch 1 and the
        // given wawa_lottery. Tests pass 1 for a doll that may draw and 0 for one that is refused.
        JsonObject doll = new JsonObject();
        doll.addProperty("result_id", server.newId());
        doll.addProperty("user_id", user(openid).get("user_id").getAsString());
        doll.addProperty("dolls_name", "小熊");
        doll.addProperty("dolls_image", "/img/bear.png");
        doll.addProperty("is_catch", 1);
        doll.addProperty("wawa_lottery", wawaLottery);
        // Added under the server's lock, because request threads read the same list.
        synchronized (server) {
            StandInServer.list(server.data, "catches").add(doll);
        }
        return doll.get("result_id").getAsString();
    }

    /** Opened as the my-dolls list's draw button does; returns once the dial is shown. */
    private static LotteyActivity open(String resultId) {
        // Position 3 is the value the LotteryEvent must echo back. The reminder dialog shown on
        // create is dismissed before the dial is used.
        LotteyActivity activity = Robolectric.buildActivity(LotteyActivity.class,
                new Intent().putExtra("result_id", resultId).putExtra("position", 3)).setup().get();
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertEquals("每个娃娃只能进行一次抽现金", ((TextView) reminder.findViewById(android.R.id.message)).getText().toString());
        reminder.dismiss();
        waitFor(() -> activity.findViewById(R.id.iv_start) != null);
        return activity;
    }

    @Test
    public void aCaughtDollDrawsCashOnceAndTheWinDialogClosesTheDraw() {
        login("wx-l5");
        String doll = giveDoll("wx-l5", 1);
        long before = balance("wx-l5", 6);
        // Registered before the screen opens, so no event posted during the draw is missed.
        EventBus.getDefault().register(this);
        LotteyActivity activity = open(doll);
        assertEquals("娃娃抽现金", ((TextView) activity.findViewById(R.id.tv_top_title)).getText().toString());

        activity.findViewById(R.id.iv_start).performClick();
        runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent win = shadowOf(activity).getNextStartedActivity();
        long prize = balance("wx-l5", 6) - before;
        assertTrue(prize > 0);
        assertEquals("恭喜抽中" + prize + "元", win.getStringExtra("winInfo"));
        // After the draw, the server sets this doll's wawa_lottery to 0, so it cannot draw again.
        assertEquals(0, StandInServer.find(StandInServer.list(server.data, "catches"), "result_id", doll).get("wawa_lottery").getAsInt());
        // the my-dolls list hears which row drew
        assertEquals(1, events.get(0).getCode());
        assertEquals(3, events.get(0).getPositon());

        LotteryWinDialogActivity dialog = Robolectric.buildActivity(LotteryWinDialogActivity.class, win).setup().get();
        assertEquals("恭喜抽中" + prize + "元", ((TextView) dialog.findViewById(R.id.tv_info)).getText().toString());
        dialog.findViewById(R.id.activity_lottery_win_dialog).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDollAlreadyDrawnIsRefusedAndTheDialStops() {
        login("wx-l5-again");
        String doll = giveDoll("wx-l5-again", 0);
        long before = balance("wx-l5-again", 6);
        LotteyActivity activity = open(doll);

        activity.findViewById(R.id.iv_start).performClick();
        LuckyPanView pan = activity.findViewById(R.id.lpv_pan);
        // The pan starts on the click, before the server answers, and stops when the refusal
        // arrives.
        assertTrue(pan.isStart());
        waitFor(() -> "这个娃娃不能抽现金".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pan.isStart());
        assertEquals(before, balance("wx-l5-again", 6));
    }
}
