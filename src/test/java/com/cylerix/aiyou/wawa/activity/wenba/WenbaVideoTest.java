/*
 * Tests the Wenba video screens: the path from units to videos to detail, buying with coins, and
 * sharing a bought video as a mini-program path. It also covers inline and full-screen playback,
 * with the position handed back through an activity result. The server stores learning-time
 * records when a video is switched or left, and DataCollectionSDKManager keeps the playback
 * reports. Playback time moves only when the main looper is idled, so each "mm:ss / 01:00" reading
 * is the sum of the idle durations before it. A test that needs a bought video adds its id to the
 * user's wenba_bought list before the detail page loads.
 */
package com.cylerix.aiyou.wawa.activity.wenba;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.StandInTestCase;
import com.cylerix.aiyou.wawa.fragment.wenbanew.WenBaFragmentTest;
import com.cylerix.aiyou.wawa.module.app.CatcherApplication;
import com.google.gson.JsonObject;
import com.telratro.datacollection.DataCollectionSDKManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMMin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A unit's videos, a video's detail, buying, sharing, playing and reporting. */
public class WenbaVideoTest extends StandInTestCase {

    /** The detail page of the unit 第一单元 秋天 (videos 501, 502, 503), as the video list opens it. */
    private static Intent detail(int positon) {
        // positon picks the video by index within unit dy311: 0 is 501, 1 is 502, 2 is 503, and 3
        // is past the end. The extra keys are spelled as the page reads them.
        return new Intent(CatcherApplication.getApplication(), WenbaVideoDetailActivity.class).putExtra("positon", positon)
                .putExtra("xueduan_attrid", "xd1").putExtra("nianji_attrid", "nj3").putExtra("xueke_attrid", "xk1")
                .putExtra("leixing_attrid", "lx1").putExtra("banben_attrid", "bb1").putExtra("ce_attrid", "ce1")
                .putExtra("danyuan_attrid", "dy311");
    }

    /** The list once it shows (not the loading view) with the given number of rows. */
    private static ListView shown(Activity activity, int id, int rows) {
        // The id is looked up until the list replaces the loading view, then its count must match.
        waitFor(() -> activity.findViewById(id) != null && ((ListView) activity.findViewById(id)).getCount() == rows);
        return (ListView) activity.findViewById(id);
    }

