// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served by any registry): only the
// members the app calls; it renders nothing (see SimpleExoPlayer).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

/** Reads media data. */
public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }

    /** Stand-in member: reads the whole resource and returns its length in bytes. */
    long load(Uri uri) throws IOException;
}
