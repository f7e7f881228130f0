/*
 * Static helpers that ask the Android PackageManager about this app and other packages, hash files
 * with MD5, start install or launch intents, and check network state. Most lookups catch
 * NameNotFoundException and return a fallback ("", 0, false or null) instead of throwing. The list
 * helpers set each AppInfo's button text by calling isInstall or isInstallWithVersionCode once per
 * item. They change the given list in place and return that same list. The aggregate helpers join
 * the results of those per-package checks into separator-joined strings. No state is kept between
 * calls.
 */
package com.cylerix.aiyou.wawa.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.cylerix.aiyou.wawa.domain.AppInfo;
import com.cylerix.aiyou.wawa.domain.RoomAppInfo;
import com.umeng.socialize.utils.ContextUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

public class AppInfoUtil {

    public static String getAppName(Context context){
        try {
            // Resolves the label through the labelRes id in this app's own package info; only
            // NameNotFoundException is caught, and it yields "".
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
    public static String getAppkey(Context context){
        try {
            // The package name comes from ContextUtil rather than from the passed context, and the
            // key is read from the manifest meta-data bundle.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(ContextUtil.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.getString("E9W_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }
    /**
     * 获取文件MD5（按10M分块读取，结果补齐32位）
     */
    public static String getFileMd53(File file) {
        // Returns "" for a null or missing file and for any exception; the file is read in 10 MB
        // chunks.
        RandomAccessFile raf = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            if(file == null || !file.exists()) {
                return "";
            }
            raf = new RandomAccessFile(file,"r");
            byte[] buffer = new byte[1024 * 1024 * 10];
            int len = -1;
            while((len = raf.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // BigInteger with signum 1 reads the digest as positive, but toString(16) drops
            // leading zeros. A digest whose first byte is 0x0a gives 31 hex digits, and the loop
            // below pads it back to 32.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            String md5 = bigInt.toString(16);
            while (md5.length() < 32){
                md5 = "0" + md5;
            }
            return md5;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * The file must not be null, since exists() is called on it directly; a missing path or a
     * directory gives null.
     */
    public static String getFileMD5(File file) {
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }

            BigInteger bigInt = new BigInteger(1, digest.digest());
            // Unlike getFileMd53 this is not zero-padded, so a digest with leading zero nibbles
            // gives fewer than 32 characters.
            return bigInt.toString(16);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True when the PackageManager knows the package. The check matches isInstall.
     */
    public static boolean isHava(Context context, String pkgName){
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns 0 when the package is not installed.
     */
    public static int getVersonCode(Context context,String pkgName) {
        int versionCode = 0;
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取App版本名称
     */
    public static String getVersonName(Context context) {
        String versionName = "";
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Appending "" turns a null versionName into the text "null". getVersionName below
            // returns null in that case.
            versionName = packageInfo.versionName + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }


    public static List<AppInfo> getAppStatueOld(Context context, List<AppInfo> appInfoList) {
        for (int i = 0; i < appInfoList.size(); i++) {
            appInfoList.get(i).setApptext("下载");
            // Every installed package ends up with 打开 whether or not its version code matches,
            // because the isInstall check below overrides this result.
            if (isInstallWithVersionCode(context, appInfoList.get(i).getPackage_name(), appInfoList.get(i).getVersion_code())) {
                appInfoList.get(i).setApptext("打开");
            }
            if (isInstall(context, appInfoList.get(i).getPackage_name())) {
                appInfoList.get(i).setApptext("打开");
            }
        }
        return appInfoList;
    }

    public static List<AppInfo> getAppStatue(Context context, List<AppInfo> appInfoList) {
        for (int i = 0; i < appInfoList.size(); i++) {
            appInfoList.get(i).setApptext("下载");
            // An installed package is labelled 10娃娃币; all others keep 下载.
            if (isInstall(context, appInfoList.get(i).getPackage_name())) {
                appInfoList.get(i).setApptext("10娃娃币");
            }
        }
        return appInfoList;
    }
    public static List<AppInfo> getAppStatue360(Context context, List<AppInfo> appInfoList) {
        for (int i = 0; i < appInfoList.size(); i++) {
            appInfoList.get(i).setApptext("下载");
            // 打开 is shown only when the installed version code equals the item's version_code
            // string exactly.
            if (isInstallWithVersionCode(context, appInfoList.get(i).getPackage_name(), appInfoList.get(i).getVersion_code())) {
                appInfoList.get(i).setApptext("打开");
            }
        }
        return appInfoList;
    }

    public static List<AppInfo> getAppStatueWithVersionCode(Context context, List<AppInfo> appInfoList) {
        for (int i = 0; i < appInfoList.size(); i++) {
            appInfoList.get(i).setApptext("下载");
            // Only installation is checked, not the version code, so the results are the same as
            // getAppStatue.
            if (isInstall(context, appInfoList.get(i).getPackage_name())) {
                appInfoList.get(i).setApptext("10娃娃币");
            }
        }
        return appInfoList;
    }

    public static boolean isInstall(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstallWithVersionCode(Context context, String pkgName, String versionCode) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
            // The installed code is compared as a decimal string. An installed code of 25 matches
            // "25" but not "025" or null.
            String version = "" + packageInfo.versionCode;
            return version.equals(versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean doInstall(Context context, String apkPath) {
        try {
            File apkFile = new File(apkPath);
            Intent intent = new Intent();
            // NEW_TASK lets this start from a non-Activity context. The method returns true once
            // startActivity returns and false on any exception.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static void doOpen(Context mContext, String packageName) {
        try {
            PackageManager packageManager = mContext.getPackageManager();// 获取系统的包管理类
            // Failures are printed and swallowed, so the caller gets no signal that nothing was
            // opened.
            Intent openApk = packageManager.getLaunchIntentForPackage(packageName);
            mContext.startActivity(openApk);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取App版本名称
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }

    /**
     * 判断所有应用程是否都安装
     */
    public static boolean isAllInstall(Context context,List<AppInfo> infos){
        // Stops at the first package that is not installed; an empty list gives true.
        for (AppInfo info : infos){
            if(!AppInfoUtil.isInstall(context,info.getPackage_name())){
                return false;
            }
        }
        return true;
    }


    /**
     * 判断所有应用程是否都安装
     */
    public static boolean isAllInstall(Context context,String packages){
        // Entries are not trimmed, so in "a, b" the second name checked is " b".
        String[] packageNames = packages.split(",");
        for (int i = 0; i < packageNames.length; i++) {
            if(!AppInfoUtil.isInstall(context,packageNames[i])){
                return false;
            }
        }

        return true;
    }

    public static String isAllInstallByList(Context context,List<RoomAppInfo> packages){
        // Returns "" for a null or empty list and when every app is installed.
        if(packages==null||packages.size()==0){
            return "";
        }
        StringBuffer allName=new StringBuffer();
        for(RoomAppInfo info:packages){
            if(!isInstall(context,info.getPackage_name())){
                allName.append(info.getApp_name());
                allName.append("、");
            }
        }
        if(allName.length()>0){
            // Removes the trailing 、. If A is installed and B and C are not, the result is "B、C".
            allName.deleteCharAt(allName.length()-1);
        }
        return allName.toString();

    }

    public static String getAllInstallPackageNames(Context context,List<AppInfo> packages){
        StringBuffer allName=new StringBuffer();
        for(AppInfo info:packages){
            if(isInstall(context,info.getPackage_name())){
                allName.append(info.getPackage_name());
                allName.append(",");
            }
        }
        if(!TextUtils.isEmpty(allName.toString())){
            // substring over the full length keeps the trailing comma, so installed a and b give
            // "a,b,".
            return allName.substring(0,allName.length());
        }
        return "";
    }

    public static String getAllInsertPackages(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packs = pm.getInstalledPackages(0);
        StringBuffer packageNames = new StringBuffer();
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            // Keeps only packages without FLAG_SYSTEM set.
            if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packageNames.append(p.packageName+",");
            }
        }
        String packages= packageNames.toString();
        if(!TextUtils.isEmpty(packages)){
            // Drops the trailing comma, turning "a,b," into "a,b".
            packages=packages.substring(0,packages.length()-1);
        }
        return packages;
    }

    /**
     * 检查网络是否连接
     */
    public static final boolean isConnected(Context ctx){
        ConnectivityManager connectivity = (ConnectivityManager)
                ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // Without an active network, info is null and the result is false.
        if (info != null && info.isAvailable()){
            return info.isConnected();
        }
        return  false;
    }
}
