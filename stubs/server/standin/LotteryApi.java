/*
 * Registers the lottery routes on the shared server, keeping all state in its JSON data: the
 * dials, rounds and notices under lottery, and each user's lottery_log. Balances change through
 * s.charge. joinLottery bumps the round's version and then calls s.notifyAll, which wakes any /sub
 * long-poll blocked in s.wait; the poll then replies because the round's instance_id-version code
 * no longer matches the one it was given.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Random;

/**
 * Stand-in server, lottery part: the three prize dials (娃娃币 dial that charges its cost, cash
 * draw for a caught doll ("catches"), the home page's free daily dial) with their winners lists, the cash-draw
 * log, the crowd lottery rounds (join charges the stake; a full round is drawn at once, its pool
 * goes to one joiner and the next round opens), the winner notices, the user's round history, and
 * the long-poll on polling.example (/sub?code=) that answers when a round changes.
 */
class LotteryApi {

    private static final Random random = new Random();

    /** How long a long-poll is held before it ends with a non-200 reply, as a push server's 304. */
    private static final long POLL_HOLD = 60000;

    static void register(StandInServer s) {
        JsonObject lottery = s.data.getAsJsonObject("lottery");
        JsonObject dials = lottery.getAsJsonObject("dials");
        JsonArray rounds = lottery.getAsJsonArray("rounds");

        // ---- prize dials
        dial(s, dials.getAsJsonObject("wawabi"), "getDollCoinLotteryInfo");
        dial(s, dials.getAsJsonObject("cash"), "getDollLotteryInfo");
        dial(s, dials.getAsJsonObject("home"), "getDollBeginPageLotteryInfo");

        s.route("/api/consume_lottery/joinConsumeLottery", call ->
                spin(s, dials.getAsJsonObject("wawabi"), call, call.user(), "娃娃币抽奖"));

        // 娃娃抽现金：用户抓到的每个娃娃（catches 里 wawa_lottery 为 1）抽一次，记入抽奖记录
        s.route("/api/consume_lottery/joinDollLottery", call -> {
            JsonObject user = call.user();
            JsonObject doll = StandInServer.find(StandInServer.list(s.data, "catches"), "result_id", String.valueOf(call.param("result_id")));
            if (doll == null || !doll.get("user_id").getAsString().equals(user.get("user_id").getAsString())
                    || doll.get("wawa_lottery").getAsInt() != 1) {
                throw new StandInServer.Refused("这个娃娃不能抽现金");
            }
            JsonObject reply = spin(s, dials.getAsJsonObject("cash"), call, user, "娃娃抽现金");
            doll.addProperty("wawa_lottery", 0);
            JsonObject win = reply.getAsJsonObject("data");
            JsonObject log = new JsonObject();
            log.addProperty("instance_id", win.get("instance_id").getAsString());
            log.addProperty("description", "娃娃抽现金：" + win.get("wish_language").getAsString());
            log.addProperty("room_name", doll.get("dolls_name").getAsString());
            log.addProperty("room_image", s.url(doll.get("dolls_image").getAsString()));
            log.addProperty("reward", win.get("reward").getAsString());
            log.addProperty("currency_type_id", "6");
            log.addProperty("currency_type", "元");
            log.addProperty("createtime", StandInServer.now());
            log.addProperty("reward_template", "现金");
            StandInServer.list(user, "lottery_log").add(log);
            return reply;
        });

        // 首页免费转盘每天一次：抽过后用户的 home_lottery_day 是当天
        s.route("/api/consume_lottery/dollBeginPageCanLottery", call -> {
            JsonObject can = new JsonObject();
            can.addProperty("canLottery", !StandInServer.today().equals(text(call.user(), "home_lottery_day", "")));
            return StandInServer.ok(can);
        });
        s.route("/api/consume_lottery/joinDollBeginPageLottery", call -> {
            JsonObject user = call.user();
            if (StandInServer.today().equals(text(user, "home_lottery_day", ""))) throw new StandInServer.Refused("今天已经抽过奖了");
            JsonObject reply = spin(s, dials.getAsJsonObject("home"), call, user, "首页免费抽奖");
            user.addProperty("home_lottery_day", StandInServer.today());
            return reply;
        });

        s.route("/api/consume_lottery/getConsumeLotteryList", call -> {
            JsonObject dial = null;
            for (String name : dials.keySet()) {
                if (dials.getAsJsonObject(name).get("lottery_id").getAsString().equals(call.param("lottery_id"))) dial = dials.getAsJsonObject(name);
            }
            if (dial == null) throw new StandInServer.Refused("抽奖不存在");
            JsonArray winners = StandInServer.list(dial, "winners");
            JsonArray rows = new JsonArray();
            for (int i = winners.size() - 1; i >= Math.max(0, winners.size() - 20); i--) rows.add(winners.get(i));
            return StandInServer.datalist(rows);
        });

        s.route("/api/dolls/getLotteryHistory", call -> {
            return StandInServer.page(call, StandInServer.newestFirst(StandInServer.list(call.user(), "lottery_log"), null));
        });

        // ---- crowd lottery rounds
        s.route("/api/consume_lottery/getLotteries", call -> {
            String userId = call.user().get("user_id").getAsString();
            JsonArray list = new JsonArray();
            int drawn = 0;
            for (JsonObject round : StandInServer.objects(rounds)) {
                JsonObject item = new JsonObject();
                item.addProperty("instance_id", round.get("instance_id").getAsString());
                item.addProperty("lottery_name", round.get("lottery_name").getAsString());
                item.addProperty("name", "每注" + round.get("cost").getAsInt() + "娃娃币");
                item.addProperty("upper_value", "第" + round.get("instance_number").getAsInt() + "期 "
                        + joins(round).size() + "/" + round.get("need").getAsInt() + "人");
                item.addProperty("bg_url", s.url("/img/lottery_bg.png"));
                item.addProperty("icon", s.url("/img/lottery_icon.png"));
                list.add(item);
                if (joined(round, userId) && "3".equals(status(round))) drawn++;
            }
            JsonObject data = new JsonObject();
            data.add("lotteries", list);
            data.addProperty("lottery_count", drawn);
            return StandInServer.ok(data);
        });

        s.route("/api/consume_lottery/getLotteryDetail", call -> {
            String userId = call.user().get("user_id").getAsString();
            JsonObject round = round(rounds, call.param("instance_id"));
            int need = round.get("need").getAsInt();
            int count = joins(round).size();
            JsonObject data = new JsonObject();
            data.addProperty("lottery_name", round.get("lottery_name").getAsString() + " 第" + round.get("instance_number").getAsInt() + "期");
            data.addProperty("top_url", s.url("/img/lottery_top.png"));
            data.addProperty("detail_color", round.get("color").getAsString());
            data.addProperty("rule", "每注 " + round.get("cost").getAsInt() + " 娃娃币，满 " + need
                    + " 人即开奖，<br/>奖池全部归一位幸运用户。");
            data.addProperty("html_desc", "奖池：<font color=\"#d7ff00\">" + count * round.get("cost").getAsInt()
                    + "</font> 娃娃币，已参与 " + count + "/" + need + " 人");
            data.addProperty("status_id", status(round));
            data.addProperty("is_joined", joined(round, userId));
            data.addProperty("progress", count * 100 / need);
            data.addProperty("code", code(round));
            data.add("join_human", joins(round));
            data.add("lucky_human", StandInServer.list(round, "lucky"));
            return StandInServer.ok(data);
        });

        s.route("/api/consume_lottery/joinLottery", call -> {
            JsonObject user = call.user();
            JsonObject round = round(rounds, call.param("instance_id"));
            if (!"1".equals(status(round))) throw new StandInServer.Refused("本期已停止投注");
            if (joined(round, user.get("user_id").getAsString())) throw new StandInServer.Refused("你已参与本期");
            int cost = round.get("cost").getAsInt();
            s.charge(user, 5, -cost, "拼手气抽奖投注");
            JsonArray joins = joins(round);
            JsonObject join = new JsonObject();
            join.addProperty("user_id", user.get("user_id").getAsString());
            join.addProperty("nickname", user.get("nickname").getAsString());
            join.addProperty("output", cost + "娃娃币");
            join.addProperty("dept_name", "第" + (joins.size() + 1) + "位");
            join.addProperty("seq", Long.parseLong(s.newId()));
            join.addProperty("createtime", StandInServer.now());
            joins.add(join);
            if (joins.size() >= round.get("need").getAsInt()) draw(s, rounds, round);
            round.addProperty("version", round.has("version") ? round.get("version").getAsInt() + 1 : 1);
            s.notifyAll();
            return StandInServer.ok(new JsonObject());
        });

        s.route("/api/consume_lottery/getLotteriesByUserId", call -> {
            String userId = call.user().get("user_id").getAsString();
            List<JsonObject> mine = new java.util.ArrayList<>();
            for (JsonObject round : StandInServer.objects(rounds)) {
                for (JsonObject join : StandInServer.objects(joins(round))) {
                    if (!join.get("user_id").getAsString().equals(userId)) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("seq", join.get("seq").getAsLong());
                    item.addProperty("instance_id", round.get("instance_id").getAsString());
                    item.addProperty("instance_number", "第" + round.get("instance_number").getAsInt() + "期");
                    item.addProperty("lottery_name", round.get("lottery_name").getAsString());
                    item.addProperty("desc", "投注" + join.get("output").getAsString() + "，参与 "
                            + joins(round).size() + "/" + round.get("need").getAsInt() + " 人");
                    item.addProperty("createtime", join.get("createtime").getAsString());
                    item.addProperty("lottery_status_name", statusName(status(round)));
                    item.addProperty("lucky", StandInServer.find(StandInServer.list(round, "lucky"), "user_id", userId) != null);
                    mine.add(item);
                }
            }
            mine.sort((a, b) -> Long.compare(b.get("seq").getAsLong(), a.get("seq").getAsLong()));
            JsonArray all = new JsonArray();
            mine.forEach(all::add);
            return StandInServer.page(call, all);
        });

        s.route("/api/stats/getRealTimeStatsDataByDollLottery", call -> {
            long after = call.intParam("startindex", 0);
            int count = call.intParam("count", 15);
            JsonArray rows = new JsonArray();
            for (JsonObject notice : StandInServer.objects(lottery.getAsJsonArray("notices"))) {
                if (notice.get("id").getAsLong() > after && rows.size() < count) rows.add(notice);
            }
            return StandInServer.datalist(rows);
        });

        // 长轮询：code 为 "期id-版本"，本期有变化（有人投注、开奖）时返回新的 code
        s.route("/sub", call -> {
            String code = String.valueOf(call.param("code"));
            String id = code.contains("-") ? code.substring(0, code.lastIndexOf('-')) : code;
            long end = System.currentTimeMillis() + POLL_HOLD;
            while (true) {
                JsonObject round = StandInServer.find(rounds, "instance_id", id);
                if (round != null && !code(round).equals(code)) {
                    JsonObject data = new JsonObject();
                    data.addProperty("code", code(round));
                    return StandInServer.ok(data);
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) throw new IllegalStateException("not modified");
                s.wait(left); // serve() holds the server's lock; waiting lets other requests through
            }
        });
    }

