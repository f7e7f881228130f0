/*
 * Tests the 360 install reward from opening to claim. The page is opened with the extras the Me
 * tab builds from a reward-info query, and it shows no reward button before any install. An
 * install tracked through the 360 list makes a refresh show the button, and the claim credits the
 * balance and finishes the page. A second page built from stale extras corrects itself on resume.
 * Server state carries from step to step, so the install track must reach the server before
 * refresh is pressed.
 */
package com.cylerix.aiyou.wawa.activity.sanliuling;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.RecommendTestCase;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGet360RewardInfo;
import com.cylerix.aiyou.wawa.net.HttpRequestListener;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 360 install reward, opened from the Me tab, claimed once. */
public class RecommendInfoActivityTest extends RecommendTestCase {

    @Test
    public void claimsTheRewardOnceAnInstallIsTracked() {
        String session = login("wx-r5");
        ActivityController<RecommendInfoActivity> controller = Robolectric.buildActivity(RecommendInfoActivity.class, meTabOpensReward()).setup();
        RecommendInfoActivity activity = controller.get();
        TextView description = activity.findViewById(R.id.tv_description);
        // Before any install the description offers the reward and the button stays hidden.
        assertEquals("安装推荐的应用后，可领取100娃娃币", description.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_reward).getVisibility());

        // the user installs an app of the Me tab's 360 list: the system's broadcast reaches the list
        ActivityController<RecommendApp360Activity> apps = Robolectric.buildActivity(RecommendApp360Activity.class,
                new Intent().putExtra("sessionkey", session)).setup();
        // The first page of 10 rows is loaded before app08, one of those rows, is installed.
        waitFor(() -> apps.get().findViewById(R.id.lv_list) != null && ((ListView) apps.get().findViewById(R.id.lv_list)).getCount() == 10);
        install("com.demo.app08", 1);
        // Refresh is pressed only after the server has logged the install track for app08.
        waitFor(() -> trackLog().contains("tkIns install 36008"));
        apps.pause().stop().destroy();
        activity.findViewById(R.id.btn_refresh).performClick();
        waitFor(() -> activity.findViewById(R.id.btn_reward).getVisibility() == View.VISIBLE);
        assertEquals("你已安装推荐应用，可领取100娃娃币", description.getText().toString());

        activity.findViewById(R.id.btn_reward).performClick();
        waitFor(activity::isFinishing);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The claim must leave balance slot 5 at 200.
        assertEquals(200, balance("wx-r5", 5));

        // back on a page opened before the claim: the resume re-query hides the button
        Intent stale = new Intent().putExtra("desp", "你已安装推荐应用，可领取100娃娃币").putExtra("havaReward", true);
        ActivityController<RecommendInfoActivity> again = Robolectric.buildActivity(RecommendInfoActivity.class, stale).setup();
        // The stale extras say the reward is still open. The pause and resume makes the page query
        // again, and the server's claimed state wins over the extras.
        again.pause().resume();
        waitFor(() -> again.get().findViewById(R.id.btn_reward).getVisibility() == View.GONE);
        assertEquals("奖励已领取", ((TextView) again.get().findViewById(R.id.tv_description)).getText().toString());
    }

    /** What MeFragement does on ll_reward_360: query the reward, open the page with its extras. */
    private static Intent meTabOpensReward() {
        // A one-element array lets the anonymous listener hand the reply out. The other callbacks
        // are left empty, and the test only waits for onSuccess.
        RequestGet360RewardInfo[] reply = new RequestGet360RewardInfo[1];
        NetworkRequestManager.get360RewardInfo(RuntimeEnvironment.getApplication(), new HttpRequestListener() {
            public void onStart(int requestCode, boolean showDialog) {
            }

            public <T> void onSuccess(int requestCode, T model) {
                reply[0] = (RequestGet360RewardInfo) model;
            }

            public void onFailure(String msg, int requestCode) {
            }

            public void onFinish(int requestCode) {
            }
        }, true);
        waitFor(() -> reply[0] != null);
        assertTrue(reply[0].getStatus().isSuccess());
        // havaReward is true only when status_id is 1. The extra keys are spelled as the page
        // reads them.
        return new Intent().putExtra("desp", reply[0].getData().getDescription())
                .putExtra("havaReward", reply[0].getData().getStatus_id() == 1);
    }
}
