/*
 * Queues four downloads on the DownloadManager singleton, all from the same server URL, and
 * records the listener's calls. Only q4 reports a wait when it is added, which shows that three
 * run at once. The test then waits for all four to finish and checks that q4 started only after
 * the first of q1 to q3 was done.
 */
package com.cylerix.aiyou.wawa.utils.download;

import com.cylerix.aiyou.wawa.ConstantPool;
import com.cylerix.aiyou.wawa.RecommendTestCase;
import com.cylerix.aiyou.wawa.domain.AppInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rule every list's downloads rest on: at most three at once, the rest queued and started as others end. */
public class DownloadManagerTest extends RecommendTestCase {

    private final List<String> heard = new ArrayList<>();

    @Test
    public void runsThreeDownloadsAtOnceAndStartsTheFourthWhenOneEnds() {
        DownloadListener listener = new DownloadListener() {
            public void isHavaDown(String id, String packageName) {
            }

            public void downJinDu(long progress, long total, String id) {
            }

            public void downSucc(String id, String path) {
                heard.add("done " + id);
            }

            public void downFailed(String id) {
                heard.add("failed " + id);
            }

            public void downStart(String id) {
                if (id != null) heard.add("start " + id);
            }

            public void wait(String id) {
                heard.add("wait " + id);
            }
        };
        DownloadManager manager = DownloadManager.getInstance();
        manager.addListener(listener);
        for (int i = 1; i <= 4; i++) {
            AppInfo app = new AppInfo();
            app.setProduct_id("q" + i);
            app.setPackage_name("com.demo.queue" + i);
            app.setFilepath(server.url("/apk/demo.apk"));
            manager.addDownloadTask(app, ConstantPool.DownloadDirPath);
        }
        // Checked straight after adding: only q4's wait has been heard so far, and none of the
        // three starts has been reported yet.
        assertEquals("[wait q4]", heard.toString());
        waitFor(() -> heard.stream().filter(e -> e.startsWith("done")).count() == 4);
        // The earliest done among q1 to q3. indexOf would give -1 for a missing entry, but after
        // the wait all four done entries are present.
        int firstDone = Math.min(heard.indexOf("done q1"), Math.min(heard.indexOf("done q2"), heard.indexOf("done q3")));
        assertTrue(heard.toString(), heard.indexOf("start q4") > firstDone);
        // Removed so that the singleton no longer calls this listener in later tests.
        manager.removeListener(listener);
    }
}
