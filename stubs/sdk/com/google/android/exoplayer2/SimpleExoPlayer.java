// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served by any registry): only the
// members the app calls. It renders nothing: prepare() reads the media once through its data
// source (so a bandwidth meter given to it hears of the transfer), then the player "plays" for
// DURATION_MS on the clock, reporting the states (BUFFERING, READY, ENDED, IDLE after stop) and the
// positions a real player would, on the looper it was made on.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {

    /** How long every media plays. */
    public static final long DURATION_MS = 60000;

    private final Handler handler = new Handler();
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable end = () -> setState(STATE_ENDED);
    private MediaSource source;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    /** The position at the clock time {@link #since}. */
    private long position;
    private long since;

    SimpleExoPlayer() {
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        MediaSource loading = source = mediaSource;
        position = 0;
        setState(STATE_BUFFERING);
        for (EventListener l : listeners) l.onLoadingChanged(true);
        new Thread(() -> {
            IOException error = null;
            try {
                loading.load();
            } catch (IOException e) {
                error = e;
            }
            IOException failure = error;
            handler.post(() -> {
                if (source != loading) return;
                for (EventListener l : listeners) l.onLoadingChanged(false);
                if (failure == null) {
                    setState(STATE_READY);
                } else {
                    source = null;
                    setState(STATE_IDLE);
                    for (EventListener l : listeners) l.onPlayerError(new ExoPlaybackException(failure));
                }
            });
        }, "stand-in player").start();
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        fold();
        this.playWhenReady = playWhenReady;
        changed();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        fold();
        position = Math.max(0, Math.min(DURATION_MS, positionMs));
        for (EventListener l : listeners) l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        if (state == STATE_ENDED) {
            setState(STATE_READY);
        } else {
            planEnd();
        }
        for (EventListener l : listeners) l.onSeekProcessed();
    }

    /**
     * Ignores windowIndex, so every seek lands in the one window, while ExoPlayer seeks into the
     * window given.
     */
    @Override
    public void seekTo(int windowIndex, long positionMs) {
        seekTo(positionMs);
    }

    @Override
    public void stop() {
        source = null;
        if (state != STATE_IDLE) setState(STATE_IDLE);
    }

    @Override
    public void release() {
        source = null;
        handler.removeCallbacks(end);
        listeners.clear();
    }

    @Override
    public int getCurrentWindowIndex() {
        return 0;
    }

    /**
     * Always DURATION_MS, whatever the media; ExoPlayer reports the media's own duration, or
     * C.TIME_UNSET while that is unknown.
     */
    @Override
    public long getDuration() {
        return DURATION_MS;
    }

    @Override
    public long getCurrentPosition() {
        return Math.min(DURATION_MS, position + (playing() ? SystemClock.uptimeMillis() - since : 0));
    }

    @Override
    public long getContentPosition() {
        return getCurrentPosition();
    }

    private boolean playing() {
        return playWhenReady && state == STATE_READY;
    }

    /** Takes the position played so far, so the clock counts from now. */
    private void fold() {
        position = getCurrentPosition();
        since = SystemClock.uptimeMillis();
    }

    private void setState(int state) {
        fold();
        this.state = state;
        changed();
    }

    /** Tells the listeners of the state and plans the end of the media. */
    private void changed() {
        planEnd();
        for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, state);
    }

    private void planEnd() {
        handler.removeCallbacks(end);
        if (playing()) handler.postDelayed(end, DURATION_MS - position);
    }
}
