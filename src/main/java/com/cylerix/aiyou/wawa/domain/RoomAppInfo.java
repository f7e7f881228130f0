/*
 * Package name that identifies a required app, plus its display name, both read-only.
 */
package com.cylerix.aiyou.wawa.domain;

/**
 * 类描述：进入房间前需要安装的应用
 */
public class RoomAppInfo {

    private String package_name;

    private String app_name;

    public String getPackage_name() {
        return package_name;
    }

    public String getApp_name() {
        return app_name;
    }
}
