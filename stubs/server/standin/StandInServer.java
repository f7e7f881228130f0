package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for every server the app talks to: api.wawa.example, cdn.wawa.example, cdn.example,
 * polling.example, 192.168.19.97:8080, adserver.example, the web pages the app
 * opens (www.baidu.com, m.kingreader.com and the data's page links), and (in the room
 * classes beside it) the MQTT broker, the claw machine and the room camera. It is not the game's
 * server: a plain in-memory server on this machine, seeded from stubs/data/standin.json, whose
 * replies are computed from the request and that state. Start it with {@link #start()}; it sets
 * the app's setting "wawa.host" to itself, so each host the code names points here.
 */
public class StandInServer {

    /** Answered for a request whose sessionkey names no user. */
    public static final String NOT_LOGGED_IN = "请先登录";

    private static StandInServer instance;

    private final Gson gson = new GsonBuilder().serializeNulls().create();

    /** The whole state, seeded from standin.json and changed by the requests. */
    public final JsonObject data;

    private final Map<String, Route> routes = new ConcurrentHashMap<>();

    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();

    private final HttpServer http;

    private int nextId = 1000;

    /** One handler for one path. */
    public interface Route {
        /** Returns a JsonElement (sent as JSON), a String (sent as text) or a byte[] (sent as a file). */
        Object handle(Call call) throws Exception;
    }

    /** Thrown to refuse a request with a failed status and this message. */
    public static class Refused extends RuntimeException {
        public Refused(String message) {
            super(message);
        }
    }

    /** One request: its path, its query and form parameters merged, and its body. */
    public class Call {
        public final String path;
        public final Map<String, String> params;
        public final byte[] body;
        public final String contentType;

        Call(String path, Map<String, String> params, byte[] body, String contentType) {
            this.path = path;
            this.params = params;
            this.body = body;
            this.contentType = contentType;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        /** The user of the request's session key, or {@link Refused} when it names none. */
        public JsonObject user() {
            String key = params.get("sessionkey");
            JsonObject user = key == null ? null : sessions.get(key);
            if (user == null) throw new Refused(NOT_LOGGED_IN);
            return user;
        }
    }

    private StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/stubs/standin.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        byte[] placeholder = readAll(StandInServer.class.getResourceAsStream("/stubs/placeholder.png"));
        route("/img/", call -> placeholder);
        pages(data);
        // the pages the code names ("pages": path to title)
        for (Map.Entry<String, JsonElement> p : data.getAsJsonObject("pages").entrySet()) page(p.getKey(), p.getValue().getAsString());
        AccountApi.register(this);
        WenbaApi.register(this);
        RecommendApi.register(this);
        LotteryApi.register(this);
        ShopApi.register(this);
        RoomApi.register(this);
        http.start();
    }

    /** Starts the one stand-in of this JVM on a free port (once) and points the app's setting at it. */
    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("wawa.host", instance.host());
        }
        return instance;
    }

    /** host:port of this server, as the app's setting takes it. */
    public String host() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    /** The full URL of a path on this server, e.g. for image and file links in replies. */
    public String url(String path) {
        return "http://" + host() + path;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    // ------------------------------------------------------------ accounts and balances

    /** Gives a user a new session key and returns it. */
    public String openSession(JsonObject user) {
        String key = "s" + newId() + Long.toHexString(System.nanoTime());
        sessions.put(key, user);
        return key;
    }

    /** The balance of a user in a currency (5 娃娃币, 6 人民币). */
    public static long balance(JsonObject user, int currency) {
        return user.getAsJsonObject("balances").get(String.valueOf(currency)).getAsLong();
    }

    /**
     * Adds delta (may be negative) to a user's balance and logs it; refuses when the balance
     * would fall below zero.
     */
    public synchronized void charge(JsonObject user, int currency, long delta, String reason) {
        long now = balance(user, currency);
        if (now + delta < 0) throw new Refused(currency == 6 ? "余额不足" : "娃娃币不足");
        user.getAsJsonObject("balances").addProperty(String.valueOf(currency), now + delta);
        JsonObject log = new JsonObject();
        log.addProperty("id", newId());
        log.addProperty("currency_type_id", currency);
        log.addProperty("amount", delta);
        log.addProperty("balance", now + delta);
        log.addProperty("reason", reason);
        log.addProperty("addtime", now());
        list(user, "balance_log").add(log);
    }

    /** A JSON array member of an object, made empty when missing. */
    public static JsonArray list(JsonObject owner, String name) {
        if (!owner.has(name)) owner.add(name, new JsonArray());
        return owner.getAsJsonArray(name);
    }

    /** The first object of an array whose field has the given value, or null. */
    public static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    // ------------------------------------------------------------ replies

    public static JsonObject ok(JsonElement data) {
        return reply(true, "", data);
    }

    private static JsonObject fail(String message) {
        return reply(false, message, null);
    }

    private static JsonObject reply(boolean success, String message, JsonElement data) {
        JsonObject status = new JsonObject();
        status.addProperty("success", success);
        status.addProperty("succeed", success ? 1 : 0);
        status.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("status", status);
        if (data != null) reply.add("data", data);
        return reply;
    }

    /** A reply with the rows under "datalist". */
    public static JsonObject datalist(JsonElement rows) {
        JsonObject reply = ok(null);
        reply.add("datalist", rows);
        return reply;
    }

    /**
     * A page of an array: the reply carries the rows under "datalist" and page {pageindex,
     * hasmore}, from the request's pageindex and pagesize.
     */
    public static JsonObject page(Call call, JsonArray all) {
        int index = Math.max(1, call.intParam("pageindex", 1));
        int size = Math.max(1, call.intParam("pagesize", 20));
        JsonArray rows = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) rows.add(all.get(i));
        JsonObject page = new JsonObject();
        page.addProperty("pageindex", index);
        page.addProperty("hasmore", index * size < all.size());
        JsonObject reply = datalist(rows);
        reply.add("page", page);
        return reply;
    }

    /** The rows of an array in reverse order, only those of a currency when given. */
    public static JsonArray newestFirst(JsonArray all, Integer currency) {
        JsonArray out = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (currency == null || o.get("currency_type_id").getAsInt() == currency) out.add(o);
        }
        return out;
    }

    /** A copy of seed data whose strings starting with "/" become links to this server. */
    public JsonElement hosted(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) {
            return new JsonPrimitive(url(e.getAsString()));
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(hosted(x));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), hosted(x.getValue()));
            return o;
        }
        return e;
    }

    /** The time now, as the replies write times. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Today's date. */
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** A plain HTML page for each page link (a path ending in .html) in the seed data, titled from its row. */
    private void pages(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) pages(x);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        for (Map.Entry<String, JsonElement> x : o.entrySet()) {
            JsonElement v = x.getValue();
            if (v.isJsonPrimitive() && v.getAsString().matches("/.*\\.html")) {
                page(v.getAsString(), (o.has("title") ? o.get("title") : o.get("product_name")).getAsString());
            } else {
                pages(v);
            }
        }
    }

    private void page(String path, String title) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
        route(path, call -> html);
    }

    // ------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = new HashMap<>();
        parseQuery(ex.getRequestURI().getRawQuery(), params);
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        }
        String path = ex.getRequestURI().getPath();
        Route route = routes.get(path);
        // A route registered with a trailing '/' answers every path below it (paths that carry values); the root page only itself.
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            if (route == null && e.getKey().length() > 1 && e.getKey().endsWith("/") && path.startsWith(e.getKey())) route = e.getValue();
        }
        Object out;
        int status = 200;
        if (route == null) {
            status = 404;
            out = fail("no such path: " + path);
        } else {
            try {
                synchronized (this) {
                    out = route.handle(new Call(path, params, body, contentType));
                }
            } catch (Refused r) {
                out = fail(r.getMessage());
            } catch (Exception e) {
                status = 500;
                out = fail(String.valueOf(e));
            }
        }
        byte[] bytes;
        String type;
        if (out instanceof byte[]) {
            bytes = (byte[]) out;
            type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
        } else if (out instanceof String) {
            bytes = ((String) out).getBytes(StandardCharsets.UTF_8);
            type = ((String) out).startsWith("<html>") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
        } else {
            bytes = gson.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                into.put(k, v);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The objects of an array (the same objects, not copies), as a list (for filtering). */
    public static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }
}
