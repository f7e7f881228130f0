/*
 * onCreate stores the process-wide instance so getApplication can supply it to code that has no
 * Context. It also loads the resource texts and registers a receiver for package add and remove
 * broadcasts, which stays registered for the app's lifetime.
 */
package com.cylerix.aiyou.wawa.module.app;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.cylerix.aiyou.wawa.net.ResInfoUtil;
import com.cylerix.aiyou.wawa.receiver.PackageChangeReceiver;

/**
 * 类描述：应用入口，保存全局 Application，拉取配置，监听应用安装、卸载
 */
public class CatcherApplication extends Application {

    private static CatcherApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        ResInfoUtil.setResTextInfo(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so without this scheme the filter matches none
        // of them.
        filter.addDataScheme("package");
        registerReceiver(new PackageChangeReceiver(), filter);
    }

    public static CatcherApplication getApplication() {
        return application;
    }
}
