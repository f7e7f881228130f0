// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served by any registry): only the
// members the app calls; it renders nothing (see SimpleExoPlayer).
package com.google.android.exoplayer2.trackselection;

/** Chooses the tracks to play: the stand-in plays the media as a whole. */
public abstract class TrackSelector {
}
