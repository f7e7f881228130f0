/*
 * Five tracking URLs, one per stage of an app in the list: shown, clicked, downloaded, installed
 * and opened. Each is read-only and stays null if absent.
 */
package com.cylerix.aiyou.wawa.domain;

/**
 * 类描述：360 应用的埋点地址
 */
public class TrackInfo360 {

    private String show_url;

    private String click_url;

    private String download_url;

    private String install_url;

    private String open_url;

    public String getShow_url() {
        return show_url;
    }

    public String getClick_url() {
        return click_url;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getInstall_url() {
        return install_url;
    }

    public String getOpen_url() {
        return open_url;
    }
}
