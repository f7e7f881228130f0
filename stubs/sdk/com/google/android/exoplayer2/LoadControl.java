// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served by any registry): only the
// members the app calls; it renders nothing (see SimpleExoPlayer).
package com.google.android.exoplayer2;

/** Decides how much to buffer: the stand-in loads the whole media at once. */
public interface LoadControl {
}
