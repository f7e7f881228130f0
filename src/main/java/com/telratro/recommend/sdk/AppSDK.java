/*
 * Collects device, app and screen details, posts them to a fixed endpoint to fetch a
 * recommended-app list or a single splash-screen app, and sends event reports (show, click,
 * download finished, install finished, open) as GET requests to caller-supplied URLs. Each public
 * request method builds its parameters on a new background thread and hands them to
 * HttpUrlConnectUtil together with the shared httpUrlconnectListener and a request code from
 * ConstantPool. The listener turns each outcome into a Message whose what code encodes request
 * type and success or failure. MyHandler then dispatches that Message to the registered listeners
 * of the matching kind. init must run before getInstance, and getInstance must first be called on
 * a thread that has a Looper.
 */
package com.telratro.recommend.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * sdk的主类，单例模式
 */
public class AppSDK {
    /**
     * Created lazily by getInstance and never reset, so a second init call changes the context and
     * key that later requests read but keeps the same instance and its listeners.
     */
    private static AppSDK mInstance;
    /**
     * Static so getInstance can check that init ran before any instance exists; init stores the
     * application context rather than the caller's context.
     */
    private static Context mContext;
    private static String appKey;
    /**
     * Each listener list stays null until the first add call, which is why every reader checks for
     * null before iterating.
     */
    private List<AppListGetListener> appListGetListeners;
    private List<SplashAppGetListener> splashAppGetListeners;
    private List<AppDotListener> dotListeners;

    private Gson gson = new Gson();
    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, which is
     * the thread that first calls getInstance; all listener callbacks later run on that thread.
     */
    private MyHandler myHandler = new MyHandler(this);

    private AppSDK() {
    }

    /**
     * 初始化sdk，传入上下文和appKey
     */
    public static void init(Context context, String appKey) {
        // Both values are overwritten on every call, and requests read them at send time, so a
        // repeated init takes effect for requests started afterwards.
        AppSDK.appKey = appKey;
        AppSDK.mContext = context.getApplicationContext();
    }

