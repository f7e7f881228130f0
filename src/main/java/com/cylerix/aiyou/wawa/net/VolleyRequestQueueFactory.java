/*
 * Keeps one Volley RequestQueue for the whole process. The first getInstance call builds it, and
 * every later call returns that same queue whatever Context it passes; addToRequestQueue only
 * hands requests to it.
 */
package com.cylerix.aiyou.wawa.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 类描述：全局唯一的 Volley 请求队列
 */
public class VolleyRequestQueueFactory {

    private static VolleyRequestQueueFactory instance;

    private final RequestQueue requestQueue;

    private VolleyRequestQueueFactory(Context context) {
        // The queue is built from the application context, so it does not keep the first caller's
        // Activity alive.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleyRequestQueueFactory getInstance(Context context) {
        if (instance == null)
            instance = new VolleyRequestQueueFactory(context);
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
