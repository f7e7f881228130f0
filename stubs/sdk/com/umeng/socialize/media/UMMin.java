// Stand-in for the UMeng social SDK (not served by any registry): a WeChat mini program to share.
package com.umeng.socialize.media;

/** A WeChat mini program page to share; the constructor takes the fallback url. */
public class UMMin extends BaseMedia {

    private String path;

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Dropped here; UMeng's keeps it as the mini program's id.
     */
    public void setUserName(String userName) {
    }

    public String getPath() {
        return path;
    }
}