    /**
     * 获取sdk的实例，需先调用init
     */
    public static AppSDK getInstance() {
        // An empty or null key counts as not initialised, so init(context, "") still makes this
        // throw.
        if (mContext == null || TextUtils.isEmpty(appKey)) {
            throw new RuntimeException("请先调用init后再调用其他方法");
        }
        // The unsynchronised first check skips locking once the instance exists; the second check
        // inside the lock stops two racing threads from both constructing one.
        if (mInstance == null) {
            synchronized (AppSDK.class) {
                if (mInstance == null) {
                    mInstance = new AppSDK();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取闪屏页应用
     */
    public void getSplashAppInfo() {
        // A new thread per call keeps the device lookups and the network call off the calling
        // thread; results come back only through registered SplashAppGetListeners.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("imei", CommonUtil.getIMEI(mContext));
                // ANDROID_ID is read through Settings.System here; the remaining identifiers come
                // from CommonUtil.
                params.put("androidid", Settings.System.getString(mContext.getContentResolver(), Settings.System.ANDROID_ID));
                params.put("serialno", CommonUtil.getSerialNumber(mContext));
                params.put("md", CommonUtil.getMobileModel(mContext));
                params.put("br", CommonUtil.getMobileBrand(mContext));
                params.put("os", Build.VERSION.SDK_INT + "");
                params.put("osv", Build.VERSION.RELEASE);
                params.put("carrier", CommonUtil.getOperatorType(mContext));
                // Width, height and density come from the application context's current display
                // metrics, so they reflect orientation at the moment the request is built.
                params.put("sw", mContext.getResources().getDisplayMetrics().widthPixels + "");
                params.put("sh", mContext.getResources().getDisplayMetrics().heightPixels + "");
                params.put("dip", mContext.getResources().getDisplayMetrics().density + "");
                params.put("so", "1");
                params.put("net", CommonUtil.getNetworkType(mContext));//设备网络类型
                // Asks for at most one app; the success path in onSucc still uses only element 0
                // of whatever list comes back.
                params.put("max_size", "1");
                params.put("appv", AppInfoUtil.getVersionName(mContext));//获取application的version
                params.put("appvint", AppInfoUtil.getVersonCode(mContext, mContext.getPackageName()) + "");//获取application的versionCode
                params.put("app_key", appKey);
                params.put("app_pkg", mContext.getPackageName());//package
                params.put("app_name", AppInfoUtil.getAppName(mContext));

                // Same endpoint as getAppList; only max_size and the request code differ, and the
                // code is what routes the response to the splash branch of onSucc.
                HttpUrlConnectUtil.doPost(ConstantPool.REQUEST_GET_APP_LIST, params, httpUrlconnectListener, ConstantPool.REQUEST_CODE_GET_SPLASH_APP, null);
            }
        }).start();
    }

    /**
     * 获取推荐应用
     */
    public void getAppList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("imei", CommonUtil.getIMEI(mContext));
                params.put("androidid", Settings.System.getString(mContext.getContentResolver(), Settings.System.ANDROID_ID));
                params.put("serialno", CommonUtil.getSerialNumber(mContext));
                params.put("md", CommonUtil.getMobileModel(mContext));
                params.put("br", CommonUtil.getMobileBrand(mContext));
                params.put("os", Build.VERSION.SDK_INT + "");
                params.put("osv", Build.VERSION.RELEASE);
                params.put("carrier", CommonUtil.getOperatorType(mContext));
                params.put("sw", mContext.getResources().getDisplayMetrics().widthPixels + "");
                params.put("sh", mContext.getResources().getDisplayMetrics().heightPixels + "");
                params.put("dip", mContext.getResources().getDisplayMetrics().density + "");
                params.put("so", "1");
                params.put("net", CommonUtil.getNetworkType(mContext));//设备网络类型
                // Integer.MAX_VALUE becomes the string "2147483647", so the request sets no
                // practical limit on list size.
                params.put("max_size", Integer.MAX_VALUE + "");
                params.put("appv", AppInfoUtil.getVersionName(mContext));//获取application的version
                params.put("appvint", AppInfoUtil.getVersonCode(mContext, mContext.getPackageName()) + "");//获取application的versionCode
                params.put("app_key", appKey);
                params.put("app_pkg", mContext.getPackageName());//package
                params.put("app_name", AppInfoUtil.getAppName(mContext));

                // The packageName argument is null because list requests are not tied to one app;
                // the failure path for this code does not read it.
                HttpUrlConnectUtil.doPost(ConstantPool.REQUEST_GET_APP_LIST, params, httpUrlconnectListener, ConstantPool.REQUEST_CODE_GET_APP_LIST, null);
            }
        }).start();
    }

    /**
     * 上传app展示打点数据
     *
     * @param urls 广告打点链接
     */
    public void doDotAppShow(final String packageName, final String urls, final long event_time_start, final long event_time_end) {
        // Unlike the list requests, event reports carry no device identifiers, only the event
        // times plus this app's version, key, package and name.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("event_time_start", event_time_start + "");
                params.put("event_time_end", event_time_end + "");
                params.put("appv", AppInfoUtil.getVersionName(mContext));//获取application的version
                params.put("appvint", AppInfoUtil.getVersonCode(mContext, mContext.getPackageName()) + "");//获取application的versionCode
                params.put("app_key", appKey);
                params.put("app_pkg", mContext.getPackageName());
                params.put("app_name", AppInfoUtil.getAppName(mContext));

                // The caller's packageName is passed through untouched and comes back in success
                // and failure callbacks so listeners can tell which app an event belongs to.
                HttpUrlConnectUtil.doGet(urls, params, httpUrlconnectListener, ConstantPool.REQUEST_CODE_DO_DOT_APP_SHOW, packageName);
            }
        }).start();
    }

    /**
     * 上传app点击打点数据
     *
     * @param packageName 包名
     * @param urls        app点击打点url
     * @param offset_x    x轴数据
     * @param offset_y    y轴数据
     */
    public void doDotAppClick(final String packageName, final String urls, final long event_time_start, final long event_time_end, final int offset_x, final int offset_y) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("event_time_start", event_time_start + "");
                params.put("event_time_end", event_time_end + "");
                // Click offsets are sent as decimal strings, for example offset_x 120 becomes
                // "120".
                params.put("offset_x", offset_x + "");
                params.put("offset_y", offset_y + "");
                params.put("appv", AppInfoUtil.getVersionName(mContext));//获取application的version
                params.put("appvint", AppInfoUtil.getVersonCode(mContext, mContext.getPackageName()) + "");//获取application的versionCode
                params.put("app_key", appKey);
                params.put("app_pkg", mContext.getPackageName());
                params.put("app_name", AppInfoUtil.getAppName(mContext));

                // A click report only differs from a show report by the two offset parameters and
                // its request code.
                HttpUrlConnectUtil.doGet(urls, params, httpUrlconnectListener, ConstantPool.REQUEST_CODE_DO_DOT_APP_CLICK, packageName);
            }
        }).start();
    }

    /**
     * 上传app下载完成打点数据
     *
     * @param event_time 下载完成的时间
     */
    public void doDotAppDownloadFinish(final String packageName, final String urls, final long event_time) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                // A single event time fills both start and end, so a download at time 1000 is sent
                // as event_time_start=1000 and event_time_end=1000.
                params.put("event_time_start", event_time + "");
                params.put("event_time_end", event_time + "");
                params.put("appv", AppInfoUtil.getVersionName(mContext));//获取application的version
                params.put("appvint", AppInfoUtil.getVersonCode(mContext, mContext.getPackageName()) + "");//获取application的versionCode
                params.put("app_key", appKey);
                params.put("app_pkg", mContext.getPackageName());
                params.put("app_name", AppInfoUtil.getAppName(mContext));

                // The download-finished code maps to message 7 on success and 8 on failure.
                HttpUrlConnectUtil.doGet(urls, params, httpUrlconnectListener, ConstantPool.REQUEST_CODE_DO_DOT_APP_DOWNLOAD, packageName);
            }
        }).start();
    }

    /**
     * 上传app安装完成打点数据
     *
     * @param event_time 安装完成的时间
     */
    public void doDotAppInstall(final String packageName, final String urls, final long event_time) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                // Same single-time scheme as the download report, with start and end both set to
                // the install time.
                params.put("event_time_start", event_time + "");
                params.put("event_time_end", event_time + "");
                params.put("appv", AppInfoUtil.getVersionName(mContext));//获取application的version
                params.put("appvint", AppInfoUtil.getVersonCode(mContext, mContext.getPackageName()) + "");//获取application的versionCode
                params.put("app_key", appKey);
                params.put("app_pkg", mContext.getPackageName());
                params.put("app_name", AppInfoUtil.getAppName(mContext));

                // The install-finished code maps to message 9 on success and 10 on failure.
                HttpUrlConnectUtil.doGet(urls, params, httpUrlconnectListener, ConstantPool.REQUEST_CODE_DO_DOT_APP_INSTALL, packageName);
            }
        }).start();
    }

    /**
     * 上传app打开时打点数据
     *
     * @param packageName      被打开的app包名
     * @param urls             打开事件打点链接
     * @param event_time_start 事件开始时间
     * @param event_time_end   事件结束时间
     */
    public void doDotAppOpen(final String packageName, final String urls, final long event_time_start, final long event_time_end) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("event_time_start", event_time_start + "");
                params.put("event_time_end", event_time_end + "");
                params.put("appv", AppInfoUtil.getVersionName(mContext));//获取application的version
                params.put("appvint", AppInfoUtil.getVersonCode(mContext, mContext.getPackageName()) + "");//获取application的versionCode
                params.put("app_key", appKey);
                params.put("app_pkg", mContext.getPackageName());
                params.put("app_name", AppInfoUtil.getAppName(mContext));

                // The open code maps to message 11 on success and 12 on failure.
                HttpUrlConnectUtil.doGet(urls, params, httpUrlconnectListener, ConstantPool.REQUEST_CODE_DO_DOT_APP_OPEN, packageName);
            }
        }).start();
    }

    /**
     * Listeners are added from the caller's thread but read on the handler's thread during
     * dispatch.
     */
    public void addAppDotListener(AppDotListener listener) {
        if (dotListeners == null) {
            dotListeners = new ArrayList<>();
        }
        // The duplicate check uses equals, so registering the same listener twice still gives it
        // one callback per event.
        if (!dotListeners.contains(listener)) {
            dotListeners.add(listener);
        }
    }

    /**
     * Removing a listener that was never added, or before any add, does nothing.
     */
    public void removeAppDotListener(AppDotListener listener) {
        if (dotListeners != null && dotListeners.contains(listener)) {
            dotListeners.remove(listener);
        }
    }

    /**
     * Clears the list but keeps it allocated, so later adds reuse it.
     */
    public void removeAllAppDotListener() {
        if (dotListeners != null) {
            dotListeners.clear();
        }
    }

    /**
     * Same lazy-create and no-duplicate rules as the event listeners, for recommended-list
     * results.
     */
    public void addAppGetListener(AppListGetListener listener) {
        if (appListGetListeners == null) {
            appListGetListeners = new ArrayList<>();
        }
        if (!appListGetListeners.contains(listener)) {
            appListGetListeners.add(listener);
        }
    }

    public void removeAppGetListener(AppListGetListener listener) {
        if (appListGetListeners != null && appListGetListeners.contains(listener)) {
            appListGetListeners.remove(listener);
        }
    }

    public void removeAllAppGetListener() {
        if (appListGetListeners != null) {
            appListGetListeners.clear();
        }
    }

    /**
     * Same rules again, for the single splash-app result.
     */
    public void addSplashAppGetListener(SplashAppGetListener listener) {
        if (splashAppGetListeners == null) {
            splashAppGetListeners = new ArrayList<>();
        }
        if (!splashAppGetListeners.contains(listener)) {
            splashAppGetListeners.add(listener);
        }
    }

    public void removeSplashAppGetListener(SplashAppGetListener listener) {
        if (splashAppGetListeners != null && splashAppGetListeners.contains(listener)) {
            splashAppGetListeners.remove(listener);
        }
    }

    public void removeAllSplashAppGetListener() {
        if (splashAppGetListeners != null) {
            splashAppGetListeners.clear();
        }
    }

    /**
     * 网络请求的回调
     */
    private HttpUrlconnectListener httpUrlconnectListener = new HttpUrlconnectListener() {
        // Converts a raw response into a handler Message; a body that is empty, or whose status is
        // not success, is rerouted through onFail so listeners see one failure path per request
        // type.
        @Override
        public void onSucc(int requestCode, String result, String packageName) {

            //根据请求的类型向handler发送不同的消息类型
            switch (requestCode) {
                case ConstantPool.REQUEST_CODE_GET_APP_LIST:
                    if (!TextUtils.isEmpty(result)) {
                        // The response JSON is expected to carry a status object and a datalist; a
                        // parse failure is not caught here.
                        RequestGetAppList requestGetAppList = gson.fromJson(result, RequestGetAppList.class);
                        if (requestGetAppList.getStatus().isSuccess()) {
                            Message message = myHandler.obtainMessage();
                            message.what = 1;
                            message.obj = requestGetAppList.getDatalist();
                            myHandler.sendMessage(message);
                        } else {
                            // A server-side failure forwards the server's own code and message
                            // rather than a local one.
                            onFail(requestCode, requestGetAppList.getStatus().getCode(), requestGetAppList.getStatus().getMessage(), packageName);
                        }
                    } else {
                        // -1 marks an empty response body for both list and splash requests.
                        onFail(requestCode, -1, "获取到的数据为空", packageName);
                    }
                    break;
                case ConstantPool.REQUEST_CODE_GET_SPLASH_APP:
                    if (!TextUtils.isEmpty(result)) {
                        RequestGetAppList requestGetAppList = gson.fromJson(result, RequestGetAppList.class);
                        if (requestGetAppList.getStatus().isSuccess()) {
                            // A successful status with a null or empty list is still treated as
                            // failure, with code -3, because there is no app to show.
                            if (requestGetAppList.getDatalist() != null && requestGetAppList.getDatalist().size() > 0) {
                                Message message = myHandler.obtainMessage();
                                message.what = 13;
                                // Only the first app is delivered; for example a list of three
                                // apps passes just element 0 to the splash listeners.
                                message.obj = requestGetAppList.getDatalist().get(0);
                                myHandler.sendMessage(message);
                            } else {
                                onFail(requestCode, -3, "未获取到闪屏页广告", packageName);
                            }
                        } else {
                            onFail(requestCode, requestGetAppList.getStatus().getCode(), requestGetAppList.getStatus().getMessage(), packageName);
                        }
                    } else {
                        onFail(requestCode, -1, "获取到的数据为空", packageName);
                    }
                    break;
                // All five event-report codes share one parsing path and differ only in the
                // message code chosen below.
                case ConstantPool.REQUEST_CODE_DO_DOT_APP_SHOW:
                case ConstantPool.REQUEST_CODE_DO_DOT_APP_CLICK:
                case ConstantPool.REQUEST_CODE_DO_DOT_APP_OPEN:
                case ConstantPool.REQUEST_CODE_DO_DOT_APP_INSTALL:
                case ConstantPool.REQUEST_CODE_DO_DOT_APP_DOWNLOAD:
                    if (!TextUtils.isEmpty(result)) {
                        BaseRequestModel requestModel = gson.fromJson(result, BaseRequestModel.class);
                        if (requestModel.getStatus().isSuccess()) {
                            Message message = myHandler.obtainMessage();
                            // Success codes are odd: show 3, click 5, download 7, install 9, open
                            // 11; each failure code in onFail is one higher.
                            switch (requestCode) {
                                case ConstantPool.REQUEST_CODE_DO_DOT_APP_SHOW:
                                    message.what = 3;
                                    break;
                                case ConstantPool.REQUEST_CODE_DO_DOT_APP_CLICK:
                                    message.what = 5;
                                    break;
                                case ConstantPool.REQUEST_CODE_DO_DOT_APP_DOWNLOAD:
                                    message.what = 7;
                                    break;
                                case ConstantPool.REQUEST_CODE_DO_DOT_APP_INSTALL:
                                    message.what = 9;
                                    break;
                                case ConstantPool.REQUEST_CODE_DO_DOT_APP_OPEN:
                                    message.what = 11;
                                    break;
                                default:
                                    break;
                            }
                            //此处需要packageName(用于标识一个应用)，通过message的obj传递
                            message.obj = packageName;
                            // The package name is the only payload; the parsed response body is
                            // not passed on.
                            myHandler.sendMessage(message);
                        } else {
                            onFail(requestCode, requestModel.getStatus().getCode(), requestModel.getStatus().getMessage(), packageName);
                        }
                    } else {
                        // An empty body on an event report is reported with code -1 and a fixed
                        // message.
                        onFail(requestCode, -1, "打点失败", packageName);
                    }
                    break;
            }
        }

        // Called both by the HTTP layer and by onSucc for empty or unsuccessful responses, so
        // every failure for a request code ends in the same handler message.
        @Override
        public void onFail(int requestCode, int rspCode, String msg, String packageName) {
            switch (requestCode) {
                case ConstantPool.REQUEST_CODE_DO_DOT_APP_SHOW:
                case ConstantPool.REQUEST_CODE_DO_DOT_APP_CLICK:
                case ConstantPool.REQUEST_CODE_DO_DOT_APP_OPEN:
                case ConstantPool.REQUEST_CODE_DO_DOT_APP_INSTALL:
                case ConstantPool.REQUEST_CODE_DO_DOT_APP_DOWNLOAD:
                    // Event failures use the even codes 4, 6, 8, 10 and 12, matching the success
                    // codes above plus one.
                    Message msgDotFail = myHandler.obtainMessage();
                    switch (requestCode) {
                        case ConstantPool.REQUEST_CODE_DO_DOT_APP_SHOW:
                            msgDotFail.what = 4;
                            break;
                        case ConstantPool.REQUEST_CODE_DO_DOT_APP_CLICK:
                            msgDotFail.what = 6;
                            break;
                        case ConstantPool.REQUEST_CODE_DO_DOT_APP_DOWNLOAD:
                            msgDotFail.what = 8;
                            break;
                        case ConstantPool.REQUEST_CODE_DO_DOT_APP_INSTALL:
                            msgDotFail.what = 10;
                            break;
                        case ConstantPool.REQUEST_CODE_DO_DOT_APP_OPEN:
                            msgDotFail.what = 12;
                            break;
                        default:
                            break;
                    }
                    // Event failures carry two strings, so they travel in a Bundle under "key" and
                    // "msg"; rspCode is not forwarded for these.
                    Bundle data = new Bundle();
                    data.putString("key", packageName);
                    data.putString("msg", msg);
                    msgDotFail.setData(data);
                    myHandler.sendMessage(msgDotFail);
                    break;
                case ConstantPool.REQUEST_CODE_GET_APP_LIST:
                    Message msgGetAppListFail = myHandler.obtainMessage();
                    msgGetAppListFail.what = 2;
                    // List failures put the response code in arg1 and the message in obj, for
                    // example -3 with its text for an empty splash list.
                    msgGetAppListFail.arg1 = rspCode;
                    msgGetAppListFail.obj = msg;
                    myHandler.sendMessage(msgGetAppListFail);
                    break;
                case ConstantPool.REQUEST_CODE_GET_SPLASH_APP:
                    Message msgGetSplashAppListFail = myHandler.obtainMessage();
                    // Splash failures use code 14, kept separate from 2 so that only splash
                    // listeners hear of them.
                    msgGetSplashAppListFail.what = 14;
                    msgGetSplashAppListFail.arg1 = rspCode;
                    msgGetSplashAppListFail.obj = msg;
                    myHandler.sendMessage(msgGetSplashAppListFail);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 向各监听器分发结果的handler，内部以弱引用持有AppSDK
     */
    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler {
        /**
         * If the referenced AppSDK has been cleared, handleMessage drops the message without
         * calling any listener.
         */
        WeakReference<AppSDK> weakReference;

        MyHandler(AppSDK appSDK) {
            weakReference = new WeakReference<>(appSDK);
        }

        /**
         * Runs on the Looper captured when the handler was built, so every listener callback
         * arrives on that thread regardless of which worker thread finished the request.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() == null) {
                return;
            }
            // Message codes: 1 and 2 are list success and failure, 13 and 14 splash success and
            // failure, and 3 to 12 are event success and failure pairs.
            switch (msg.what) {
                case 1://app.list.success
                    // Unchecked cast; obj was set from getDatalist in onSucc, so it is that list
                    // as parsed.
                    List<AppInfo> appInfoList = (List<AppInfo>) msg.obj;
                    if (appListGetListeners != null) {
                        for (AppListGetListener appListGetListener : appListGetListeners) {
                            appListGetListener.getAppListSuccess(appInfoList);
                        }
                    }
                    break;
                case 13://splash.app.success
                    // obj is the single AppInfo taken from element 0 in onSucc.
                    AppInfo appInfo = (AppInfo) msg.obj;
                    if (splashAppGetListeners != null) {
                        for (SplashAppGetListener splashAppGetListener : splashAppGetListeners) {
                            splashAppGetListener.onGetSplashAppSuccess(appInfo);
                        }
                    }
                    break;
                case 2://app.list.fail
                    if (appListGetListeners != null) {
                        for (AppListGetListener appListGetListener : appListGetListeners) {
                            // arg1 holds the response code and obj the message string, as set in
                            // onFail.
                            appListGetListener.getAppListFail(msg.arg1, (String) msg.obj);
                        }
                    }
                    break;
                case 14:
                    if (splashAppGetListeners != null) {
                        for (SplashAppGetListener splashAppGetListener : splashAppGetListeners) {
                            // Same arg1 and obj layout as code 2, sent to splash listeners
                            // instead.
                            splashAppGetListener.onGetSplashAppFail(msg.arg1, (String) msg.obj);
                        }
                    }
                    break;
                case 3://app.show
                    if (dotListeners != null) {
                        for (AppDotListener appDotListener : dotListeners) {
                            // Event successes carry the package name in obj, not in a Bundle.
                            appDotListener.dotSuccess((String) msg.obj, AppDotType.APP_SHOW);
                        }
                    }
                    break;
                case 4://app.show
                    if (dotListeners != null) {
                        // Event failures read the package name and message from the Bundle keys
                        // written in onFail.
                        Bundle data = msg.getData();
                        String packageName = data.getString("key");
                        String failMsg = data.getString("msg");
                        for (AppDotListener appDotListener : dotListeners) {
                            appDotListener.dotFail(packageName, AppDotType.APP_SHOW, failMsg);
                        }
                    }
                    break;
                case 5://app.click
                    if (dotListeners != null) {
                        for (AppDotListener appDotListener : dotListeners) {
                            // Click success, sent with the same package-name payload as a show
                            // success.
                            appDotListener.dotSuccess((String) msg.obj, AppDotType.APP_CLICK);
                        }
                    }
                    break;
                case 6://app.click
                    if (dotListeners != null) {
                        Bundle data = msg.getData();
                        String packageName = data.getString("key");
                        String failMsg = data.getString("msg");
                        for (AppDotListener appDotListener : dotListeners) {
                            appDotListener.dotFail(packageName, AppDotType.APP_CLICK, failMsg);
                        }
                    }
                    break;
                case 7://app.download.finish
                    if (dotListeners != null) {
                        for (AppDotListener appDotListener : dotListeners) {
                            // Download-finished success; obj is the package name passed to
                            // doDotAppDownloadFinish.
                            appDotListener.dotSuccess((String) msg.obj, AppDotType.APP_DOWNLOAD_FINISH);
                        }
                    }
                    break;
                case 8://app.download.finish
                    if (dotListeners != null) {
                        Bundle data = msg.getData();
                        String packageName = data.getString("key");
                        String failMsg = data.getString("msg");
                        for (AppDotListener appDotListener : dotListeners) {
                            // Download-finished failure; the message is the server's text or the
                            // fixed local one for an empty body.
                            appDotListener.dotFail(packageName, AppDotType.APP_DOWNLOAD_FINISH, failMsg);
                        }
                    }
                    break;
                case 9://app.install.finish
                    if (dotListeners != null) {
                        for (AppDotListener appDotListener : dotListeners) {
                            // Install-finished success, dispatched as APP_INSTALL_FINISH.
                            appDotListener.dotSuccess((String) msg.obj, AppDotType.APP_INSTALL_FINISH);
                        }
                    }
                    break;
                case 10://app.install.finish
                    if (dotListeners != null) {
                        Bundle data = msg.getData();
                        String packageName = data.getString("key");
                        String failMsg = data.getString("msg");
                        for (AppDotListener appDotListener : dotListeners) {
                            // Install-finished failure, read from the same Bundle keys as the
                            // other event failures.
                            appDotListener.dotFail(packageName, AppDotType.APP_INSTALL_FINISH, failMsg);
                        }
                    }
                    break;
                case 11://app.open
                    if (dotListeners != null) {
                        for (AppDotListener appDotListener : dotListeners) {
                            // Open success, dispatched as APP_OPEN.
                            appDotListener.dotSuccess((String) msg.obj, AppDotType.APP_OPEN);
                        }
                    }
                    break;
                case 12://app.open
                    if (dotListeners != null) {
                        Bundle data = msg.getData();
                        String packageName = data.getString("key");
                        String failMsg = data.getString("msg");
                        for (AppDotListener appDotListener : dotListeners) {
                            // Open failure, the last of the five event failure cases.
                            appDotListener.dotFail(packageName, AppDotType.APP_OPEN, failMsg);
                        }
                    }
                    break;
                // A Message whose what code stays 0 reaches here and is ignored.
                default:
                    break;
            }
        }
    }
}