    /** A dial's resources: the wheel image, its id and the cost text. */
    private static void dial(StandInServer s, JsonObject dial, String path) {
        s.route("/api/consume_lottery/" + path, call -> {
            call.user();
            JsonObject data = new JsonObject();
            data.addProperty("lottery_id", dial.get("lottery_id").getAsString());
            data.addProperty("lottery_img", s.url("/img/dial_" + dial.get("lottery_id").getAsString() + ".png"));
            data.addProperty("cost_desc", dial.get("cost_desc").getAsString());
            data.addProperty("copyright", "本活动与设备生产商无关");
            return StandInServer.ok(data);
        });
    }

    /**
     * Spins a dial: charges its cost in 娃娃币, picks a prize by weight, pays it in the dial's
     * currency and lists the win. reward_id is the prize's index (0-based) among award_count.
     */
    private static JsonObject spin(StandInServer s, JsonObject dial, StandInServer.Call call, JsonObject user, String reason) {
        if (!dial.get("lottery_id").getAsString().equals(call.param("lottery_id"))) throw new StandInServer.Refused("抽奖不存在");
        int cost = dial.get("cost").getAsInt();
        if (cost > 0) s.charge(user, 5, -cost, reason);
        JsonArray prizes = dial.getAsJsonArray("prizes");
        JsonArray weights = dial.getAsJsonArray("weights");
        int total = 0;
        for (JsonElement w : weights) total += w.getAsInt();
        int r = random.nextInt(total);
        int index = 0;
        while (r >= weights.get(index).getAsInt()) r -= weights.get(index++).getAsInt();
        long prize = prizes.get(index).getAsLong();
        int currency = dial.get("currency").getAsInt();
        s.charge(user, currency, prize, reason + "中奖");
        String won = prize + (currency == 6 ? "元" : "娃娃币");
        JsonObject listed = new JsonObject();
        listed.addProperty("wish_language", "恭喜" + user.get("nickname").getAsString() + "抽中" + won);
        listed.addProperty("reward_id", index);
        StandInServer.list(dial, "winners").add(listed);
        JsonObject win = new JsonObject();
        win.addProperty("instance_id", s.newId());
        win.addProperty("reward_id", index);
        win.addProperty("award_count", prizes.size());
        win.addProperty("reward", String.valueOf(prize));
        win.addProperty("wish_language", "恭喜抽中" + won);
        return StandInServer.ok(win);
    }

