/*
 * Reports ad events through the app's own server. Each public method builds parameters with
 * params, picks the server endpoint for that event, and hands both to NetworkRequestUtil.doGet,
 * ignoring the reply. App360ClientUploadDotUtil reuses params, so both paths send the same fields.
 * The null check on appInfo360 happens in dot, after the map is built, so nothing is sent for a
 * null ad.
 */
package com.cylerix.aiyou.wawa.utils;

import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.cylerix.aiyou.wawa.domain.AppInfo360;
import com.cylerix.aiyou.wawa.module.app.CatcherApplication;
import com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool;
import com.cylerix.aiyou.wawa.net.NetworkRequestUtil;

import java.util.HashMap;

/**
 * 类描述：360广告打点，由服务器的 tkImp/tkClk/tkDle/tkIns/tkAct 接口转报；自有应用（appInfo360 为 null）不打点
 */
public class App360DotUtil {

    public static void appShow(AppInfo360 appInfo360) {
        // A show has no duration, so start and end are the same instant.
        dot(NetworkRequestConstantPool.REQUEST_GET_360_APP_SHOW, appInfo360, params(appInfo360, System.currentTimeMillis(), System.currentTimeMillis()));
    }

    public static void appClick(AppInfo360 appInfo360, long downTime, long upTime, float x, float y) {
        HashMap<String, String> params = params(appInfo360, downTime, upTime);
        // Coordinates are cast to int, dropping the fraction.
        params.put("offset_x", "" + (int) x);
        params.put("offset_y", "" + (int) y);
        dot(NetworkRequestConstantPool.REQUEST_GET_360_APP_CLICK, appInfo360, params);
    }

    public static void appOpen(AppInfo360 appInfo360, long downTime, long upTime) {
        dot(NetworkRequestConstantPool.REQUEST_GET_360_APP_OPEN, appInfo360, params(appInfo360, downTime, upTime));
    }

    public static void downLoadFinish(AppInfo360 appInfo360) {
        dot(NetworkRequestConstantPool.REQUEST_GET_360_APP_DOWNLOAD, appInfo360, params(appInfo360, System.currentTimeMillis(), System.currentTimeMillis()));
    }

    public static void installFinish(AppInfo360 appInfo360) {
        dot(NetworkRequestConstantPool.REQUEST_GET_360_APP_INSTALL_FINISH, appInfo360, params(appInfo360, System.currentTimeMillis(), System.currentTimeMillis()));
    }

    /** 一次打点的参数：广告 id、包名、本次获取列表的 uuid 和时间、事件起止时间 */
    static HashMap<String, String> params(AppInfo360 appInfo360, long start, long end) {
        // A fresh map is made per call, so callers can add fields such as offset_x without
        // touching other events.
        HashMap<String, String> params = new HashMap<>();
        if (appInfo360 != null) {
            params.put("id", appInfo360.getId());
            params.put("apkid", appInfo360.getApkid());
            params.put("uuid", appInfo360.getUuid());
            params.put("get_time", "" + appInfo360.getGet_time());
        }
        // With a null appInfo360, only these two time fields are set.
        params.put("event_time_start", "" + start);
        params.put("event_time_end", "" + end);
        return params;
    }

    private static void dot(String url, AppInfo360 appInfo360, HashMap<String, String> params) {
        if (appInfo360 != null) {
            NetworkRequestUtil.doGet(CatcherApplication.getApplication(), url, params, 0, null, BaseRequestModel.class, false);
        }
    }
}
