/*
 * Drives the crowd-lottery detail screen for a round opened on the server; open starts the screen
 * with the round's id, and confirmJoin taps join and accepts the dialog. One test joins, then has
 * two more players join over HTTP and waits for the screen to show them and the draw. The other
 * test has too few coins and checks the refusal. Each test destroys its controller so the screen
 * does not outlive it.
 */
package com.cylerix.aiyou.wawa.activity.lottery;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ManKaiLotteryDetialActivityTest extends LotteryTestCase {

    private static ActivityController<ManKaiLotteryDetialActivity> open(String instanceId) {
        return Robolectric.buildActivity(ManKaiLotteryDetialActivity.class,
                new Intent().putExtra("instance_id", instanceId)).setup();
    }

    private static void confirmJoin(Button join) {
        join.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否立即投注？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void joiningChargesTheStakeAndOthersJoiningAndTheDrawShowLive() {
        String round = openRound("拼手气测试", 10, 3);
        login("wx-l3");
        // Read before joining so the charge can be checked as before − 10.
        long before = balance("wx-l3", 5);
        ActivityController<ManKaiLotteryDetialActivity> controller = open(round);
        ManKaiLotteryDetialActivity activity = controller.get();
        Button join = activity.findViewById(R.id.btn_join);
        TextView people = activity.findViewById(R.id.tv_join_human);
        TextView title = activity.findViewById(R.id.status_info_title);
        waitFor(() -> "立即参与".contentEquals(join.getText()));
        assertTrue(join.isEnabled());
        assertEquals("当前参与", title.getText().toString());
        assertEquals("拼手气测试 第1期", ((TextView) activity.findViewById(R.id.tv_top_title)).getText().toString());

        confirmJoin(join);
        waitFor(() -> "已投注".contentEquals(join.getText()));
        assertFalse(join.isEnabled());
        assertTrue(people.getText().toString().contains("用户wx-l3"));
        assertEquals(before - 10, balance("wx-l3", 5));
        // One of the three needed players has joined: 1/3 is shown as 33%.
        assertEquals("33%", ((TextView) activity.findViewById(R.id.tv_jindu)).getText().toString());

        // other players join: the long poll brings each change in, the last one draws the round
        call("/api/consume_lottery/joinLottery", login("wx-l3-b"), "instance_id", round);
        waitFor(() -> people.getText().toString().contains("用户wx-l3-b"));
        // The third join fills need 3, which draws the round; the pot of 30 is the three stakes of
        // 10 together.
        call("/api/consume_lottery/joinLottery", login("wx-l3-c"), "instance_id", round);
        waitFor(() -> "已开奖".contentEquals(join.getText()));
        assertEquals("中奖名单", title.getText().toString());
        assertTrue(people.getText().toString().contains("30娃娃币"));
        controller.destroy();
    }

    @Test
    public void aRefusedJoinToastsAndLetsTheButtonBeTappedAgain() {
        String round = openRound("拼手气测试", 10, 3);
        login("wx-l3-poor");
        // A balance of 5 is below the stake of 10, so the server refuses the join.
        user("wx-l3-poor").getAsJsonObject("balances").addProperty("5", 5);
        ActivityController<ManKaiLotteryDetialActivity> controller = open(round);
        Button join = controller.get().findViewById(R.id.btn_join);
        waitFor(() -> "立即参与".contentEquals(join.getText()));

        confirmJoin(join);
        waitFor(() -> "娃娃币不足".equals(ShadowToast.getTextOfLatestToast()));
        // A refused join must leave the button tappable, unlike a successful one, which disables
        // it.
        assertTrue(join.isEnabled());
        assertEquals(5, balance("wx-l3-poor", 5));
        controller.destroy();
    }
}
