// Stand-in for the telratro data collection SDK (not served by any registry): HTTP and video
// metrics, kept in memory (getHttpUploads(), getVideoUploads()) instead of being sent.
package com.telratro.datacollection;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Keeps every HTTP and video record it is given, in order, each as its list of fields. */
public class DataCollectionSDKManager {

    private static final DataCollectionSDKManager INSTANCE = new DataCollectionSDKManager();

    private final List<List<String>> httpUploads = new ArrayList<>();
    private final List<List<String>> videoUploads = new ArrayList<>();

    private DataCollectionSDKManager() {
    }

    public static DataCollectionSDKManager getInstance() {
        return INSTANCE;
    }

    /** Nothing needs setting up: records are kept in memory. */
    public void init(Context context) {
    }

    /** Device data is not collected by this stand-in. */
    public void doCollection() {
    }

    /** Records one HTTP exchange; the callers fill fields 3 to 9 with "". */
    public synchronized void uploadHttpInfo(String startTime, String endTime, String field3,
            String field4, String field5, String field6, String field7, String field8,
            String field9, String method, String userAgent, String url, String domain,
            String contentType, String statusCode, String totalBytes, String isError,
            String errCode) {
        httpUploads.add(Arrays.asList(startTime, endTime, field3, field4, field5, field6, field7,
                field8, field9, method, userAgent, url, domain, contentType, statusCode,
                totalBytes, isError, errCode));
    }

    /** Records one video playback; the callers fill fields 3 and 4 with "". */
    public synchronized void uploadVideoInfo(String startTime, String endTime, String field3,
            String field4, String requestTime, String videoName, String bitrate,
            String playStatus, String playStartTime, String stallCount, String firstBufferTime,
            String bytes, String bufferTime, String videoType) {
        videoUploads.add(Arrays.asList(startTime, endTime, field3, field4, requestTime,
                videoName, bitrate, playStatus, playStartTime, stallCount, firstBufferTime,
                bytes, bufferTime, videoType));
    }

    /** The HTTP records so far, oldest first, each as its 18 fields. */
    public synchronized List<List<String>> getHttpUploads() {
        return new ArrayList<>(httpUploads);
    }

    /** The video records so far, oldest first, each as its 14 fields. */
    public synchronized List<List<String>> getVideoUploads() {
        return new ArrayList<>(videoUploads);
    }
}
