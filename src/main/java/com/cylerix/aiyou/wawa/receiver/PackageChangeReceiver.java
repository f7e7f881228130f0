/*
 * Turns each package broadcast into a PackageChangeEvent that carries the package name (the data
 * URI's scheme-specific part) and the intent action, and posts it on the default EventBus.
 */
package com.cylerix.aiyou.wawa.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cylerix.aiyou.wawa.control.events.PackageChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：应用安装、卸载的广播，转为 PackageChangeEvent 发给推荐列表
 */
public class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new PackageChangeEvent(intent.getData().getSchemeSpecificPart(), intent.getAction()));
    }
}
