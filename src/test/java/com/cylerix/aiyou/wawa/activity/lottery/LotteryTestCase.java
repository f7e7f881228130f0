/*
 * Shared base for the lottery tests. call sends a GET as any player's session and parses the JSON
 * reply. openRound adds a crowd round straight into the server's data. runUntil waits while moving
 * the main looper's clock so that timed work in the screens runs.
 */
package com.cylerix.aiyou.wawa.activity.lottery;

import com.cylerix.aiyou.wawa.StandInTestCase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** The lottery tests' helpers: other players' requests to the stand-in, and waits that let the dial turn. */
public abstract class LotteryTestCase extends StandInTestCase {

    /** A request to the stand-in as the player of that session (key=value pairs). */
    protected static JsonObject call(String path, String session, String... params) {
        try {
            // The session goes first; each pair follows as &key=value with only the value
            // URL-encoded, e.g. ("instance_id", "7") gives ?sessionkey=S&instance_id=7.
            StringBuilder url = new StringBuilder(server.url(path)).append("?sessionkey=").append(session);
            // params must hold whole pairs: with an odd count the last key has no value, and
            // reading it throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < params.length; i += 2) {
                url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            // Any I/O failure, a 4xx or 5xx reply included, fails the test instead of surfacing as
            // a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Opens a crowd lottery round on the stand-in (a stake of cost 娃娃币, drawn when need players joined); returns its id. */
    protected static String openRound(String name, int cost, int need) {
        JsonObject round = new JsonObject();
        // The id draw and the append run as one step for any other thread that locks server.
        synchronized (server) {
            round.addProperty("instance_id", server.newId());
            round.addProperty("instance_number", 1);
            round.addProperty("lottery_name", name);
            round.addProperty("cost", cost);
            round.addProperty("need", need);
            round.addProperty("color", "#7B1FA2");
            server.data.getAsJsonObject("lottery").getAsJsonArray("rounds").add(round);
        }
        return round.get("instance_id").getAsString();
    }

    /** Like waitFor, but the main looper's clock moves on too, so animations and delayed posts run. */
    protected static void runUntil(BooleanSupplier condition) {
        // The deadline is 10 s of real time; each pass moves the main looper 100 ms on its own
        // clock and then settles.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            settle(10);
        }
    }
}
