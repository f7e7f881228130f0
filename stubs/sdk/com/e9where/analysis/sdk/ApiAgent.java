// Stand-in for the e9where analytics SDK (not served by any registry): page and event reporting,
// kept in memory (getEvents(), getResumedPages()); every upload succeeds.
package com.e9where.analysis.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.e9where.analysis.sdk.listener.ClientResultListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Records resumed pages and posted events in memory; listeners hear success on the main looper. */
public class ApiAgent {

    /** One posted event: its name and its parameters. */
    public static class Event {
        public final String name;
        public final Map<String, String> params;

        Event(String name, Map<String, String> params) {
            this.name = name;
            this.params = Collections.unmodifiableMap(params);
        }

        @Override
        public String toString() {
            return name + params;
        }
    }

    private static final List<Event> EVENTS = new ArrayList<>();
    private static final List<String> RESUMED_PAGES = new ArrayList<>();

    private ApiAgent() {
    }

    /** Records the resumed page by its class name. */
    public static void onResume(Context context) {
        synchronized (RESUMED_PAGES) {
            RESUMED_PAGES.add(context.getClass().getName());
        }
    }

    public static void postEventData(Context context, String name, Map<String, String> params) {
        postEventData(context, name, params, null);
    }

    /** Records the event, then tells the listener, if any, of success on the main looper. */
    public static void postEventData(Context context, String name, Map<String, String> params,
            final ClientResultListener listener) {
        Map<String, String> copy = params == null
                ? new HashMap<String, String>() : new HashMap<>(params);
        synchronized (EVENTS) {
            EVENTS.add(new Event(name, copy));
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.result(true, "");
                }
            });
        }
    }

    /** The events posted so far, oldest first. */
    public static List<Event> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    /** The class names of the pages resumed so far, oldest first. */
    public static List<String> getResumedPages() {
        synchronized (RESUMED_PAGES) {
            return new ArrayList<>(RESUMED_PAGES);
        }
    }
}
