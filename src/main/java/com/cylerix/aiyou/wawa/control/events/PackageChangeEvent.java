/*
 * An immutable event holding the package name and broadcast action of one install or removal. Both
 * are fixed at construction and exposed read-only.
 */
package com.cylerix.aiyou.wawa.control.events;

/**
 * 类描述：设备上有应用安装或卸载，action 为 Intent.ACTION_PACKAGE_ADDED / ACTION_PACKAGE_REMOVED
 */
public class PackageChangeEvent {

    private String packageName;

    private String action;

    public PackageChangeEvent(String packageName, String action) {
        this.packageName = packageName;
        this.action = action;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAction() {
        return action;
    }
}
