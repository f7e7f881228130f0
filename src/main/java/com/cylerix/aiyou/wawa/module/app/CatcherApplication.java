package com.cylerix.aiyou.wawa.module.app;

import android.app.Application;

/**
 * 类描述：应用入口，保存全局 Application
 */
public class CatcherApplication extends Application {

    private static CatcherApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static CatcherApplication getApplication() {
        return application;
    }
}
