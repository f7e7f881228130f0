/*
 * Drives the two older room activities against the server data of the test base. Each test logs
 * in, launches a room through the activity's own static startActivity and waits for the queue
 * button to show an empty queue. It then queues, starts a game and reads the room's camera_uid
 * field on the server to learn when the game streams. room returns the live record, so a field the
 * test removes is gone for the app's next request. leave must end each test, so the next test
 * finds the room with no player and an empty queue.
 */
package com.cylerix.aiyou.wawa.activity.newroom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.StandInTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.StandInServer;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The older room screens, started through their own startActivity. */
public class OlderRoomsTest extends StandInTestCase {

    /**
     * Finds the record whose room_id matches in the server's "rooms" list, so removing a field
     * here changes what the server replies.
     */
    private static JsonObject room(String id) {
        return StandInServer.find(StandInServer.list(server.data, "rooms"), "room_id", id);
    }

    /**
     * A plain host activity records the Intent that startActivity builds, and the room is built
     * from that Intent, so its extras are exactly the ones the app sets. GameRoomActivity gets
     * room 102 and every other type gets room 101.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> type) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        if (type == GameRoomActivity.class) GameRoomActivity.startActivity(home, "102", "小黄鸭");
        else GameRoomNewActivity.startActivity(home, "101", "皮卡丘");
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<T> room = Robolectric.buildActivity(type, intent).setup();
        // Zero people ahead means the room's first status reply has been applied, so the tests
        // that follow start from an idle room.
        waitFor(() -> text(room.get(), R.id.btn_line_up).equals("开始排队（前面还有0人）"));
        return room;
    }

    /** Leaves and lets the replies come back, so the next test finds the room and Volley free. */
    private static void leave(ActivityController<?> room, String id) {
        // Taking the activity down to destroy lets it send its leave and dequeue requests.
        room.pause().stop().destroy();
        waitFor(() -> !room(id).has("player") && StandInServer.list(room(id), "queue").size() == 0);
        settle(500);
    }

    @Test
    public void gameRoomEntersAndQueues() {
        login("wx-demo");
        ActivityController<GameRoomActivity> room = open(GameRoomActivity.class);
        GameRoomActivity a = room.get();
        // The surface callback is fired by hand so the activity has a holder to stream into.
        a.surfaceCreated(((SurfaceView) a.findViewById(R.id.surface_view)).getHolder());
        a.findViewById(R.id.btn_line_up).performClick();
        waitFor(() -> a.findViewById(R.id.btn_start_game).getVisibility() == View.VISIBLE);
        // the game streams the room camera until its result, and no longer
        room("102").remove("camera_uid");
        a.findViewById(R.id.btn_start_game).performClick();
        // Starting the game must set camera_uid again after it was removed above.
        waitFor(() -> room("102").has("camera_uid"));
        a.findViewById(R.id.btn_game_go).performClick();
        waitFor(() -> a.findViewById(R.id.btn_line_up).getVisibility() == View.VISIBLE);
        // After the result the field is removed once more, and 1.5 seconds later it must still be
        // absent, so the app no longer reports the camera once the game is over.
        settle(500);
        room("102").remove("camera_uid");
        settle(1500);
        assertFalse(room("102").has("camera_uid"));
        leave(room, "102");
    }

    @Test
    public void gameRoomNewShowsTheTickerAndTheRoomCameraDuringTheGame() {
        login("wx-demo");
        ActivityController<GameRoomNewActivity> room = open(GameRoomNewActivity.class);
        GameRoomNewActivity a = room.get();
        waitFor(() -> text(a, R.id.tv_ad_info_1).equals("小明 抓中了 皮卡丘"));
        TextureView view = a.findViewById(R.id.textureview);
        // Gives the TextureView a surface texture and fires the listener with a 430×295 size, the
        // same step the first test takes for the SurfaceView.
        view.setSurfaceTexture(new SurfaceTexture(false));
        a.onSurfaceTextureAvailable(view.getSurfaceTexture(), 430, 295);
        room("101").remove("camera_uid");
        a.findViewById(R.id.btn_line_up).performClick();
        waitFor(() -> a.findViewById(R.id.btn_start_game).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.btn_start_game).performClick();
        // The room camera must be CAM101A, not just any uid.
        waitFor(() -> room("101").has("camera_uid") && room("101").get("camera_uid").getAsString().equals("CAM101A"));
        // Advancing 30 seconds of main-looper time runs the game to its end, after which the queue
        // button returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> a.findViewById(R.id.btn_line_up).getVisibility() == View.VISIBLE);
        leave(room, "101");
        // Leaving must release surface0.
        assertFalse(a.surface0.isValid());
    }
}
