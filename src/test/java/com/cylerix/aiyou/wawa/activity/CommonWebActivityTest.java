/*
 * Drives CommonWebActivity under Robolectric with a url and a title extra, and checks its
 * behaviour through the ShadowWebView. It covers what the view loaded, how its WebViewClient
 * treats a weixin link versus an http link, what the share button sends, and how the back control
 * walks history before it finishes. The test pushes each loaded url into the shadow's history by
 * hand, so the back control has two entries to walk.
 */
package com.cylerix.aiyou.wawa.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.net.InFlightRequests;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page viewer loads its url extra, follows web links, walks back, and shares the page it was opened with. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    /**
     * Runs after every test, passed or failed, so that InFlightRequests is dropped before the next
     * test starts.
     */
    @After
    public void dropRequests() throws Exception {
        InFlightRequests.drop();
    }

    @Test
    public void loadsFollowsLinksGoesBackAndShares() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("url", "http://127.0.0.1/post.html").putExtra("title", "寄送娃娃");
        // setup() takes the activity through create, start and resume, so the title and the first
        // load are already done when the asserts run.
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        WebView wv = activity.findViewById(R.id.wv);
        ShadowWebView web = shadowOf(wv);
        assertEquals("寄送娃娃", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://127.0.0.1/post.html", web.getLastLoadedUrl());
        // Records the first page in history; with the push after the second load, history holds
        // two entries.
        web.pushEntryToHistory(web.getLastLoadedUrl());

        // The weixin scheme link is not loaded into the view: the last loaded url is still the
        // post page.
        web.getWebViewClient().shouldOverrideUrlLoading(wv, "weixin://dl/chat");
        assertEquals("http://127.0.0.1/post.html", web.getLastLoadedUrl());
        web.getWebViewClient().shouldOverrideUrlLoading(wv, "http://127.0.0.1/address.html");
        assertEquals("http://127.0.0.1/address.html", web.getLastLoadedUrl());
        web.pushEntryToHistory(web.getLastLoadedUrl());

        // The share carries the url from the intent, not the address page that is showing now.
        activity.findViewById(R.id.tv_share).performClick();
        assertEquals("http://127.0.0.1/post.html", ShareAction.getLastShared().getMedia().getUrl());

        // The first back click goes back one page, one goBack call, and keeps the activity open;
        // with no history left, the second click finishes it.
        activity.findViewById(R.id.ll_back).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.ll_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
