// Stand-in for the UMeng social SDK (not served by any registry): what UMWeb and UMMin share.
package com.umeng.socialize.media;

/** A shareable item: its url and title (the description and thumbnail are not kept). */
public abstract class BaseMedia {

    private final String url;
    private String title;

    protected BaseMedia(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
