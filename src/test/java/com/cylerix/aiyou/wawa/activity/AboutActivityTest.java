/*
 * Builds AboutActivity without any server or login and checks the layout that comes from the base
 * activity. It expects a visible top bar with an empty title and the root layout present, and the
 * back control must finish the screen. The class does not extend StandInTestCase, so it drops
 * in-flight requests itself after each test.
 */
package com.cylerix.aiyou.wawa.activity;

import android.view.View;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.net.InFlightRequests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A screen built through the real base activity and the app's resources. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @After
    public void dropRequests() throws Exception {
        // Drops requests the screen queued so they do not carry over into later tests.
        InFlightRequests.drop();
    }

    @Test
    public void opensUnderTheTopBarAndBackFinishes() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        View topBar = activity.findViewById(R.id.ll_topbar);
        assertEquals(View.VISIBLE, topBar.getVisibility());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_top_title)).getText().toString());
        assertNotNull(activity.findViewById(R.id.rl_root));

        activity.findViewById(R.id.ll_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
