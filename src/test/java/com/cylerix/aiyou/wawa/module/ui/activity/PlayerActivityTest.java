/*
 * Drives PlayerActivity under Robolectric against the StandInTestCase server. enter() builds the
 * launch Intent the way the home grid does, starts the activity from it and waits until the MQTT
 * log shows a subscription; leave() tears the activity down and waits until the server drops the
 * player from room 201. Both tests enter the same room, so each relies on the previous test's
 * leave() having freed it. One test plays a round and checks the fee and the win dialog; the other
 * checks that a short balance stops the game before it starts.
 */
package com.cylerix.aiyou.wawa.module.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.StandInTestCase;
import com.cylerix.aiyou.wawa.domain.MyRoomInfo;
import com.cylerix.aiyou.wawa.utils.DomainUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PlayerActivityTest extends StandInTestCase {

    /**
     * Set by enter() and used by leave(), so every test must call enter() before it ends;
     * otherwise leave() meets a null controller.
     */
    private ActivityController<PlayerActivity> room;

    private static JsonObject room201() {
        // Reads room 201 from the server data afresh on each call, so leave() can poll it until
        // the player field is gone.
        return StandInServer.find(StandInServer.list(server.data, "rooms"), "room_id", "201");
    }

    /** Opens the live room as the home grid does for a room whose is_new_version is not 1. */
    private PlayerActivity enter() {
        MyRoomInfo item = new Gson().fromJson(room201(), MyRoomInfo.class);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerActivity.startActivity(home, DomainUtil.myRoomInfo2RoomInfo(item));
        // startActivity only records the Intent on the shadow of home; the test takes that Intent
        // and builds PlayerActivity from it, so the extras reach the activity as the launch code
        // set them.
        Intent intent = shadowOf(home).getNextStartedActivity();
        room = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        // the room's reply starts the MQTT link that carries the game's commands and result
        waitFor(() -> ShadowLog.getLogsForTag("mqtt").stream().anyMatch(log -> log.msg.startsWith("Subscribing")));
        return room.get();
    }

    @After
    public void leave() {
        room.pause().stop().destroy();
        // Waits for the server to release the seat, so the next test does not find room 201 still
        // occupied.
        waitFor(() -> !room201().has("player"));
        settle(500);
    }

    @Test
    public void playsBothStreamsAndAGame() {
        login("wx-demo");
        long before = balance("wx-demo", 5);
        PlayerActivity a = enter();
        assertEquals("熊猫宝宝", ((TextView) a.findViewById(R.id.tv_top_title)).getText().toString());
        assertEquals("rtmp://live.wawa.example/room201/front", shadowOf(a.videoView).getVideoPath());
        assertEquals("rtmp://live.wawa.example/room201/side", shadowOf(a.videoViewBack).getVideoPath());

        a.lineUpLayout.performClick();
        waitFor(() -> a.playingLayout.getVisibility() == View.VISIBLE);
        // Joining the queue costs 10 coins: the balance read before enter() minus 10.
        assertEquals(before - 10, balance("wx-demo", 5));
        // the doll of room 201 lies one step left
        a.leftBtn.performClick();
        a.goBtnLayout.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("恭喜你，抓到娃娃了！", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        // After the round ends, the queue button is shown again.
        assertEquals(View.VISIBLE, a.lineLayout.getVisibility());
    }

    @Test
    public void refusesToStartWithoutEnoughCoins() {
        login("wx-poor");
        // Moves the balance by 5 minus its current value, which leaves 5 (from 12: -12 + 5 = -7,
        // giving 5); that is below the 10 a round costs.
        server.charge(user("wx-poor"), 5, -balance("wx-poor", 5) + 5, "test");
        PlayerActivity a = enter();
        a.lineUpLayout.performClick();
        waitFor(() -> "娃娃币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, a.playingLayout.getVisibility());
        // The refused start takes nothing from the 5 coins.
        assertEquals(5, balance("wx-poor", 5));
    }
}
