/*
 * Holds the ad-server host, the endpoint built from it, and the request codes that AppSDK uses to
 * route each response.
 */
package com.telratro.recommend.sdk;

/**
 * 常量类，保存服务地址和请求码
 */
class ConstantPool {
    // The setting "wawa.host" (host:port, plain http) points the ad server at that one server.
    private static final String HOST = System.getProperty("wawa.host") == null ? "https://adserver.example" : "http://" + System.getProperty("wawa.host");
    /**
     * List and splash requests both post here.
     */
    public static final String REQUEST_GET_APP_LIST = HOST + "/api/third360/getTagAppListV3";

    /**
     * Codes must stay distinct, since AppSDK switches on them to route responses.
     */
    public static final int REQUEST_CODE_GET_APP_LIST = 1;
    public static final int REQUEST_CODE_GET_SPLASH_APP = 2;
    public static final int REQUEST_CODE_DO_DOT_APP_SHOW = 3;
    public static final int REQUEST_CODE_DO_DOT_APP_CLICK = 4;
    public static final int REQUEST_CODE_DO_DOT_APP_DOWNLOAD = 5;
    public static final int REQUEST_CODE_DO_DOT_APP_INSTALL = 6;
    public static final int REQUEST_CODE_DO_DOT_APP_OPEN = 7;
}
