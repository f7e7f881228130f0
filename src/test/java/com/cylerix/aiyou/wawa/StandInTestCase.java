/*
 * Shared base for Robolectric tests that drive the real app against StandInServer. It resets the
 * session before each test and tears down screens and process-wide singletons after it, so tests
 * stay independent within one JVM. Helpers log in over plain HTTP, open screens through
 * ActivityController and record them for teardown, and read dialogs, pages and server-side
 * balances. They wait for asynchronous replies by repeatedly idling the main looper, so anything
 * that waits must go through waitFor or settle, since replies are only delivered then.
 */
package com.cylerix.aiyou.wawa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cylerix.aiyou.wawa.activity.HomeActivity;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestDoLoginByWX;
import com.cylerix.aiyou.wawa.net.InFlightRequests;
import com.cylerix.aiyou.wawa.net.SessionInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the stand-in server (started once per JVM, before
 * any app class reads the "wawa.host" setting).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestCase {

    /**
     * Static, so every subclass and test in the JVM shares one server and its data; tests set up
     * users and records directly in server.data.
     */
    protected static final StandInServer server = StandInServer.start();

    /** The screens startApp and opened made in this test, closed after it (their timers stop). */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Runs before the app's start (CatcherApplication.onCreate fetches the config): the class's server is up by then. */
    @BeforeClass
    public static void serverFirst() {
        StandInServer.start();
    }

    /** Each test starts with no session, as a fresh install: the app's session is a static singleton. */
    @Before
    public void clearSession() {
        Context context = RuntimeEnvironment.getApplication();
        SessionInfo.getInstance(context).clearInfo(context);
    }

    /** Glide, EventBus and the Volley queue are singletons that would carry the last test's app, screens and replies on. */
    @After
    public void dropSingletons() throws Exception {
        // Controllers are torn down in reverse order of opening, each through pause, stop and
        // destroy.
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
        screens.clear();
        Glide.tearDown();
        // The private static defaultInstance is nulled by reflection so the next
        // EventBus.getDefault builds a fresh bus without this test's subscribers.
        java.lang.reflect.Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
        InFlightRequests.drop();
    }

    /**
     * Logs the WeChat account in on the stand-in (making it if new) and keeps the session as
     * LoginActivity does; returns the session key.
     */
    protected static String login(String openid) {
        try {
            // The access token is "token-" plus the openid, e.g. openid wx-demo gives
            // access_token=token-wx-demo; both are URL-encoded.
            URL url = new URL(server.url("/api/dolls/loginByThirdAccount?openid=" + URLEncoder.encode(openid, "UTF-8")
                    + "&access_token=token-" + URLEncoder.encode(openid, "UTF-8")));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            RequestDoLoginByWX reply;
            try (InputStream in = connection.getInputStream()) {
                // A non-2xx reply makes getInputStream throw, which surfaces as an AssertionError.
                reply = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), RequestDoLoginByWX.class);
            }
            Context context = RuntimeEnvironment.getApplication();
            SessionInfo.getInstance(context).setLoginInfo(context, reply.getData());
            return reply.getData().getSessionkey();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the app as a user does (the manifest's launcher, HomeActivity). */
    protected static HomeActivity startApp() {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest; open records the controller so dropSingletons
        // destroys the screen.
        return open(HomeActivity.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Waits for the activity to start a screen of that type (skipping the others) and opens it, as Android would. */
    protected static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent[] intent = new Intent[1];
        waitFor(() -> {
            // Drains all started intents each round and keeps the last one of the requested type;
            // intents for other screens are discarded.
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().equals(type.getName())) intent[0] = next;
            }
            return intent[0] != null;
        });
        return open(type, intent[0]);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible; the controller is kept so the
        // screen can be destroyed after the test.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Taps a view and waits for the screen it starts (the launcher's own prompts on its first replies are skipped). */
    protected static Intent tap(Activity activity, int id) {
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        // Intents started earlier were drained just above, so only intents started after this
        // click are considered.
        activity.findViewById(id).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The regex matches a class name ending in .HomeCanLotteryDialogActivity or
            // .AppInstallInfoActivity in any package; any other started screen ends the wait.
            if (next != null && !next.getComponent().getClassName().matches(".*\\.(HomeCanLotteryDialog|AppInstallInfo)Activity")) started[0] = next;
            return started[0] != null;
        });
        return started[0];
    }

    /** The title of the page the stand-in serves at a url, as a web view would load it. */
    protected static String pageTitle(String url) {
        try (java.util.Scanner in = new java.util.Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter makes next return the whole stream; the title is cut from 7
            // characters past the first <title> up to the first </title>.
            String html = in.useDelimiter("\\A").next();
            return html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The title and message of the dialog shown last, as "title: message". */
    protected static String shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog without either view makes this throw NullPointerException.
        TextView title = dialog.findViewById(R.id.alertTitle);
        return title.getText() + ": " + ((TextView) dialog.findViewById(android.R.id.message)).getText();
    }

    /** The stand-in's user of an openid. */
    protected static JsonObject user(String openid) {
        return StandInServer.find(StandInServer.list(server.data, "users"), "openid", openid);
    }

    /** A user's balance on the stand-in (currency 5 娃娃币, 6 人民币). */
    protected static long balance(String openid, int currency) {
        return StandInServer.balance(user(openid), currency);
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        // Checks the condition before each 20 ms settle round. A condition that turns true after 3
        // s returns after about 150 rounds, and one that never turns true fails with "timed out"
        // on the first check past 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            settle(20);
        }
    }

    /** A text view's text, or "" while it is not on the page (a loading view stands in the content's place). */
    protected static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Waits for the page's first reply: while loading, the loading view stands in the page's place. */
    protected static void loaded(Activity activity) {
        // Done when the loading view is absent from the hierarchy or no longer VISIBLE; a page
        // that never showed it passes at once.
        waitFor(() -> activity.findViewById(R.id.pb_vary_loading) == null
                || activity.findViewById(R.id.pb_vary_loading).getVisibility() != View.VISIBLE);
    }

    /** Runs the main looper for about the given time, so replies and posted work arrive. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The do-while gives at least one idle even for 0 ms; each round idles the main looper,
        // then sleeps 10 ms so background threads can post their replies.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it; the loop still runs until
                // the time is up.
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }
}
