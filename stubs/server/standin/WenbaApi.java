/*
 * Registers handlers that answer lesson calls from the shared wenba JSON data, returning deep
 * copies with image URLs added so that data stays unchanged; buyVideo charges the user and adds
 * the keid to the user's wenba_bought list, getVideo refuses any lesson not in that list, and
 * setTime appends to learn_log.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in server, lessons (问吧) part: the stage/grade/subject/type/edition/volume tree, the units
 * of a volume, the videos of a unit (bought or not for the session's user), buying a video with
 * 娃娃币, its play URL (bought videos only; the file is served under /video/), learning time, and the
 * older flow's /Index/AppShop/ API (tabs, units, classes) on the hosts it names.
 */
class WenbaApi {

    static void register(StandInServer s) {
        JsonObject wenba = s.data.getAsJsonObject("wenba");

        s.route("/api/qpedu/getXueDuan2CeInfo", call -> StandInServer.datalist(wenba.get("tree").deepCopy()));

        s.route("/api/qpedu/getDanYuan", call -> {
            JsonArray units = new JsonArray();
            for (JsonObject unit : StandInServer.objects(wenba.getAsJsonArray("units"))) {
                if (!unit.get("ce_id").getAsString().equals(call.param("ce_id"))) continue;
                JsonObject row = unit.deepCopy();
                row.addProperty("ke_image", s.url("/img/unit-" + unit.get("danyuan_id").getAsString() + ".png"));
                row.addProperty("video_count", String.valueOf(videos(wenba, unit.get("danyuan_attrid").getAsString()).size()));
                units.add(row);
            }
            return StandInServer.datalist(units);
        });

        s.route("/api/qpedu/getVideoList", call -> {
            JsonArray bought = StandInServer.list(call.user(), "wenba_bought");
            JsonArray rows = new JsonArray();
            for (JsonObject video : StandInServer.objects(videos(wenba, call.param("danyuan_attrid")))) {
                JsonObject row = video.deepCopy();
                row.remove("danyuan_attrid");
                row.addProperty("id", video.get("keid").getAsString());
                row.addProperty("ke_image", s.url("/img/ke-" + video.get("keid").getAsString() + ".png"));
                row.addProperty("is_buy", bought.contains(video.get("keid")) ? 1 : 0);
                rows.add(row);
            }
            return StandInServer.datalist(rows);
        });

        // 用娃娃币购买：扣除课程售价，记入已购课程
        s.route("/api/qpedu/buyVideo", call -> {
            JsonObject user = call.user();
            JsonObject video = StandInServer.find(wenba.getAsJsonArray("videos"), "keid", String.valueOf(call.param("keid")));
            if (video == null) throw new StandInServer.Refused("课程不存在");
            JsonArray bought = StandInServer.list(user, "wenba_bought");
            if (bought.contains(video.get("keid"))) throw new StandInServer.Refused("您已购买此课程");
            s.charge(user, 5, -video.get("money").getAsLong(), "购买课程：" + video.get("ke_title").getAsString());
            bought.add(video.get("keid"));
            return StandInServer.ok(null);
        });

        s.route("/api/qpedu/getVideo", call -> {
            JsonArray bought = StandInServer.list(call.user(), "wenba_bought");
            JsonObject video = StandInServer.find(wenba.getAsJsonArray("videos"), "info_key", String.valueOf(call.param("info_key")));
            if (video == null || !bought.contains(video.get("keid"))) throw new StandInServer.Refused("请先购买此课程");
            JsonObject data = new JsonObject();
            data.addProperty("play_url", s.url("/video/" + video.get("info_key").getAsString() + ".mp4"));
            return StandInServer.ok(data);
        });

        // Every path under /video/ gets the same 262144 zero bytes, whatever file it names, so a
        // client gets no playable video here, unlike a real server, which would send the named
        // file.
        s.route("/video/", call -> new byte[256 * 1024]);

        // 学习时长：记入用户的学习记录
        s.route("/api/qpedu/setTime", call -> {
            JsonObject log = new JsonObject();
            for (String key : new String[]{"keid", "start_time", "end_time"}) log.addProperty(key, call.param(key));
            StandInServer.list(call.user(), "learn_log").add(log);
            return StandInServer.ok(null);
        });

        // 旧版问吧：参数在路径里，/Index/AppShop/<接口>/<名>/<值>/...
        JsonObject old = wenba.getAsJsonObject("old");
        s.route("/Index/AppShop/get_cate_type/", call -> StandInServer.ok(old.get("tabs").deepCopy()));
        s.route("/Index/AppShop/get_unit_by_type/", call -> {
            Map<String, String> p = pathParams(call.path);
            JsonArray units = new JsonArray();
            for (JsonObject unit : StandInServer.objects(old.getAsJsonArray("units"))) {
                if (!unit.get("cate_type_id").getAsString().equals(p.get("cate_type_id")) || !unit.get("ce").getAsString().equals(p.get("ce"))) continue;
                JsonObject row = unit.deepCopy();
                row.addProperty("unit_img_url", s.url("/img/old-unit.png"));
                units.add(row);
            }
            return StandInServer.ok(units);
        });
        s.route("/Index/AppShop/get_ke_by_unit/", call -> {
            JsonArray classes = new JsonArray();
            for (JsonObject ke : StandInServer.objects(old.getAsJsonArray("classes"))) {
                if (!ke.get("unit_title").getAsString().equals(pathParams(call.path).get("unit_title"))) continue;
                JsonObject row = ke.deepCopy();
                row.addProperty("x_url", s.url("/img/old-ke-" + ke.get("ke_id").getAsString() + ".png"));
                classes.add(row);
            }
            return StandInServer.ok(classes);
        });
    }

    private static JsonArray videos(JsonObject wenba, String danyuanAttrid) {
        JsonArray videos = new JsonArray();
        for (JsonElement video : wenba.getAsJsonArray("videos")) {
            if (video.getAsJsonObject().get("danyuan_attrid").getAsString().equals(danyuanAttrid)) videos.add(video);
        }
        return videos;
    }

    /** The name/value pairs after the API name: .../get_unit_by_type/subject_id/7/ce/上册 (a name may have no value). */
    private static Map<String, String> pathParams(String path) {
        String[] parts = path.split("/");
        Map<String, String> params = new HashMap<>();
        for (int i = 4; i < parts.length; i += 2) params.put(parts[i], i + 1 < parts.length ? parts[i + 1] : "");
        return params;
    }
}
