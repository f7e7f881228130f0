// Stand-in for the UMeng social SDK (not served by any registry): a share thumbnail.
package com.umeng.socialize.media;

import android.content.Context;

/** An image from a url or from a drawable resource, kept as a url. */
public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, int resId) {
        this.url = "android.resource://" + context.getPackageName() + "/" + resId;
    }

    public String getUrl() {
        return url;
    }
}
