// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served by any registry): only the
// members the app calls; it renders nothing (see SimpleExoPlayer).
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public class ExoPlayerFactory {

    /** A player that reports its events on the calling thread's looper. */
    public static SimpleExoPlayer newSimpleInstance(Context context, RenderersFactory renderersFactory,
            TrackSelector trackSelector, LoadControl loadControl) {
        // All four arguments are ignored; ExoPlayer's factory builds the player from them.
        return new SimpleExoPlayer();
    }
}
