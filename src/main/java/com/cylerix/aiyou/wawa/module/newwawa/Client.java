/*
 * Runs blocking on the caller's thread. An outer loop reopens the camera connection, and an inner
 * loop reads length-prefixed frames, queues each into the decoder with a timestamp that steps by
 * 100 ms, renders any ready output, then sleeps one interval. Returns true after an interrupt and
 * false after any exception.
 */
package com.cylerix.aiyou.wawa.module.newwawa;

import android.media.MediaCodec;

import com.cylerix.aiyou.wawa.net.HostManager;

import java.io.DataInputStream;
import java.io.EOFException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;

/**
 * 类描述：房间摄像头的拉流客户端。按 uid 连接摄像头，逐帧收 H.264（Annex-B，SPS/PPS 在流内）并送进调用方
 * 已配置、已启动的解码器，直到 listener.isInterrupt() 为真。解码器由调用方停止和释放。
 * 摄像头每次连接发一段帧，每帧前是 4 字节的帧长；一段收完就再连，按帧间隔送帧。
 */
public class Client {

    private static final String CAMERA_HOST = "p2p.wawa.example";

    private static final long FRAME_INTERVAL_MS = 100;

    public static boolean start(MediaCodec decoder, String uid, ClientVideoListener listener) {
        listener.preStart();
        boolean started = false;
        // Presentation time in microseconds. It grows only when a frame is actually queued, so
        // dropped frames leave no gap: 0, 100000, 200000 and so on.
        long pts = 0;
        try {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (!listener.isInterrupt()) {
                HttpURLConnection connection = (HttpURLConnection) new URL("http://" + HostManager.host(CAMERA_HOST)
                        + "/tutk/stream?uid=" + URLEncoder.encode(uid, "UTF-8")).openConnection();
                try (DataInputStream in = new DataInputStream(connection.getInputStream())) {
                    while (!listener.isInterrupt()) {
                        byte[] frame;
                        try {
                            // Reads the 4-byte big-endian length prefix. End of stream here means
                            // the segment is over, so the inner loop breaks and the outer loop
                            // reconnects.
                            frame = new byte[in.readInt()];
                        } catch (EOFException end) {
                            break;
                        }
                        in.readFully(frame);
                        // Waits up to 10 ms (10000 microseconds) for an input buffer. If none is
                        // free, this frame is dropped and not retried.
                        int index = decoder.dequeueInputBuffer(10000);
                        if (index >= 0) {
                            ByteBuffer buffer = decoder.getInputBuffers()[index];
                            buffer.clear();
                            buffer.put(frame);
                            decoder.queueInputBuffer(index, 0, frame.length, pts, 0);
                            pts += FRAME_INTERVAL_MS * 1000;
                        }
                        // Releases every ready output buffer with render set to true, without
                        // waiting, so decoded frames reach the decoder's surface.
                        for (int out = decoder.dequeueOutputBuffer(info, 0); out >= 0; out = decoder.dequeueOutputBuffer(info, 0)) {
                            decoder.releaseOutputBuffer(out, true);
                        }
                        if (!started) {
                            started = true;
                            // Fires once per start call, after the first frame has been read and
                            // offered to the decoder, even if that frame was dropped.
                            listener.startVideo();
                        }
                        Thread.sleep(FRAME_INTERVAL_MS);
                    }
                } finally {
                    // Disconnects on every exit from the segment, including the exception path.
                    connection.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onLoadError();
            return false;
        }
        listener.onFinish();
        return true;
    }
}
