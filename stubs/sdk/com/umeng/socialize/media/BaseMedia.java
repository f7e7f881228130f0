// Stand-in for the UMeng social SDK (not served by any registry): what UMWeb and UMMin share.
package com.umeng.socialize.media;

/** A shareable item: its url, title, description and thumbnail. */
public abstract class BaseMedia {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    protected BaseMedia(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public UMImage getThumb() {
        return thumb;
    }
}
