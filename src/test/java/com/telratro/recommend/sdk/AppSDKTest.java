/*
 * Calls AppSDK the way an app would: init with a key, register the dot, list and splash listeners,
 * then ask for the app list and the splash app. When the list arrives, its listener fires show,
 * click and open events for the third app. heard therefore ends with five entries. trackLog() is
 * read before and after, to check which track requests reached the ad server.
 */
package com.telratro.recommend.sdk;

import com.cylerix.aiyou.wawa.RecommendTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The AppSDK's public calls as the README's caller makes them, against the ad-server stand-in. */
public class AppSDKTest extends RecommendTestCase {

    private final List<String> heard = new ArrayList<>();

    @Test
    public void listsTheAppsGivesTheSplashAppAndReportsEachEvent() {
        AppSDK.init(RuntimeEnvironment.getApplication(), "demo-key");
        final AppSDK sdk = AppSDK.getInstance();
        sdk.addAppDotListener(new AppDotListener() {
            public void dotSuccess(String packageName, AppDotType type) {
                heard.add(type + " " + packageName);
            }

            public void dotFail(String packageName, AppDotType type, String msg) {
                heard.add(type + " failed " + packageName);
            }
        });
        sdk.addAppGetListener(new AppListGetListener() {
            public void getAppListSuccess(List<AppInfo> list) {
                heard.add("list " + list.size());
                // Index 2 is the third app, com.demo.app03; its tracking URLs come from the list
                // reply.
                AppInfo app = list.get(2);
                long now = System.currentTimeMillis();
                sdk.doDotAppShow(app.getApkid(), app.getTrack().getShow_url(), now, now);
                sdk.doDotAppClick(app.getApkid(), app.getTrack().getClick_url(), now - 80, now, 12, 30);
                // Replacing /track with /none points the open event at a path the server does not
                // know, so it ends in dotFail.
                sdk.doDotAppOpen(app.getApkid(), app.getTrack().getOpen_url().replace("/track", "/none"), now, now);
            }

            public void getAppListFail(int errorCode, String msg) {
                heard.add("list failed " + msg);
            }
        });
        sdk.addSplashAppGetListener(new SplashAppGetListener() {
            public void onGetSplashAppSuccess(AppInfo appInfo) {
                heard.add("splash " + appInfo.getName());
            }

            public void onGetSplashAppFail(int errorCode, String msg) {
                heard.add("splash failed " + msg);
            }
        });
        int logged = trackLog().size();
        sdk.getAppList();
        sdk.getSplashAppInfo();
        // Five entries: list, splash, show, click and the open failure.
        waitFor(() -> heard.size() == 5);
        assertTrue(heard.toString(), heard.containsAll(java.util.Arrays.asList("list 11", "splash 推广应用01",
                "APP_SHOW com.demo.app03", "APP_CLICK com.demo.app03")));
        // a link the ad server does not know fails
        assertTrue(heard.toString(), heard.contains("APP_OPEN failed com.demo.app03"));
        List<String> log = trackLogSince(logged);
        // Only the show and the click reach the track log, as 360 show 36003 and 360 click 36003;
        // the failed open adds nothing, hence a size of 2.
        assertTrue(log.contains("360 show 36003"));
        assertTrue(log.contains("360 click 36003"));
        assertEquals(2, log.size());
    }
}
