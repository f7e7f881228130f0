/*
 * Plays the doll rooms against the server. enter starts a room from a plain activity the way the
 * home grid does and keeps its controller in room and its id in roomId. leave, after each test,
 * closes the screen and waits until the server's room has no player and an empty queue. Tests read
 * the server's rooms and catches directly and move the main looper's clock to reach the game's
 * timeouts.
 */
package com.cylerix.aiyou.wawa.activity.newroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.StandInTestCase;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameRoomNewVideoActivityTest extends StandInTestCase {

    /**
     * Set by enter; leave reads it after every test, so every test must call enter.
     */
    private ActivityController<GameRoomNewVideoActivity> room;

    private String roomId;

    /**
     * Leaves the room the test entered, so the next test finds it free, and lets the replies come
     * back (Volley holds later requests to a URL until the reply of the last one is delivered).
     */
    @After
    public void leave() {
        // Tests that already destroyed the screen skip a second destroy here.
        if (!room.get().isDestroyed()) room.pause().stop().destroy();
        waitFor(() -> !room(roomId).has("player") && StandInServer.list(room(roomId), "queue").size() == 0);
        settle(500);
    }

    /** Opens the room as the home grid does and waits until the queue has come over MQTT. */
    private ActivityController<GameRoomNewVideoActivity> enter(String roomId, String name) {
        this.roomId = roomId;
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // startActivity builds the intent, so the room opens with the same extras the app passes.
        GameRoomNewVideoActivity.startActivity(home, roomId, name);
        Intent intent = shadowOf(home).getNextStartedActivity();
        room = Robolectric.buildActivity(GameRoomNewVideoActivity.class, intent).setup();
        waitFor(() -> text(room.get(), R.id.btn_line_up).startsWith("开始排队（"));
        return room;
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static JsonObject room(String id) {
        return StandInServer.find(StandInServer.list(server.data, "rooms"), "room_id", id);
    }

    /** Another player's request to the stand-in. */
    private static void as(String session, String path) throws Exception {
        // path must already hold a query, since the session is appended with &; reading one byte
        // waits until the reply starts.
        try (InputStream in = new URL(server.url(path + "&sessionkey=" + session)).openStream()) {
            in.read();
        }
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty when no dialog is up, so tests can assert that no result shows yet.
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString() : "";
    }

    /** Lines up in an empty room, gets the turn and starts: the pad shows. */
    private static void startGame(GameRoomNewVideoActivity a) {
        a.findViewById(R.id.btn_line_up).performClick();
        waitFor(() -> shown(a, R.id.btn_start_game));
        a.findViewById(R.id.btn_start_game).performClick();
        waitFor(() -> shown(a, R.id.ll_game_control));
    }

    @Test
    public void entersTheRoomAndSeesTheQueue() {
        login("wx-demo");
        GameRoomNewVideoActivity a = enter("101", "皮卡丘").get();
        assertEquals("皮卡丘", text(a, R.id.tv_top_title));
        assertEquals("开始排队（前面还有0人）", text(a, R.id.btn_line_up));
        assertEquals("切换", text(a, R.id.tv_title_right_text));
    }

    @Test
    public void showsCatchesInTheTicker() {
        login("wx-demo");
        GameRoomNewVideoActivity a = enter("102", "小黄鸭").get();
        waitFor(() -> text(a, R.id.tv_ad_info_1).equals("小明 抓中了 皮卡丘") && shown(a, R.id.ll_ad_content_1));
    }

    @Test
    public void watchesTheCameraAndSwitchesIt() {
        login("wx-demo");
        GameRoomNewVideoActivity a = enter("101", "皮卡丘").get();
        TextureView view = a.findViewById(R.id.textureview);
        view.setSurfaceTexture(new SurfaceTexture(false));
        // The test gives the texture view a surface and calls the callback itself at 600×350,
        // since nothing else here makes one available.
        a.onSurfaceTextureAvailable(view.getSurfaceTexture(), 600, 350);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The server records which camera is watched: first CAM101A, and the switch moves it to
        // CAM101B.
        waitFor(() -> room("101").has("camera_uid") && "CAM101A".equals(room("101").get("camera_uid").getAsString()) && !shown(a, R.id.pb_loading));
        a.findViewById(R.id.tv_title_right_text).performClick();
        waitFor(() -> "CAM101B".equals(room("101").get("camera_uid").getAsString()));

        // leaving stops the camera for good: nothing is left polling for it, its surface is given back
        room.pause().stop().destroy();
        settle(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A next-task time of zero means no task is left on the main looper after two more
        // seconds.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        assertFalse(a.surface0.isValid());
    }

    @Test
    public void playsAGameCatchesTheDollAndLeaves() {
        login("wx-demo");
        long before = balance("wx-demo", 5);
        // The number of catches recorded so far is the index the new catch will take.
        int catches = StandInServer.list(server.data, "catches").size();
        GameRoomNewVideoActivity a = enter("101", "皮卡丘").get();
        startGame(a);
        // Starting the game charged 10 coins under balance key 5.
        assertEquals(before - 10, balance("wx-demo", 5));
        // the doll of room 101 lies one step right and two steps up
        a.findViewById(R.id.btn_go_right).performClick();
        a.findViewById(R.id.btn_go_up).performClick();
        a.findViewById(R.id.btn_go_up).performClick();
        a.findViewById(R.id.btn_game_go).performClick();
        // The grab lands on the doll, so the success dialog shows and the line-up button returns.
        waitFor(() -> dialogTitle().equals("恭喜你，抓到娃娃了！"));
        assertTrue(shown(a, R.id.btn_line_up));
        JsonObject last = StandInServer.list(server.data, "catches").get(catches).getAsJsonObject();
        assertEquals(1, last.get("is_catch").getAsInt());

        // 继续抓娃娃 queues again; leaving the room takes the user out of it
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        waitFor(() -> shown(a, R.id.btn_start_game));
        a.findViewById(R.id.ll_back).performClick();
        room.pause().stop().destroy();
        waitFor(() -> !room("101").has("player") && StandInServer.list(room("101"), "queue").size() == 0);
    }

    @Test
    public void grabsByItselfAfter30SecondsAndShowsAMiss() {
        login("wx-demo");
        GameRoomNewVideoActivity a = enter("102", "小黄鸭").get();
        startGame(a);
        // At 29 s no result dialog may show; one more second reaches the automatic grab at 30 s,
        // which misses in room 102.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals("", dialogTitle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> dialogTitle().equals("差一点就抓到了"));
        assertFalse(shown(a, R.id.ll_game_control));
    }

    @Test
    public void showsThePlaceInTheQueueAndGivesTheTurnUpAfterTenSeconds() throws Exception {
        String other = login("wx-queue");
        login("wx-demo");
        // The other player lines up first, so wx-demo joins a queue that is already held.
        as(other, "/api/dolls/lineUp?room_id=102&type_id=2");
        GameRoomNewVideoActivity a = enter("102", "小黄鸭").get();
        a.findViewById(R.id.btn_line_up).performClick();
        waitFor(() -> text(a, R.id.btn_line_up_ing).equals("排队中(0 人)"));

        // After this second request from the other player, the turn passes to wx-demo.
        as(other, "/api/dolls/lineUp?room_id=102&type_id=3");
        waitFor(() -> shown(a, R.id.btn_start_game));
        // The countdown reads 9 s when first seen; idling 11 s runs past it, so the server drops
        // wx-demo as player and the button goes back to lining up.
        assertEquals("开始游戏（9s）", text(a, R.id.btn_start_game));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        waitFor(() -> !room("102").has("player"));
        waitFor(() -> text(a, R.id.btn_line_up).equals("开始排队（前面还有0人）"));
    }
}
