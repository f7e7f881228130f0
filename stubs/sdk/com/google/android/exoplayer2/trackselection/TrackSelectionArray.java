// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served by any registry): only the
// members the app calls; it renders nothing (see SimpleExoPlayer).
package com.google.android.exoplayer2.trackselection;

/** The selected tracks: none in the stand-in. */
public class TrackSelectionArray {
}
