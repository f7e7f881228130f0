/*
 * Adds to StandInTestCase the helpers the recommended-app tests share. These wait for the start-up
 * config, fake package installs and removals in Robolectric's package manager with or without the
 * matching broadcast, and read the tracking calls the server has recorded.
 */
package com.cylerix.aiyou.wawa;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.cylerix.aiyou.wawa.net.ResInfoUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the recommended-app tests: what they do besides the screens (the package installer's
 * part) and the stand-in's track log.
 */
public abstract class RecommendTestCase extends StandInTestCase {

    /** Waits for the config that the app's start fetches to be saved (a user taps after it). */
    protected static void configLoaded() {
        // A non-empty result from getResTextInfo is taken as the sign that the config has been
        // stored.
        waitFor(() -> !ResInfoUtil.getResTextInfo(RuntimeEnvironment.getApplication()).isEmpty());
    }

    /** Installs (or removes, with versionCode 0) a package and sends the broadcast the system sends for it. */
    protected static void install(String packageName, int versionCode) {
        installQuietly(packageName, versionCode);
        // versionCode 0 sends ACTION_PACKAGE_REMOVED and any other value sends
        // ACTION_PACKAGE_ADDED, with data "package:<name>" as package receivers expect.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(versionCode == 0 ? Intent.ACTION_PACKAGE_REMOVED
                : Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        // Idling the main looper delivers the broadcast to registered receivers before install
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs (or removes, with versionCode 0) a package without telling the app. */
    protected static void installQuietly(String packageName, int versionCode) {
        Context context = RuntimeEnvironment.getApplication();
        if (versionCode == 0) {
            shadowOf(context.getPackageManager()).removePackage(packageName);
        } else {
            // A minimal PackageInfo carrying only the package name and versionCode.
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.versionCode = versionCode;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
    }

    /** The stand-in's tracking calls as "via event id", oldest first. */
    protected static List<String> trackLog() {
        List<String> log = new ArrayList<>();
        // The copy is made while holding the server object's lock, and the server may append
        // entries at the same time.
        synchronized (server) {
            for (JsonElement e : StandInServer.list(server.data, "track_log")) {
                JsonObject o = e.getAsJsonObject();
                // Each entry becomes e.g. "tkIns install 36006"; an entry missing via, event or id
                // makes this throw NullPointerException.
                log.add(o.get("via").getAsString() + " " + o.get("event").getAsString() + " " + o.get("id").getAsString());
            }
        }
        return log;
    }

    /** The tracking calls after the first {@code logged}, read once (the stand-in may log more meanwhile). */
    protected static List<String> trackLogSince(int logged) {
        List<String> log = trackLog();
        // The subList is a view of a fresh copy, so later server appends do not change it; logged
        // must not exceed the current size.
        return log.subList(logged, log.size());
    }
}
