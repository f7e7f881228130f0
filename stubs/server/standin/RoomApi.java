package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stand-in server, room part (not the game's servers): enterDollsRoom naming the embedded MQTT
 * broker (moquette), lineUp, checkUserBalanceEnough, beginCatchDolls charging the room's cost,
 * leaveWwjRoom, the room ticker and the catch history; the room server that publishes the queue
 * (type_id 1) and the turn (type_id 2) on a room's push topic; the claw machine that takes the
 * app's commands on the control topic ({"cmd","seq","code"}: one step per command, "go" grabs and
 * answers type_id 4, caught when the claw stands on the room's "doll_at" cell); and the room
 * camera, which sends a few H.264-shaped frames (each after its 4-byte length) for a room's uid.
 * Rooms are seeded under "rooms", catches under "catches" in standin.json.
 */
class RoomApi {

    private static MqttAsyncClient machine;

    static void register(StandInServer s) {
        int port = startBrokerAndMachine(s);

        s.route("/api/dolls/enterDollsRoom", call -> {
            JsonObject user = call.user();
            JsonObject room = room(s, call);
            user.remove("ticker_last");
            String id = room.get("room_id").getAsString();
            JsonObject info = new JsonObject();
            info.addProperty("room_id", id);
            info.addProperty("pub_topic", "room/" + id + "/control");
            info.addProperty("sub_topic", "room/" + id + "/push");
            info.addProperty("target_server", "tcp://127.0.0.1:" + port);
            info.addProperty("mqtt_username", "user" + uid(user));
            info.addProperty("mqtt_password", "wawa");
            info.addProperty("mqtt_client_id", "app-" + uid(user) + "-" + s.newId());
            info.addProperty("activity_img", s.url(room.get("room_image").getAsString()));
            info.addProperty("tutk_code", room.get("tutk_code").getAsString());
            info.addProperty("tutk_code2", room.get("tutk_code2").getAsString());
            return StandInServer.ok(info);
        });

        // 1 subscribed (the queue is published again), 2 join the queue, 3 leave it
        s.route("/api/dolls/lineUp", call -> {
            String uid = uid(call.user());
            JsonObject room = room(s, call);
            JsonArray queue = StandInServer.list(room, "queue");
            if ("2".equals(call.param("type_id")) && !queue.contains(new JsonPrimitive(uid)) && !uid.equals(player(room))) {
                queue.add(uid);
            } else if ("3".equals(call.param("type_id"))) {
                leave(room, uid);
            }
            update(room);
            return StandInServer.ok(null);
        });

        s.route("/api/dolls/leaveWwjRoom", call -> {
            JsonObject room = room(s, call);
            leave(room, uid(call.user()));
            update(room);
            return StandInServer.ok(null);
        });

        s.route("/api/dolls/checkUserBalanceEnough", call -> {
            if (StandInServer.balance(call.user(), 5) < cost(room(s, call))) throw new StandInServer.Refused("娃娃币不足");
            return StandInServer.ok(null);
        });

        // the turn holder (or anyone, while the machine is free and nobody queues) starts and pays
        s.route("/api/dolls/beginCatchDolls", call -> {
            JsonObject user = call.user();
            JsonObject room = room(s, call);
            String uid = uid(user);
            boolean free = player(room) == null && StandInServer.list(room, "queue").size() == 0;
            if (!free && !(uid.equals(player(room)) && !room.has("code"))) throw new StandInServer.Refused("还没轮到你哦");
            s.charge(user, 5, -cost(room), "抓娃娃：" + room.get("room_name").getAsString());
            room.addProperty("player", uid);
            room.addProperty("code", s.newId());
            room.addProperty("seq", 0);
            room.addProperty("x", 0);
            room.addProperty("y", 0);
            JsonObject data = new JsonObject();
            data.addProperty("code", room.get("code").getAsString());
            return StandInServer.ok(data);
        });

        // the ticker: catches newer than last_id and than what this visit was already sent
        s.route("/api/stats/getRealTimeStatsDataCommon", call -> {
            JsonObject user = call.user();
            long last = Math.max(call.intParam("last_id", 0), user.has("ticker_last") ? user.get("ticker_last").getAsLong() : 0);
            JsonArray rows = new JsonArray();
            for (JsonElement e : StandInServer.list(s.data, "catches")) {
                JsonObject c = e.getAsJsonObject();
                long id = c.get("result_id").getAsLong();
                if (c.get("is_catch").getAsInt() == 1 && id > last) {
                    JsonObject who = StandInServer.find(StandInServer.list(s.data, "users"), "user_id", c.get("user_id").getAsString());
                    JsonObject row = new JsonObject();
                    row.addProperty("head_img_url", s.url("/img/head.png"));
                    row.addProperty("desc", (who == null ? "玩家" : who.get("nickname").getAsString()) + " 抓中了 " + c.get("dolls_name").getAsString());
                    rows.add(row);
                    user.addProperty("ticker_last", Math.max(id, user.has("ticker_last") ? user.get("ticker_last").getAsLong() : 0));
                }
            }
            return StandInServer.datalist(rows);
        });

        // the user's catches, newest first; with is_catch=1 only the caught ones (my dolls)
        s.route("/api/dolls/getCatchHistory", call -> {
            String uid = uid(call.user());
            JsonArray all = StandInServer.list(s.data, "catches");
            JsonArray mine = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject c = all.get(i).getAsJsonObject().deepCopy();
                if (!uid.equals(c.get("user_id").getAsString())) continue;
                if (call.param("is_catch") != null && !call.param("is_catch").equals(c.get("is_catch").getAsString())) continue;
                c.addProperty("dolls_image", s.url(c.get("dolls_image").getAsString()));
                mine.add(c);
            }
            return StandInServer.page(call, mine);
        });

        s.route("/tutk/stream", call -> {
            String uid = call.param("uid");
            JsonObject room = null;
            for (JsonObject r : StandInServer.objects(StandInServer.list(s.data, "rooms"))) {
                if (uid != null && !uid.isEmpty() && (uid.equals(r.get("tutk_code").getAsString()) || uid.equals(r.get("tutk_code2").getAsString()))) room = r;
            }
            if (room == null) throw new IllegalArgumentException("no camera " + uid);
            room.addProperty("camera_uid", uid);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            byte[] tag = uid.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < 10; i++) {
                // SPS, PPS and an IDR slice first, then non-IDR slices, each after an Annex-B start code
                byte[] head = i == 0 ? new byte[]{0, 0, 0, 1, 0x67, 0x42, 0, 0x1e, 0, 0, 0, 1, 0x68, (byte) 0xce, 0x3c, (byte) 0x80, 0, 0, 0, 1, 0x65}
                        : new byte[]{0, 0, 0, 1, 0x41};
                data.writeInt(head.length + tag.length + 1);
                data.write(head);
                data.write(tag);
                data.write(i);
            }
            return out.toByteArray();
        });
    }

    private static int startBrokerAndMachine(StandInServer s) {
        try {
            int port;
            try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
                port = free.getLocalPort();
            }
            Properties p = new Properties();
            p.setProperty("host", "127.0.0.1");
            p.setProperty("port", String.valueOf(port));
            p.setProperty("telemetry_enabled", "false");
            p.setProperty("websocket_port", "disabled");
            p.setProperty("persistence_enabled", "false");
            p.setProperty("allow_anonymous", "true");
            Server broker = new Server();
            broker.startServer(new MemoryConfig(p));
            machine = new MqttAsyncClient("tcp://127.0.0.1:" + port, "standin-machine", new MemoryPersistence());
            machine.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    try {
                        command(s, topic, new String(message.getPayload(), StandardCharsets.UTF_8));
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            // no keep-alive pings to miss on a busy machine; a dropped link comes back with its subscription
            options.setKeepAliveInterval(0);
            options.setAutomaticReconnect(true);
            options.setCleanSession(false);
            try {
                machine.connect(options).waitForCompletion();
            } catch (MqttException e) {
                // a broker just started may drop the first link on a busy machine: once more
                machine.connect(options).waitForCompletion();
            }
            machine.subscribe("room/+/control", 1).waitForCompletion();
            return port;
        } catch (IOException | MqttException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The claw machine: takes commands with the game's code and a rising seq; "go" grabs. */
    private static void command(StandInServer s, String topic, String payload) {
        synchronized (s) {
            JsonObject room = StandInServer.find(StandInServer.list(s.data, "rooms"), "room_id", topic.split("/")[1]);
            JsonObject cmd = JsonParser.parseString(payload).getAsJsonObject();
            if (room == null || !room.has("code") || !room.get("code").getAsString().equals(cmd.get("code").getAsString())
                    || cmd.get("seq").getAsInt() <= room.get("seq").getAsInt()) return;
            room.addProperty("seq", cmd.get("seq").getAsInt());
            String name = cmd.get("cmd").getAsString();
            if (name.equals("left") || name.equals("right")) room.addProperty("x", room.get("x").getAsInt() + (name.equals("right") ? 1 : -1));
            if (name.equals("up") || name.equals("down")) room.addProperty("y", room.get("y").getAsInt() + (name.equals("up") ? 1 : -1));
            if (!name.equals("go")) return;
            JsonObject at = room.getAsJsonObject("doll_at");
            boolean caught = room.get("x").getAsInt() == at.get("x").getAsInt() && room.get("y").getAsInt() == at.get("y").getAsInt();
            JsonObject c = new JsonObject();
            c.addProperty("result_id", s.newId());
            c.addProperty("user_id", player(room));
            c.addProperty("room_id", room.get("room_id").getAsString());
            c.addProperty("dolls_name", room.get("room_name").getAsString());
            c.addProperty("dolls_image", room.get("room_image").getAsString());
            c.addProperty("createtime", StandInServer.now());
            c.addProperty("is_catch", caught ? 1 : 0);
            c.addProperty("catch_desc", caught ? "抓取成功" : "抓取失败");
            c.addProperty("wawa_lottery", caught ? 1 : 0);
            StandInServer.list(s.data, "catches").add(c);
            leave(room, player(room));
            publish(room, "{\"type_id\":4,\"success\":" + caught + "}");
            update(room);
        }
    }

    /** Gives a free machine to the head of the queue; publishes the queue, then the turn. */
    private static void update(JsonObject room) {
        JsonArray queue = StandInServer.list(room, "queue");
        String next = null;
        if (player(room) == null && queue.size() > 0) {
            next = queue.remove(0).getAsString();
            room.addProperty("player", next);
        }
        room.addProperty("queue_num", queue.size());
        StringBuilder list = new StringBuilder();
        for (JsonElement e : queue) list.append(list.length() == 0 ? "" : ",").append(e.getAsString());
        publish(room, "{\"type_id\":1,\"user_list\":\"" + list + "\"}");
        if (next != null) publish(room, "{\"type_id\":2,\"user_id\":\"" + next + "\"}");
    }

    private static void leave(JsonObject room, String uid) {
        StandInServer.list(room, "queue").remove(new JsonPrimitive(uid));
        if (uid.equals(player(room))) {
            room.remove("player");
            room.remove("code");
        }
    }

    private static void publish(JsonObject room, String message) {
        try {
            machine.publish("room/" + room.get("room_id").getAsString() + "/push", message.getBytes(StandardCharsets.UTF_8), 0, false);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    private static JsonObject room(StandInServer s, StandInServer.Call call) {
        JsonObject room = StandInServer.find(StandInServer.list(s.data, "rooms"), "room_id", String.valueOf(call.param("room_id")));
        if (room == null) throw new StandInServer.Refused("房间不存在");
        return room;
    }

    private static String player(JsonObject room) {
        return room.has("player") ? room.get("player").getAsString() : null;
    }

    private static long cost(JsonObject room) {
        return Long.parseLong(room.get("cost_currency").getAsString());
    }

    private static String uid(JsonObject user) {
        return user.get("user_id").getAsString();
    }
}
