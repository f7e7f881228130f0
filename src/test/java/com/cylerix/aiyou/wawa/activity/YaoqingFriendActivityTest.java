/*
 * Drives the invite screen against the test server. After login it waits for the share texts to
 * load, taps share and checks the web link, title and the two WeChat targets handed to
 * ShareAction. It also checks that recreating the screen leaves exactly one YaoqingFragment.
 * Without a session the screen shows its login message until a tap on the message's parent retries
 * the load.
 */
package com.cylerix.aiyou.wawa.activity;

import android.view.View;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.StandInTestCase;
import com.cylerix.aiyou.wawa.fragment.YaoqingFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** Invite friends shows the config's share text and shares this app's download link to WeChat. */
public class YaoqingFriendActivityTest extends StandInTestCase {

    /** The text of a view shown on the screen now, or "" when none is shown. */

    @Test
    public void showsTheInviteTextAndSharesTheAppLink() {
        login("wx-demo");
        YaoqingFriendActivity activity = Robolectric.buildActivity(YaoqingFriendActivity.class).setup().get();
        // The texts arrive asynchronously, so without this wait for a non-empty title the
        // assertions below would race the load.
        waitFor(() -> text(activity, R.id.tv_share_title).length() > 0);

        assertEquals("邀请说明", text(activity, R.id.tv_share_title));
        assertEquals("邀请好友下载，双方都得娃娃币", text(activity, R.id.tv_share_info));
        activity.findViewById(R.id.btn_share).performClick();
        UMWeb web = (UMWeb) ShareAction.getLastShared().getMedia();
        assertEquals(server.url("/download/wawa.apk"), web.getUrl());
        assertEquals("一起来抓娃娃", web.getTitle());
        assertEquals(Arrays.asList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE), ShareAction.getLastShared().getPlatforms());
    }

    @Test
    public void aRecreatedScreenKeepsOneInvitePage() {
        login("wx-demo");
        YaoqingFriendActivity activity = Robolectric.buildActivity(YaoqingFriendActivity.class).setup().recreate().get();
        // Counting fragments by type catches a recreate that adds the fragment again instead of
        // reusing the restored one: that would give 2.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof YaoqingFragment).count());
    }

    @Test
    public void withoutASessionTheShareTargetIsRefusedAndRetryLoadsIt() {
        YaoqingFriendActivity activity = Robolectric.buildActivity(YaoqingFriendActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.tv_vary_message).equals("请先登录"));

        // Logging in before the retry is what lets the reload pass the session check this time.
        login("wx-demo");
        ((View) activity.findViewById(R.id.tv_vary_message).getParent()).performClick();
        waitFor(() -> text(activity, R.id.tv_share_title).equals("邀请说明"));
    }
}
