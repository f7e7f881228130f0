// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served by any registry): only the
// members the app calls; it renders nothing (see SimpleExoPlayer).
package com.google.android.exoplayer2.upstream;

import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Sends one sample (time, bytes, bits per second) per transfer to each listener, on its handler. */
public class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {

    private final Map<EventListener, Handler> listeners = new ConcurrentHashMap<>();

    public void addEventListener(Handler eventHandler, EventListener eventListener) {
        listeners.put(eventListener, eventHandler);
    }

    public void removeEventListener(EventListener eventListener) {
        listeners.remove(eventListener);
    }

    @Override
    public void onTransfer(long bytes, long elapsedMs) {
        // This transfer's own rate, not a smoothed estimate as in ExoPlayer: 500000 bytes in 1000
        // ms give 4000000 bits per second.
        long bitrate = bytes * 8000 / Math.max(1, elapsedMs);
        for (Map.Entry<EventListener, Handler> e : listeners.entrySet()) {
            e.getValue().post(() -> e.getKey().onBandwidthSample((int) elapsedMs, bytes, bitrate));
        }
    }
}
