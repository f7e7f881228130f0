/*
 * Central place where server host names are resolved; getRequestHost passes the API host through
 * the same wawa.host override as every other host.
 */
package com.cylerix.aiyou.wawa.net;

public class HostManager {

    public static String getRequestHost() {
        return host("api.wawa.example");
    }

    /**
     * The setting "wawa.host" (host:port) points every host the code names at that one server;
     * unset, each host stays as written.
     */
    public static String host(String host) {
        return System.getProperty("wawa.host", host);
    }
}
