package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in server, recommended-apps part: the partner and own app lists, the paged 360 list (also
 * the ad server's list of the telratro AppSDK), the 360 tracking endpoints and tracking links, the
 * 360 install reward, and the APK file the lists link to. Every
 * tracking call is kept in "track_log"; a user who has an install logged may claim the reward once.
 */
class RecommendApi {

    static void register(StandInServer s) {
        JsonObject seed = s.data.getAsJsonObject("recommend");
        s.route("/apk/demo.apk", call -> StandInServer.readAll(RecommendApi.class.getResourceAsStream("/stubs/demo.apk")));

        s.route("/api/promoter/getProductlistByType", call -> list(s, seed.getAsJsonArray("products")));
        s.route("/api/promoter/getProductlistForDolls", call -> list(s, seed.getAsJsonArray("dolls_products")));

        s.route("/api/third360/getTagAppList", call -> StandInServer.page(call, apps360(s, seed)));
        // The app pages this list; the AppSDK asks for at most max_size apps and must send its app_key.
        s.route("/api/third360/getTagAppListV3", call -> {
            if (call.param("max_size") == null) return StandInServer.page(call, apps360(s, seed));
            if (call.param("app_key") == null || call.param("app_key").isEmpty()) throw new StandInServer.Refused("app_key 无效");
            JsonArray all = apps360(s, seed), rows = new JsonArray();
            for (int i = 0; i < Math.min(all.size(), call.intParam("max_size", 0)); i++) rows.add(all.get(i));
            return StandInServer.datalist(rows);
        });

        // 360 tracking relayed by the server (App360DotUtil), fired by the client (the links in
        // "track"), and the client's record of what it fired (App360ClientUploadDotUtil).
        String[][] relays = {{"tkImp", "show"}, {"tkClk", "click"}, {"tkDle", "download"}, {"tkIns", "install"}, {"tkAct", "open"}};
        for (String[] relay : relays) {
            s.route("/api/third360/" + relay[0], call -> log(s, call, relay[0], relay[1]));
        }
        s.route("/360/track", call -> log(s, call, "360", call.param("event")));
        s.route("/api/third360/recordClientTkInfo", call -> log(s, call, "client", "1".equals(call.param("result")) ? call.param("type") : "failed"));

        s.route("/api/dolls/queryQualification", call -> {
            JsonObject user = call.user();
            int status = rewardStatus(s, user);
            long reward = seed.get("reward_360").getAsLong();
            JsonObject info = new JsonObject();
            info.addProperty("status_id", status);
            info.addProperty("description", status == 2 ? "奖励已领取"
                    : status == 1 ? "你已安装推荐应用，可领取" + reward + "娃娃币" : "安装推荐的应用后，可领取" + reward + "娃娃币");
            return StandInServer.ok(info);
        });
        s.route("/api/dolls/cashReward", call -> {
            JsonObject user = call.user();
            if (rewardStatus(s, user) != 1) throw new StandInServer.Refused("暂无可领取的奖励");
            s.charge(user, 5, seed.get("reward_360").getAsLong(), "应用安装奖励");
            user.addProperty("reward_360_claimed", true);
            return StandInServer.ok(null);
        });
    }

    /** 0: nothing installed through the lists yet, 1: may claim, 2: claimed. */
    private static int rewardStatus(StandInServer s, JsonObject user) {
        if (user.has("reward_360_claimed")) return 2;
        for (JsonElement e : StandInServer.list(s.data, "track_log")) {
            JsonObject entry = e.getAsJsonObject();
            if ("install".equals(entry.get("event").getAsString()) && entry.get("user_id").getAsString().equals(user.get("user_id").getAsString())) return 1;
        }
        return 0;
    }

    /** Own products with their download and icon links. */
    private static JsonObject list(StandInServer s, JsonArray products) {
        JsonArray rows = new JsonArray();
        for (JsonObject p : StandInServer.objects(products)) {
            JsonObject row = p.deepCopy();
            row.addProperty("filepath", s.url("/apk/demo.apk?package=" + p.get("package_name").getAsString()));
            row.addProperty("icon2path", s.url("/img/" + p.get("package_name").getAsString() + ".png"));
            rows.add(row);
        }
        return StandInServer.datalist(rows);
    }

    /** The 360 apps with their download, logo and tracking links. */
    private static JsonArray apps360(StandInServer s, JsonObject seed) {
        JsonArray rows = new JsonArray();
        for (JsonObject app : StandInServer.objects(seed.getAsJsonArray("apps360"))) {
            JsonObject row = app.deepCopy();
            String id = app.get("id").getAsString();
            row.addProperty("down_url", s.url("/apk/demo.apk?package=" + app.get("apkid").getAsString()));
            row.addProperty("logo_url", s.url("/img/" + id + ".png"));
            JsonObject track = new JsonObject();
            for (String event : new String[]{"show", "click", "download", "install", "open"}) {
                track.addProperty(event + "_url", s.url("/360/track?event=" + event + "&id=" + id));
            }
            row.add("track", track);
            rows.add(row);
        }
        return rows;
    }

    /** Keeps one tracking call in "track_log" with its user (if the session names one). */
    private static JsonObject log(StandInServer s, StandInServer.Call call, String via, String event) {
        JsonObject entry = new JsonObject();
        entry.addProperty("via", via);
        entry.addProperty("event", event);
        entry.addProperty("id", String.valueOf(call.param("id")));
        String userId = "";
        try {
            userId = call.user().get("user_id").getAsString();
        } catch (StandInServer.Refused e) {
            // tracking needs no login
        }
        entry.addProperty("user_id", userId);
        StandInServer.list(s.data, "track_log").add(entry);
        return StandInServer.ok(null);
    }
}
