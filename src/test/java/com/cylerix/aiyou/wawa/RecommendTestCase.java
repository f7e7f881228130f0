package com.cylerix.aiyou.wawa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.cylerix.aiyou.wawa.net.HttpRequestListener;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;
import com.cylerix.aiyou.wawa.net.ResInfoUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the recommended-app tests: what they do besides the screens (the home screen's config
 * load, the package installer's part) and the stand-in's track log.
 */
public abstract class RecommendTestCase extends StandInTestCase {

    /** Loads the config file and keeps it as the home screen does (ResTextInfo reads it). */
    protected static void loadConfig() {
        Context context = RuntimeEnvironment.getApplication();
        ResInfoUtil.setResTextInfo(context, "");
        NetworkRequestManager.getConfingInfo(context, new HttpRequestListener() {
            public void onStart(int requestCode, boolean showDialog) {
            }

            public <T> void onSuccess(int requestCode, T model) {
                ResInfoUtil.setResTextInfo(context, new Gson().toJson(model));
            }

            public void onFailure(String msg, int requestCode) {
            }

            public void onFinish(int requestCode) {
            }
        }, false);
        waitFor(() -> !ResInfoUtil.getResTextInfo(context).isEmpty());
    }

    /**
     * Installs (or removes, with versionCode 0) a package and delivers the broadcast the system
     * sends to the manifest's receivers for it (Robolectric's own delivery drops their data filter).
     */
    protected static void install(String packageName, int versionCode) {
        installQuietly(packageName, versionCode);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(versionCode == 0 ? Intent.ACTION_PACKAGE_REMOVED : Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:" + packageName));
        for (ResolveInfo receiver : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(context, intent);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Installs (or removes, with versionCode 0) a package without telling the app. */
    protected static void installQuietly(String packageName, int versionCode) {
        Context context = RuntimeEnvironment.getApplication();
        if (versionCode == 0) {
            shadowOf(context.getPackageManager()).removePackage(packageName);
        } else {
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
        synchronized (server) {
            for (JsonElement e : StandInServer.list(server.data, "track_log")) {
                JsonObject o = e.getAsJsonObject();
                log.add(o.get("via").getAsString() + " " + o.get("event").getAsString() + " " + o.get("id").getAsString());
            }
        }
        return log;
    }
}
