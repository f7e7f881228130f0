/*
 * Checks two reports. Opening YaoqingFriendActivity must record its resume with ApiAgent, and each
 * HTTP reply must be uploaded to DataCollectionSDKManager as a list of strings. A direct
 * NetworkRequestUtil.doGet to an unknown path checks the row for a failed request.
 */
package com.cylerix.aiyou.wawa.activity;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.StandInTestCase;
import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.cylerix.aiyou.wawa.net.HttpRequestListener;
import com.cylerix.aiyou.wawa.net.NetworkRequestUtil;
import com.e9where.analysis.sdk.ApiAgent;
import com.telratro.datacollection.DataCollectionSDKManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Pages are reported to ApiAgent and every HTTP reply to DataCollectionSDKManager, errors flagged. */
public class TelemetryTest extends StandInTestCase {

    private static List<String> lastUpload(String path) {
        // Scans the uploads from newest to oldest and returns the first whose position 11 contains
        // the path with its slashes percent-encoded; for example, "/api/no/such" is matched as
        // "%2Fapi%2Fno%2Fsuch". It throws AssertionError when none matches.
        List<List<String>> all = DataCollectionSDKManager.getInstance().getHttpUploads();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).get(11).contains(path.replace("/", "%2F"))) return all.get(i);
        }
        throw new AssertionError("no upload for " + path);
    }

    @Test
    public void screensAndRepliesAreReported() {
        login("wx-demo");
        YaoqingFriendActivity activity = Robolectric.buildActivity(YaoqingFriendActivity.class).setup().get();
        // Waits until the page's data has arrived, so the reply's upload exists.
        waitFor(() -> text(activity, R.id.tv_share_title).length() > 0);

        assertTrue(ApiAgent.getResumedPages().contains(YaoqingFriendActivity.class.getName()));
        List<String> upload = lastUpload("/api/promoter/getpmtproductdetails");
        // For the 200 reply, positions 9, 12, 13, 14 and 16 are compared with GET, the server
        // host, the JSON content type, "200" and "0".
        assertEquals("GET", upload.get(9));
        assertEquals(server.host(), upload.get(12));
        assertTrue(upload.get(13).startsWith("application/json"));
        assertEquals("200", upload.get(14));
        assertEquals("0", upload.get(16));
    }

    @Test
    public void aFailedRequestIsReportedAsAnError() {
        // A one-element array, because the anonymous listener can only write through an
        // effectively final reference.
        boolean[] failed = {false};
        NetworkRequestUtil.doGet(org.robolectric.RuntimeEnvironment.getApplication(), server.url("/api/no/such"), null, 99,
                new HttpRequestListener() {
                    public void onStart(int requestCode, boolean showDialog) {
                    }

                    public <T> void onSuccess(int requestCode, T object) {
                    }

                    public void onFailure(String msg, int requestCode) {
                        failed[0] = true;
                    }

                    public void onFinish(int requestCode) {
                    }
                }, BaseRequestModel.class, false);
        waitFor(() -> failed[0]);
        List<String> upload = lastUpload("/api/no/such");
        // The 404 reply is uploaded with "1" at position 16, where the successful reply had "0".
        assertEquals("404", upload.get(14));
        assertEquals("1", upload.get(16));
    }
}
