// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served by any registry): only the
// members the app calls; it renders nothing (see SimpleExoPlayer).
package com.google.android.exoplayer2.source.dash;

/** Loads the chunks of a DASH stream. */
public interface DashChunkSource {

    /**
     * Empty here: it creates no chunk sources.
     */
    interface Factory {
    }
}
