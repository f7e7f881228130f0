// Stand-in for the UMeng social SDK (not served by any registry): sharing. Nothing leaves the
// device; the last share is kept for getLastShared().
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMedia;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Shares one item to the chosen platforms; {@link #getLastShared()} tells what was shared last. */
public class ShareAction {

    private static volatile ShareAction lastShared;

    private BaseMedia media;
    private List<SHARE_MEDIA> platforms = Collections.emptyList();

    /**
     * Drops the activity, which UMeng's ShareAction needs to show its share board.
     */
    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(BaseMedia media) {
        this.media = media;
        return this;
    }

    /** The platforms offered by {@link #open()}. */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = Arrays.asList(platforms);
        return this;
    }

    /** The platform {@link #share()} shares to. */
    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platforms = Collections.singletonList(platform);
        return this;
    }

    /** Shares to the display list. */
    public void open() {
        share();
    }

    /** Shares to the platforms set, recording this share. */
    public void share() {
        Log.i("ShareAction", "share " + (media == null ? null : media.getUrl()) + " to " + platforms);
        lastShared = this;
    }

    public BaseMedia getMedia() {
        return media;
    }

    public List<SHARE_MEDIA> getPlatforms() {
        return platforms;
    }

    /** The last share opened or sent, or null. */
    public static ShareAction getLastShared() {
        return lastShared;
    }
}
