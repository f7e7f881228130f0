package com.cylerix.aiyou.wawa.activity.newroom;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.StandInTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GameRoomNewVideoActivityTest extends StandInTestCase {

    /** Opens the room as the home grid does. */
    private static ActivityController<GameRoomNewVideoActivity> enter(String roomId, String name) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        GameRoomNewVideoActivity.startActivity(home, roomId, name);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(GameRoomNewVideoActivity.class, intent).setup();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void entersTheRoomAndSeesTheQueue() {
        login("wx-demo");
        ActivityController<GameRoomNewVideoActivity> room = enter("101", "皮卡丘");
        GameRoomNewVideoActivity a = room.get();
        waitFor(() -> text(a, R.id.btn_line_up).startsWith("开始排队（"));
        assertEquals("皮卡丘", text(a, R.id.tv_top_title));
        assertEquals("开始排队（前面还有0人）", text(a, R.id.btn_line_up));
        room.destroy();
    }
}
