/*
 * Lazily created singleton that owns at most one android.media.MediaPlayer. play releases any
 * current player before creating a new one, resume and pause act only from the matching state, and
 * stop releases the player.
 */
package com.cylerix.aiyou.wawa.module.support.avchat;

import android.content.Context;

/**
 * 类描述：房间背景音（单例）：播放 raw 资源，随页面继续、暂停、停止
 */
public class MediaPlayer {

    private static MediaPlayer instance;

    private android.media.MediaPlayer player;

    public static synchronized MediaPlayer getInstance() {
        if (instance == null) {
            instance = new MediaPlayer();
        }
        return instance;
    }

    public void play(Context context, int rawResId, boolean looping) {
        stop();
        // create returns null when the resource cannot be prepared. Nothing plays then, and later
        // calls do nothing.
        player = android.media.MediaPlayer.create(context, rawResId);
        if (player != null) {
            player.setLooping(looping);
            player.start();
        }
    }

    public void resume() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            // Setting the field to null after release keeps resume and pause from touching a
            // released player.
            player = null;
        }
    }
}
