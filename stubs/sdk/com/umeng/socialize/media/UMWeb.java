// Stand-in for the UMeng social SDK (not served by any registry): a web page to share.
package com.umeng.socialize.media;

/** A web page to share, by its url. */
public class UMWeb extends BaseMedia {

    public UMWeb(String url) {
        super(url);
    }
}
