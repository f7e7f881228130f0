// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served by any registry): only the
// members the app calls; it renders nothing (see SimpleExoPlayer).
package com.google.android.exoplayer2.upstream;

/** Hears of a DataSource's transfers. */
public interface TransferListener {

    /** Stand-in member: one whole transfer of the given bytes took elapsedMs. */
    void onTransfer(long bytes, long elapsedMs);
}
