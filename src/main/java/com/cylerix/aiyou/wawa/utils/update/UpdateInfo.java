/*
 * Read-only holder for the reply to an update check. The fields have no setters, and each getter
 * returns its field as stored, giving 0, null or false when the reply omits it.
 */
package com.cylerix.aiyou.wawa.utils.update;

/**
 * 类描述：升级检测返回的信息：new_version 为 0 表示已是最新，filepath 为安装包地址，force_update 强制升级
 */
public class UpdateInfo {

    private int new_version;

    private String product_description;

    private String filepath;

    private boolean force_update;

    public int getNew_version() {
        return new_version;
    }

    public String getProduct_description() {
        return product_description;
    }

    public String getFilepath() {
        return filepath;
    }

    public boolean isForce_update() {
        return force_update;
    }
}
