/*
 * Reports ad events in two steps. Each public method builds the shared parameter map through
 * App360DotUtil.params and sends a GET straight to the event's tracking URL from the ad's track
 * info. Whatever that request's outcome, it then reports the event type and a result flag to the
 * server through NetworkRequestUtil. All methods return at once, because the work runs on the
 * shared Volley queue, and a null appInfo360 skips everything.
 */
package com.cylerix.aiyou.wawa.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.cylerix.aiyou.wawa.domain.AppInfo360;
import com.cylerix.aiyou.wawa.module.app.CatcherApplication;
import com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool;
import com.cylerix.aiyou.wawa.net.NetworkRequestUtil;
import com.cylerix.aiyou.wawa.net.VolleyRequestQueueFactory;

import java.util.HashMap;

/**
 * 类描述：360广告打点，客户端直接请求应用自带的埋点地址（TrackInfo360），再把结果记到服务器 recordClientTkInfo；
 * 自有应用（appInfo360 为 null）不打点
 */
public class App360ClientUploadDotUtil {

    public static void appShow(AppInfo360 appInfo360) {
        if (appInfo360 != null) {
            // Show, download and install have no touch timing, so start and end are both the
            // current time.
            dot("show", appInfo360.getTrack().getShow_url(), App360DotUtil.params(appInfo360, System.currentTimeMillis(), System.currentTimeMillis()));
        }
    }

    public static void appClick(AppInfo360 appInfo360, long downTime, long upTime, float x, float y) {
        if (appInfo360 != null) {
            HashMap<String, String> params = App360DotUtil.params(appInfo360, downTime, upTime);
            // Touch coordinates are truncated to whole pixels, e.g. 12.7 becomes 12.
            params.put("offset_x", "" + (int) x);
            params.put("offset_y", "" + (int) y);
            dot("click", appInfo360.getTrack().getClick_url(), params);
        }
    }

    public static void appOpen(AppInfo360 appInfo360, long downTime, long upTime) {
        if (appInfo360 != null) {
            dot("open", appInfo360.getTrack().getOpen_url(), App360DotUtil.params(appInfo360, downTime, upTime));
        }
    }

    public static void downLoadFinish(AppInfo360 appInfo360) {
        if (appInfo360 != null) {
            dot("download", appInfo360.getTrack().getDownload_url(), App360DotUtil.params(appInfo360, System.currentTimeMillis(), System.currentTimeMillis()));
        }
    }

    public static void installFinish(AppInfo360 appInfo360) {
        if (appInfo360 != null) {
            dot("install", appInfo360.getTrack().getInstall_url(), App360DotUtil.params(appInfo360, System.currentTimeMillis(), System.currentTimeMillis()));
        }
    }

    private static void dot(final String type, String url, final HashMap<String, String> params) {
        final Context context = CatcherApplication.getApplication();
        StringRequest request = new StringRequest(Request.Method.GET, url,
                response -> record(context, type, params, "1"), error -> record(context, type, params, "0"));
        // Volley delivers the response and error callbacks on the main thread, so record runs
        // there.
        VolleyRequestQueueFactory.getInstance(context).addToRequestQueue(request);
    }

    /** 记录一次客户端打点：事件类型、参数和结果（1 成功，0 失败） */
    private static void record(Context context, String type, HashMap<String, String> params, String result) {
        // The same map that went to the tracking URL gains type and result here. For example, the
        // server receives the event fields plus type=click and result=0 when the tracking request
        // failed.
        params.put("type", type);
        params.put("result", result);
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_DO_UPLOAD_DOT_INFO, params, 0, null, BaseRequestModel.class, false);
    }
}
