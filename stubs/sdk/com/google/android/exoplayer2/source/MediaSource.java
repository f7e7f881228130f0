// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served by any registry): only the
// members the app calls; it renders nothing (see SimpleExoPlayer).
package com.google.android.exoplayer2.source;

import java.io.IOException;

/** Media to play. */
public interface MediaSource {

    /** Stand-in member: reads the whole media through the source's DataSource. */
    void load() throws IOException;
}
