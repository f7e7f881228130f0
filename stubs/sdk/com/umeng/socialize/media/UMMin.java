// Stand-in for the UMeng social SDK (not served by any registry): a WeChat mini program to share.
package com.umeng.socialize.media;

/** A WeChat mini program page to share; the constructor takes the fallback url. */
public class UMMin extends BaseMedia {

    private String path;
    private String userName;

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path;
    }

    public String getUserName() {
        return userName;
    }
}