    /**
     * Presses a button of the latest dialog, which must be a support AlertDialog for the cast to
     * hold.
     */
    private static void clickDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    @Test
    public void aTappedUnitListsItsVideos() {
        login("wx-demo");
        Activity home = startApp();
        // The home screen lists two units, and the first one opens the video list.
        ListView units = shown(home, R.id.lv_danyuan, 2);
        units.performItemClick(units.getChildAt(0), 0, 0);

        Activity list = opened(home, WenbaVideoListActivity.class);
        ListView videos = shown(list, R.id.lv_video_list, 3);
        // A short settle lets the rows bind their text before it is read.
        settle(50);
        assertEquals("第一单元 秋天", text(list, R.id.tv_top_title));
        assertTrue(WenBaFragmentTest.texts(videos).containsAll(Arrays.asList("大青树下的小学", "教师：王老师", "30娃娃币", "不懂就要问", "50娃娃币")));

        // Row 1 is 502, so the detail built from the recorded Intent shows its title.
        videos.performItemClick(videos.getChildAt(1), 1, 1);
        Activity detail = Robolectric.buildActivity(WenbaVideoDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor(() -> "花的学校".equals(text(detail, R.id.tv_name)));
    }

    @Test
    public void buyingAVideoChargesCoinsAndLetsItBeShared() {
        login("wx-w3");
        // Position 1 is video 502, priced at 30 coins.
        Activity detail = Robolectric.buildActivity(WenbaVideoDetailActivity.class, detail(1)).setup().get();
        waitFor(() -> "花的学校".equals(text(detail, R.id.tv_name)));
        assertEquals("教师：王老师", text(detail, R.id.tv_teacher));
        assertEquals("30娃娃币", text(detail, R.id.tv_buy_price));

        // Sharing an unbought video only shows a toast.
        detail.findViewById(R.id.tv_title_right_text).performClick();
        assertEquals("不可分享未购买课程，请购买后分享", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.tv_buy_button).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "您已购买此课程".equals(text(detail, R.id.tv_buy_info)));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_buy_button).getVisibility());
        // The 30-coin price is charged, leaving 70 in slot 5.
        assertEquals(70, balance("wx-w3", 5));

        detail.findViewById(R.id.tv_title_right_text).performClick();
        UMMin shared = (UMMin) ShareAction.getLastShared().getMedia();
        // The share path carries video 502's info key.
        assertEquals("pages/index/main?info_key=key502", shared.getPath());

        // 切换到本单元另一个未购买的视频
        ListView others = (ListView) detail.findViewById(R.id.lv_ke_list);
        // Row 0 of the unit list switches the same page to 501, which is not bought, so the buy
        // button returns.
        others.performItemClick(others.getChildAt(0), 0, 0);
        assertEquals("大青树下的小学", text(detail, R.id.tv_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_buy_button).getVisibility());
    }

    /** Starts the bought video 501 on the detail page and lets it play to 00:10. */
    private static ActivityController<WenbaVideoDetailActivity> playFor10Seconds(String openid) {
        // Logs in, marks 501 bought and opens position 0. After the bought label shows, it taps
        // play and idles in 100 ms steps until the clock reads 00:01, then idles 9 seconds more,
        // so playback stands at 10 seconds.
        login(openid);
        StandInServer.list(user(openid), "wenba_bought").add("501");
        ActivityController<WenbaVideoDetailActivity> controller = Robolectric.buildActivity(WenbaVideoDetailActivity.class, detail(0)).setup();
        Activity detail = controller.get();
        waitFor(() -> "您已购买此课程".equals(text(detail, R.id.tv_buy_info)));
        detail.findViewById(R.id.iv_play).performClick();
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return "00:01 / 01:00".equals(text(detail, R.id.tv_time));
        });
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(9));
        return controller;
    }

    @Test
    public void playsInlineAndFullScreenThenReportsThePlayback() {
        ActivityController<WenbaVideoDetailActivity> controller = playFor10Seconds("wx-w4");
        Activity detail = controller.get();
        detail.findViewById(R.id.tv_full_screen).performClick();
        // Going full screen pauses the inline player, so its button offers play again.
        assertEquals("播放", text(detail, R.id.tv_play));
        ShadowActivity.IntentForResult full = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(1001, full.requestCode);
        // The player is started for result 1001 with resumePosition in milliseconds, here 10
        // seconds.
        assertEquals(10, full.intent.getLongExtra("resumePosition", 0) / 1000);
        // The detail is paused as it would be when the player covers it.
        controller.pause();

        Activity player = Robolectric.buildActivity(NewVideoPlayerActivity.class, full.intent).setup().get();
        assertEquals("退出全屏", text(player, R.id.tv_full_screen));
        // The player resumes at the handed-over 00:10. Five more seconds are played, then back
        // returns RESULT_OK.
        waitFor(() -> "00:10 / 01:00".equals(text(player, R.id.tv_time)));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());

        shadowOf(detail).receiveResult(full.intent, Activity.RESULT_OK, shadowOf(player).getResultIntent());
        controller.resume();
        // The result carries the player's position back: 10 seconds plus 5 gives 00:15.
        assertEquals("00:15 / 01:00", text(detail, R.id.tv_time));
        // Another 45 seconds reaches 01:00, the end, which adds the last report read below.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(45));
        List<String> record = DataCollectionSDKManager.getInstance().getVideoUploads().get(DataCollectionSDKManager.getInstance().getVideoUploads().size() - 1);
        // 名称、状态（4 播放结束）、两个页面加载的字节数、类型
        assertEquals(Arrays.asList("key501.mp4", "4", "524288", "mp4"), Arrays.asList(record.get(5), record.get(7), record.get(11), record.get(13)));
    }

    @Test
    public void switchingVideoAndLeavingReportEachPlayedVideosLearningTime() {
        login("wx-w5");
        // 503 is also bought, so switching to row 2 plays it without a buy prompt.
        StandInServer.list(user("wx-w5"), "wenba_bought").add("503");
        ActivityController<WenbaVideoDetailActivity> controller = playFor10Seconds("wx-w5");
        Activity detail = controller.get();
        ListView others = (ListView) detail.findViewById(R.id.lv_ke_list);
        // Switching away from 501 stores its learning record, the first in learn_log.
        others.performItemClick(others.getChildAt(2), 2, 2);
        waitFor(() -> StandInServer.list(user("wx-w5"), "learn_log").size() == 1);
        // Times are stored to the second, so a one-second settle is needed for the second record's
        // start to be strictly after the first record's end.
        settle(1000);
        detail.findViewById(R.id.iv_play).performClick();
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return "00:01 / 01:00".equals(text(detail, R.id.tv_time));
        });
        // Destroying the page stores 503's record, the second.
        controller.pause().stop().destroy();
        waitFor(() -> StandInServer.list(user("wx-w5"), "learn_log").size() == 2);
        JsonObject first = StandInServer.list(user("wx-w5"), "learn_log").get(0).getAsJsonObject();
        JsonObject second = StandInServer.list(user("wx-w5"), "learn_log").get(1).getAsJsonObject();
        assertEquals("501 503", first.get("keid").getAsString() + " " + second.get("keid").getAsString());
        String start = first.get("start_time").getAsString();
        // The fixed-width "yyyy-MM-dd HH:mm:ss" form makes string comparison follow time order,
        // which the two comparisons below rely on.
        assertTrue(start.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertTrue(first.get("end_time").getAsString().compareTo(start) >= 0);
        assertTrue(second.get("start_time").getAsString().compareTo(first.get("end_time").getAsString()) > 0);
        // 两个视频加载的字节数都计入上报
        List<List<String>> uploads = DataCollectionSDKManager.getInstance().getVideoUploads();
        assertEquals("524288", uploads.get(uploads.size() - 1).get(11));
    }

    @Test
    public void aDoubleTapOnPlayLeavesOnlyThePlayerThatPauses() {
        login("wx-w41");
        StandInServer.list(user("wx-w41"), "wenba_bought").add("501");
        ActivityController<WenbaVideoDetailActivity> controller = Robolectric.buildActivity(WenbaVideoDetailActivity.class, detail(0)).setup();
        Activity detail = controller.get();
        waitFor(() -> "您已购买此课程".equals(text(detail, R.id.tv_buy_info)));
        detail.findViewById(R.id.iv_play).performClick();
        // Two taps in a row must still leave a single player.
        detail.findViewById(R.id.iv_play).performClick();
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return "00:01 / 01:00".equals(text(detail, R.id.tv_time));
        });
        settle(500);
        int uploads = DataCollectionSDKManager.getInstance().getVideoUploads().size();
        controller.pause();
        // After pausing, 70 seconds, more than the 60-second video, must add no report, so no
        // second player went on playing to the end.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertEquals(uploads, DataCollectionSDKManager.getInstance().getVideoUploads().size());
    }

    @Test
    public void aPositionPastTheUnitsVideosShowsNoContentAndPlayOrShareDoNothing() {
        login("wx-w28");
        // Position 3 is past the unit's three videos. The page shows the toast, play and share
        // taps change nothing, and the name stays empty.
        Activity detail = Robolectric.buildActivity(WenbaVideoDetailActivity.class, detail(3)).setup().get();
        waitFor(() -> "无内容".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.iv_play).performClick();
        detail.findViewById(R.id.iv_share).performClick();
        assertEquals("", text(detail, R.id.tv_name));
    }

    @Test
    public void anOlderUnitsClassesShowRetryOnAReplyThatIsNotTheirList() {
        String path = "/Index/AppShop/get_ke_by_unit/subject_id/s9/nianji_id/g9/cate_type_id/c9/unit_title/broken";
        // An HTML body where JSON is expected must show the failure message.
        server.route(path, call -> "<html><body>502 Bad Gateway</body></html>");
        Activity classes = Robolectric.buildActivity(WenBaClassActivity.class, new Intent().putExtra("gradeId", "g9")
                .putExtra("subjectId", "s9").putExtra("cate_type_id", "c9").putExtra("unit_title", "broken")).setup().get();
        waitFor(() -> "获取信息失败".equals(text(classes, R.id.tv_vary_message)));

        // An empty JSON object, served after a retry tap on the message's parent, must give the
        // same failure.
        server.route(path, call -> new JsonObject());
        ((View) classes.findViewById(R.id.tv_vary_message).getParent()).performClick();
        waitFor(() -> "获取信息失败".equals(text(classes, R.id.tv_vary_message)));
    }

    @Test
    public void anUnboughtVideoAsksToBuyAndTooFewCoinsKeepItUnbought() {
        login("wx-poor");
        // Ten coins is less than the 30 price of video 501.
        user("wx-poor").getAsJsonObject("balances").addProperty("5", 10);
        Activity detail = Robolectric.buildActivity(WenbaVideoDetailActivity.class, detail(0)).setup().get();
        waitFor(() -> "大青树下的小学".equals(text(detail, R.id.tv_name)));
        detail.findViewById(R.id.iv_play).performClick();
        // Play on an unbought video keeps the cover image and asks to buy. Confirming fails with
        // "not enough coins", and the balance and the bought list stay unchanged.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_img).getVisibility());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "娃娃币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, balance("wx-poor", 5));
        assertEquals("30娃娃币", text(detail, R.id.tv_buy_price));
        assertEquals(0, StandInServer.list(user("wx-poor"), "wenba_bought").size());
    }
}
