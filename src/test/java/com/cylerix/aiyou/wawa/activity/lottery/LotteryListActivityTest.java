/*
 * Opens the lottery hub and checks its title, the two tiles in order, and that the first tile
 * starts MankaiLotteryMainActivity and the second WawabiLotteryActivity.
 */
package com.cylerix.aiyou.wawa.activity.lottery;

import android.widget.GridView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LotteryListActivityTest extends LotteryTestCase {

    @Test
    public void theHubsTilesOpenTheCrowdLotteryAndTheCoinDial() {
        LotteryListActivity activity = Robolectric.buildActivity(LotteryListActivity.class).setup().get();
        // Runs settle once so the grid's cells exist before getChildAt reads them.
        settle(0);
        GridView grid = activity.findViewById(R.id.gv_list);
        assertEquals("娃娃币竞技场", ((TextView) activity.findViewById(R.id.tv_top_title)).getText().toString());
        assertEquals("拼手气抽奖", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("转盘抽奖", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // Each click is checked before the next one, because getNextStartedActivity takes the
        // intent off the queue.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(MankaiLotteryMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(WawabiLotteryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
