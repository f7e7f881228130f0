// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served by any registry): only the
// members the app calls; it renders nothing (see SimpleExoPlayer).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

/** A Player that plays a MediaSource. */
public interface ExoPlayer extends Player {

    /** Loads the media from position 0; the states follow as BUFFERING, then READY. */
    void prepare(MediaSource mediaSource);
}
