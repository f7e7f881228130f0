/*
 * Resets the VolleyRequestQueueFactory singleton by reflection between tests. It cancels and stops
 * the RequestQueue it holds, then nulls the instance field so the next caller builds a fresh
 * queue.
 */
package com.cylerix.aiyou.wawa.net;

import com.android.volley.RequestQueue;

import java.lang.reflect.Field;

/** Run after every Robolectric test that starts the app (its start fetches the config). */
public final class InFlightRequests {

    private InFlightRequests() {
    }

    /**
     * Volley holds a request back while an earlier one to the same URL is unanswered: a fresh
     * queue per test, so a reply the last test left undelivered holds nothing up. Its requests
     * are cancelled first: Volley delivers no cancelled request, so a reply still on the network
     * is not delivered in the next test.
     */
    public static void drop() throws Exception {
        Field queue = VolleyRequestQueueFactory.class.getDeclaredField("instance");
        queue.setAccessible(true);
        Object factory = queue.get(null);
        // Null when no queue has been built since the start or the last drop(); there is nothing
        // to cancel then.
        if (factory != null) {
            Field requests = VolleyRequestQueueFactory.class.getDeclaredField("requestQueue");
            requests.setAccessible(true);
            RequestQueue requestQueue = (RequestQueue) requests.get(factory);
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            queue.set(null, null);
        }
    }
}
