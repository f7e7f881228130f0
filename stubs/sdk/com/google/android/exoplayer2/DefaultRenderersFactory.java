// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served by any registry): only the
// members the app calls; it renders nothing (see SimpleExoPlayer).
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {

    /**
     * Ignores the context; ExoPlayer's factory uses it to build renderers.
     */
    public DefaultRenderersFactory(Context context) {
    }
}
