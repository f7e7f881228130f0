// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served by any registry): only the
// members the app calls; it renders nothing (see SimpleExoPlayer).
package com.google.android.exoplayer2;

/** A playback failure: the media could not be loaded. */
public class ExoPlaybackException extends Exception {

    /**
     * Keeps no failure type, unlike ExoPlayer's, which records a source, renderer or unexpected
     * failure.
     */
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
