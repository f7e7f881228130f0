package com.cylerix.aiyou.wawa.net;

public class HostManager {

    public static String getRequestHost() {
        return "api.wawa.example";
    }
}
