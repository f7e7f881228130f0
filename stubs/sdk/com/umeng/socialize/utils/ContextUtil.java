// Stand-in for the UMeng social SDK (not served by any registry): the running app's package.
package com.umeng.socialize.utils;

import android.app.ActivityThread;
import android.app.Application;

/** Names the package of the running application. */
public class ContextUtil {

    private ContextUtil() {
    }

    /** The running application's package name, or null before the application exists. */
    public static String getPackageName() {
        Application app = ActivityThread.currentApplication();
        return app == null ? null : app.getPackageName();
    }
}
