// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served by any registry): only the
// members the app calls; it renders nothing (see SimpleExoPlayer).
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DataSource;

public class DefaultDashChunkSource implements DashChunkSource {

    public static final class Factory implements DashChunkSource.Factory {

        /**
         * Drops dataSourceFactory; ExoPlayer's reads the segments through it.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}
