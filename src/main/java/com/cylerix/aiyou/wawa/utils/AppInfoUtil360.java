/*
 * Maps AppInfo360 records onto AppInfo by copying fields one to one. apkid fills both product_id
 * and package_name. As a side effect, each source record is stamped with a new random UUID and the
 * current time, then attached to its result. The list overload keeps input order and repeats the
 * same mapping as the single-record overload.
 */
package com.cylerix.aiyou.wawa.utils;

import com.cylerix.aiyou.wawa.domain.AppInfo;
import com.cylerix.aiyou.wawa.domain.AppInfo360;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AppInfoUtil360 {
    public static List<AppInfo> Appinfo3602AppInfo(List<AppInfo360> appInfo360s) {
        List<AppInfo> appInfos = new ArrayList<AppInfo>();
        for (AppInfo360 appInfo360 : appInfo360s) {
            AppInfo appInfo = new AppInfo();
            appInfo.setFile_md5(appInfo360.getApk_md5());
            appInfo.setProduct_name(appInfo360.getName());
            appInfo.setProduct_id(appInfo360.getApkid());
            appInfo.setVersion_name(appInfo360.getVersion_name());
            appInfo.setVersion_code(appInfo360.getVersion_code());
            appInfo.setPackage_name(appInfo360.getApkid());
            appInfo.setIcon2path(appInfo360.getLogo_url());
            appInfo.setFilepath(appInfo360.getDown_url());
            appInfo.setSize(appInfo360.getSize());
            appInfo.setSoft_corp_name(appInfo360.getSoft_corp_name());
            appInfo.setAppid_360(appInfo360.getId());
            // This mutates the input record. Converting the same record twice gives it a new uuid
            // and get_time each time.
            appInfo360.setUuid(UUID.randomUUID().toString());
            appInfo360.setGet_time(System.currentTimeMillis());
            appInfo.setAppInfo360(appInfo360);
            appInfos.add(appInfo);
        }
        return appInfos;
    }
    /**
     * Performs the same mapping and stamping as the loop body above, for one record.
     */
    public static AppInfo Appinfo3602AppInfo(AppInfo360 appInfo360) {
        AppInfo appInfo = new AppInfo();
        appInfo.setFile_md5(appInfo360.getApk_md5());
        appInfo.setProduct_name(appInfo360.getName());
        appInfo.setProduct_id(appInfo360.getApkid());
        appInfo.setVersion_name(appInfo360.getVersion_name());
        appInfo.setVersion_code(appInfo360.getVersion_code());
        appInfo.setPackage_name(appInfo360.getApkid());
        appInfo.setIcon2path(appInfo360.getLogo_url());
        appInfo.setFilepath(appInfo360.getDown_url());
        appInfo.setSize(appInfo360.getSize());
        appInfo.setSoft_corp_name(appInfo360.getSoft_corp_name());
        appInfo.setAppid_360(appInfo360.getId());
        appInfo360.setUuid(UUID.randomUUID().toString());
        appInfo360.setGet_time(System.currentTimeMillis());
        appInfo.setAppInfo360(appInfo360);
        return appInfo;
    }

}