    /** A full round: one joiner takes the pool, a notice goes out and the next round opens. */
    private static void draw(StandInServer s, JsonArray rounds, JsonObject round) {
        JsonArray joins = joins(round);
        JsonObject winner = joins.get(random.nextInt(joins.size())).getAsJsonObject();
        int bonus = round.get("cost").getAsInt() * joins.size();
        JsonObject user = StandInServer.find(StandInServer.list(s.data, "users"), "user_id", winner.get("user_id").getAsString());
        s.charge(user, 5, bonus, "拼手气抽奖中奖");
        JsonObject lucky = new JsonObject();
        lucky.addProperty("user_id", winner.get("user_id").getAsString());
        lucky.addProperty("nickname", winner.get("nickname").getAsString());
        lucky.addProperty("bonus", bonus + "娃娃币");
        lucky.addProperty("dept_name", winner.get("dept_name").getAsString());
        StandInServer.list(round, "lucky").add(lucky);
        round.addProperty("status_id", "3");
        JsonObject notice = new JsonObject();
        notice.addProperty("id", s.newId());
        notice.addProperty("msg", "恭喜" + winner.get("nickname").getAsString() + "在" + round.get("lottery_name").getAsString()
                + "第" + round.get("instance_number").getAsInt() + "期获得" + bonus + "娃娃币");
        s.data.getAsJsonObject("lottery").getAsJsonArray("notices").add(notice);
        JsonObject next = new JsonObject();
        for (String key : new String[]{"lottery_name", "cost", "need", "color"}) next.add(key, round.get(key));
        next.addProperty("instance_id", s.newId());
        next.addProperty("instance_number", round.get("instance_number").getAsInt() + 1);
        int at = 0;
        while (rounds.get(at) != round) at++;
        rounds.add(next);
        for (int i = rounds.size() - 1; i > at; i--) rounds.set(i, rounds.get(i - 1));
        rounds.set(at, next);
    }

    private static JsonObject round(JsonArray rounds, String instanceId) {
        JsonObject round = StandInServer.find(rounds, "instance_id", String.valueOf(instanceId));
        if (round == null) throw new StandInServer.Refused("没有这期抽奖");
        return round;
    }

    private static JsonArray joins(JsonObject round) {
        return StandInServer.list(round, "joins");
    }

    private static boolean joined(JsonObject round, String userId) {
        return StandInServer.find(joins(round), "user_id", userId) != null;
    }

    /** 1 等待开奖 2 开奖中 3 已开奖 4 已关闭 */
    private static String status(JsonObject round) {
        return text(round, "status_id", "1");
    }

    private static String statusName(String status) {
        return new String[]{"等待开奖", "开奖中", "已开奖", "已关闭"}[Integer.parseInt(status) - 1];
    }

    private static String code(JsonObject round) {
        return round.get("instance_id").getAsString() + "-" + (round.has("version") ? round.get("version").getAsInt() : 0);
    }

    private static String text(JsonObject o, String name, String fallback) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : fallback;
    }

}
