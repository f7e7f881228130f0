/*
 * Registers the account routes on the shared server: the config file, a WeChat login that finds
 * the user by openid or else copies new_user into the users list, user info with balances for
 * currency types 5 and 6, the room list and a fixed share target; apart from config and login,
 * each route first calls call.user().
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in server, account part: WeChat login, user info, the config text files on
 * cdn.wawa.example and cdn.example, and the home page: room list, my caught dolls, the share
 * target.
 */
class AccountApi {

    static void register(StandInServer s) {
        s.route("/zhuawawa/getConfigInfo.txt", call -> StandInServer.ok(s.hosted(s.data.get("config"))).toString());

        // 微信登录：按 openid 找到或新建用户，发给新的 sessionkey（封禁的账号登录不了）
        s.route("/api/dolls/loginByThirdAccount", call -> {
            String openid = call.param("openid");
            if (openid == null || openid.isEmpty() || call.param("access_token") == null) {
                throw new StandInServer.Refused("微信授权无效");
            }
            JsonArray users = StandInServer.list(s.data, "users");
            JsonObject user = StandInServer.find(users, "openid", openid);
            if (user == null) {
                user = s.data.getAsJsonObject("new_user").deepCopy();
                user.addProperty("openid", openid);
                user.addProperty("user_id", s.newId());
                user.addProperty("nickname", "用户" + openid);
                users.add(user);
            }
            if (user.has("banned")) throw new StandInServer.Refused("该账号已被封禁");
            JsonObject login = new JsonObject();
            login.addProperty("user_id", user.get("user_id").getAsString());
            login.addProperty("nickname", user.get("nickname").getAsString());
            login.addProperty("third_token", "im-" + openid);
            login.addProperty("sessionkey", s.openSession(user));
            return StandInServer.ok(login);
        });

        s.route("/api/dolls/getUserInfo", call -> StandInServer.ok(userInfo(s, call.user())));

        s.route("/api/dolls/getDollsRoomListV2", call -> {
            call.user();
            return StandInServer.datalist(s.hosted(StandInServer.list(s.data, "rooms")));
        });

        // 邀请好友分享的目标：按 appkey 找到的本应用
        s.route("/api/promoter/getpmtproductdetails", call -> {
            call.user();
            JsonObject app = new JsonObject();
            app.addProperty("product_id", call.param("appkey"));
            app.addProperty("product_name", "抓娃娃");
            app.addProperty("package_name", "com.cylerix.aiyou.wawa");
            app.addProperty("filepath", s.url("/download/wawa.apk"));
            return StandInServer.ok(app);
        });
    }

    /** A user as UserInfo: balances as a list of {currency_type_id, currency_name, balance}. */
    static JsonObject userInfo(StandInServer s, JsonObject user) {
        JsonObject info = new JsonObject();
        info.addProperty("user_id", user.get("user_id").getAsString());
        info.addProperty("nickname", user.get("nickname").getAsString());
        info.addProperty("head_img_url", s.url("/img/head.png"));
        JsonArray balance = new JsonArray();
        for (int currency : new int[]{5, 6}) {
            JsonObject b = new JsonObject();
            b.addProperty("currency_type_id", currency);
            b.addProperty("currency_name", currency == 5 ? "娃娃币" : "余额");
            b.addProperty("balance", String.valueOf(StandInServer.balance(user, currency)));
            balance.add(b);
        }
        info.add("balance", balance);
        boolean bound = user.has("payee_account");
        info.addProperty("bindAlipay", bound);
        if (bound) info.addProperty("payeeAccount", user.get("payee_account").getAsString());
        return info;
    }
}
