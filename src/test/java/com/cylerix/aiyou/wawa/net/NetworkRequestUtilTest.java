package com.cylerix.aiyou.wawa.net;

import android.content.Context;
import android.os.Looper;

import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The net layer's rules, against a local HTTP server on a free port. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRequestUtilTest {

    private HttpServer http;
    /**
     * Filled on the server's thread, hence the synchronized add; the test reads it only after
     * waitForFinish().
     */
    private final List<String> queries = new ArrayList<>();
    /**
     * Every listener callback in call order; the assertions compare its toString() with a list
     * such as [start 10, success 10, finish 10].
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The parsed reply from the last onSuccess, typed by the class argument given to doGet, here
     * BaseRequestModel.
     */
    private Object model;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the OS for a free port; the actual port is read back after start() to build
        // base.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/ok", ex -> {
            synchronized (queries) {
                queries.add(ex.getRequestURI().getRawQuery());
            }
            // The page block gives getPage() values to check: pageindex 2 and hasmore true.
            byte[] body = "{\"status\":{\"success\":true,\"succeed\":1,\"message\":\"好\"},\"page\":{\"pageindex\":2,\"hasmore\":true}}"
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        http.createContext("/bare", ex -> { // no Content-Type; "/bare/missing" answers 404 with a body
            byte[] body = "{\"status\":{\"success\":true}}".getBytes(StandardCharsets.UTF_8);
            // HttpServer matches contexts by path prefix, so /bare/missing also lands in this
            // handler and gets the 404.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().endsWith("/missing") ? 404 : 200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        http.createContext("/broken", ex -> {
            // A length of -1 sends no body, so the 500 reply is empty.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    @After
    public void stopServer() throws Exception {
        // Dropping the queue first keeps a late reply from this server out of the next test's
        // events.
        InFlightRequests.drop();
        http.stop(0);
    }

    /**
     * Only records and never throws or blocks, so the events order is exactly the order in which
     * NetworkRequestUtil calls it.
     */
    private final HttpRequestListener listener = new HttpRequestListener() {
        @Override
        public void onStart(int requestCode, boolean showProgressDialog) {
            events.add("start " + requestCode);
        }

        @Override
        public void onFinish(int requestCode) {
            events.add("finish " + requestCode);
        }

        @Override
        public <T> void onSuccess(int requestCode, T result) {
            events.add("success " + requestCode);
            model = result;
        }

        @Override
        public void onFailure(String error, int requestCode) {
            events.add("failure " + requestCode);
        }
    };

    private void waitForFinish() {
        // Waits up to 10 s. Each pass runs the main looper's pending tasks, where Volley posts its
        // replies, then sleeps 10 ms to let the network thread progress. On timeout it returns
        // quietly, and the assertions that follow fail instead.
        long end = System.currentTimeMillis() + 10000;
        while (events.stream().noneMatch(e -> e.startsWith("finish")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void getSendsCommonParametersAndDeliversTheModel() {
        Context context = RuntimeEnvironment.getApplication();
        // The session key must be set before the call, since it goes out as both sessionkey and
        // session_key.
        SessionInfo.getInstance(context).setSessionkey(context, "key1");
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", "7");

        NetworkRequestUtil.doGet(context, base + "/ok", params, 10, listener, BaseRequestModel.class, false);
        waitForFinish();

        String query = queries.get(0);
        for (String sent : new String[]{"room_id=7", "origin=android", "sessionkey=key1", "session_key=key1",
                "appkey=YOUR_APP_KEY", "version=1"}) {
            // Padding the query with & on both sides matches whole pairs only, so room_id=7 cannot
            // match room_id=70.
            assertTrue(query + " lacks " + sent, ("&" + query + "&").contains("&" + sent + "&"));
        }
        // Exactly one success falls between start and finish, and request code 10 is carried
        // through each callback.
        assertEquals("[start 10, success 10, finish 10]", events.toString());
        BaseRequestModel reply = (BaseRequestModel) model;
        assertTrue(reply.getStatus().isSuccess());
        assertEquals("好", reply.getStatus().getMessage());
        assertEquals(2, reply.getPage().getPageindex());
        assertTrue(reply.getPage().isHasmore());
    }

    @Test
    public void failedRequestReachesFailureThenFinish() {
        NetworkRequestUtil.doGet(RuntimeEnvironment.getApplication(), base + "/broken", null, 12, listener,
                BaseRequestModel.class, false);
        waitForFinish();

        // A 500 with an empty body ends in onFailure, and onFinish still follows it.
        assertEquals("[start 12, failure 12, finish 12]", events.toString());
    }

    @Test
    public void postFailureReachesFailureThenFinish() {
        NetworkRequestUtil.doPost(RuntimeEnvironment.getApplication(), base + "/broken", null, 13, listener,
                BaseRequestModel.class, false);
        waitForFinish();

        // For POST only the relative order of failure and finish is checked, not the whole list.
        assertTrue(events.toString(), events.containsAll(java.util.Arrays.asList("failure 13", "finish 13")));
        assertTrue(events.indexOf("failure 13") < events.indexOf("finish 13"));
    }

    @Test
    public void repliesWithoutAContentTypeReachTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        // Each path is tried by GET (code 14), then by POST (code 15). events is cleared between
        // requests because waitForFinish() stops at any finish entry; without the clear, the
        // second wait would return at once.
        for (String path : new String[]{"/bare", "/bare/missing"}) {
            NetworkRequestUtil.doGet(context, base + path, null, 14, listener, BaseRequestModel.class, false);
            waitForFinish();
            heard.addAll(events);
            events.clear();
            NetworkRequestUtil.doPost(context, base + path, null, 15, listener, BaseRequestModel.class, false);
            waitForFinish();
            heard.addAll(events);
            events.clear();
        }
        // Without a Content-Type, the 200 body still parses to success; the 404 still ends in
        // failure even though it has a body.
        assertEquals("[start 14, success 14, finish 14, start 15, success 15, finish 15, "
                + "start 14, failure 14, finish 14, start 15, failure 15, finish 15]", heard.toString());
    }

    @Test
    public void getValuesWithSpacesAmpersandsAndChineseArriveWhole() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HashMap<String, String> params = new HashMap<>();
        params.put("nickname", "小 明&a=b");
        // A copy is passed so that the second call gets params exactly as built here, whatever the
        // first call does to its map.
        NetworkRequestUtil.doGet(context, base + "/ok", new HashMap<>(params), 10, listener, BaseRequestModel.class, false);
        waitForFinish();
        // Cleared so that the second waitForFinish() does not return at once on the first call's
        // finish.
        events.clear();
        NetworkRequestUtilOld.doGet(context, base + "/ok", params, 11, listener, BaseRequestModel.class, false);
        waitForFinish();

        assertEquals(2, queries.size());
        for (String query : queries) {
            List<String> pairs = new ArrayList<>();
            // Pairs are split on the raw & and decoded afterwards. The value therefore arrives
            // whole only if its space, & and = were percent-encoded; otherwise it would break into
            // extra pairs.
            for (String pair : query.split("&")) pairs.add(java.net.URLDecoder.decode(pair, "UTF-8"));
            assertTrue(query, pairs.contains("nickname=小 明&a=b"));
        }
    }
}
