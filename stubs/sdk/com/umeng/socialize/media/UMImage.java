// Stand-in for the UMeng social SDK (not served by any registry): a share thumbnail.
package com.umeng.socialize.media;

import android.content.Context;

/** An image from a url or from a drawable resource (nothing is drawn). */
public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
