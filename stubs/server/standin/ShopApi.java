package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in server, shop and money part: coin-shop products, exchange (charges 娃娃币, makes an
 * order with a card), orders, balance log, Alipay binding, withdrawal with its fee, the Weishi
 * text file and screenshot upload, and the app update check with a small APK to download.
 */
public class ShopApi {

    /** An empty zip archive: the "APK" the update offers. */
    public static final byte[] APK = {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    static void register(StandInServer s) {
        JsonObject shop = s.data.getAsJsonObject("shop");

        s.route("/api/dolls/getProductList", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : StandInServer.objects(shop.getAsJsonArray("products"))) list.add(product(s, p));
            return StandInServer.page(call, list);
        });
        s.route("/api/dolls/getProductInfo", call -> StandInServer.ok(product(s, findProduct(shop, call.param("product_id")))));

        // 兑换：扣娃娃币（不足时拒绝），生成订单，卡密放在订单项的 purchase_desc 里
        s.route("/api/dolls/buy", call -> {
            JsonObject user = call.user();
            JsonObject p = findProduct(shop, call.param("product_id"));
            String price = p.get(p.get("is_discount").getAsInt() == 1 ? "discount_price" : "price").getAsString();
            s.charge(user, 5, -Long.parseLong(price), "兑换" + p.get("product_name").getAsString());
            String number = "SO" + System.currentTimeMillis() + s.newId();
            JsonObject card = new JsonObject();
            card.addProperty("card_password", "CARD-" + Long.toHexString(number.hashCode() & 0xffffffL).toUpperCase() + s.newId());
            card.add("url", s.hosted(p.get("card_url")));
            JsonObject item = new JsonObject();
            item.addProperty("product_id", p.get("product_id").getAsString());
            item.addProperty("purchase_name", p.get("product_name").getAsString());
            item.addProperty("purchase_fee", price);
            item.addProperty("purchase_pic1", s.url(p.get("desc_pic").getAsString()));
            item.addProperty("purchase_desc", card.toString());
            JsonObject order = new JsonObject();
            order.addProperty("order_id", s.newId());
            order.addProperty("order_number", number);
            order.addProperty("createtime", StandInServer.now());
            order.addProperty("status_id", 1);
            order.addProperty("status_name", "已完成");
            order.addProperty("product_name", p.get("product_name").getAsString());
            order.addProperty("product_image", s.url(p.get("desc_pic").getAsString()));
            order.addProperty("product_price", price);
            JsonArray items = new JsonArray();
            items.add(item);
            order.add("purchase_item_info", items);
            StandInServer.list(user, "orders").add(order);
            return StandInServer.ok(order);
        });
        s.route("/api/dolls/getOrderList", call -> StandInServer.page(call, StandInServer.newestFirst(StandInServer.list(call.user(), "orders"), null)));
        s.route("/api/dolls/queryOrderInfo", call -> {
            JsonObject order = StandInServer.find(StandInServer.list(call.user(), "orders"), "order_number", String.valueOf(call.param("order_number")));
            if (order == null) throw new StandInServer.Refused("订单不存在");
            return StandInServer.ok(order);
        });

        // currency_type "2" 是现金（余额 6），其它为娃娃币（5）
        s.route("/api/dolls/getBalanceHistory", call -> StandInServer.page(call,
                StandInServer.newestFirst(StandInServer.list(call.user(), "balance_log"), "2".equals(call.param("currency_type")) ? 6 : 5)));

        s.route("/api/dolls/bindAlipayAccount", call -> {
            JsonObject user = call.user();
            String name = call.param("payee_name");
            String account = call.param("payee_account");
            if (name == null || name.trim().isEmpty() || account == null || account.trim().isEmpty()) {
                throw new StandInServer.Refused("请填写支付宝账号和姓名");
            }
            user.addProperty("payee_name", name.trim());
            user.addProperty("payee_account", account.trim());
            return StandInServer.ok(null);
        });
        s.route("/api/dolls/calcCheckoutFee", call -> StandInServer.ok(checkout(shop, call.user(), call.param("amount"))));
        s.route("/api/dolls/checkout", call -> {
            JsonObject user = call.user();
            JsonObject info = checkout(shop, user, call.param("amount"));
            s.charge(user, 6, -info.get("amount").getAsLong(), "提现到支付宝");
            info.addProperty("description", "实际到账" + info.get("currency_amount").getAsString() + "元，预计1-3个工作日到账");
            return StandInServer.ok(info);
        });

        s.route("/config/weishi_info.txt", call -> StandInServer.ok(shop.get("weishi_info")).toString());
        // multipart：sessionkey、imei、file；每台设备（imei）只收一次
        s.route("/api/dolls/addDataForWeiShi", call -> {
            int size = multipart(call);
            JsonObject user = call.user();
            String imei = call.param("imei");
            if (imei == null || imei.isEmpty() || size == 0) throw new StandInServer.Refused("请上传截图");
            JsonArray uploads = StandInServer.list(s.data, "weishi_uploads");
            if (StandInServer.find(uploads, "imei", imei) != null) throw new StandInServer.Refused("该设备已参加过活动");
            JsonObject upload = new JsonObject();
            upload.addProperty("user_id", user.get("user_id").getAsString());
            upload.addProperty("imei", imei);
            uploads.add(upload);
            return StandInServer.ok(null);
        });

        // 升级：版本号小于最新时给出安装包地址
        s.route("/api/updater/checkAppUpdateByPackageName", call -> {
            JsonObject update = shop.getAsJsonObject("app_update");
            JsonObject info = new JsonObject();
            boolean newer = call.intParam("version_code", 0) < update.get("version_code").getAsInt();
            info.addProperty("new_version", newer ? update.get("version_code").getAsInt() : 0);
            if (newer) {
                info.addProperty("product_description", update.get("product_description").getAsString());
                info.addProperty("filepath", s.url("/download/wawa.apk"));
                info.addProperty("force_update", update.get("force_update").getAsBoolean());
            }
            return StandInServer.ok(info);
        });
        // Android's installer will not install this download, since an APK must hold at least a
        // manifest and a signature, so the update check answers as usual but no install can follow
        // it.
        s.route("/download/wawa.apk", call -> APK);
    }

    private static JsonObject findProduct(JsonObject shop, String id) {
        JsonObject p = id == null ? null : StandInServer.find(shop.getAsJsonArray("products"), "product_id", id);
        if (p == null) throw new StandInServer.Refused("商品不存在");
        return p;
    }

    /** A product as ProductInfo, with its picture as a full URL. */
    private static JsonObject product(StandInServer s, JsonObject p) {
        JsonObject out = s.hosted(p).getAsJsonObject();
        out.remove("card_url");
        return out;
    }

    /**
     * The fee of a withdrawal (in whole 元, taken from the amount): refuses an unbound account, a
     * bad amount, one below the minimum or above the balance.
     */
    private static JsonObject checkout(JsonObject shop, JsonObject user, String text) {
        if (!user.has("payee_account")) throw new StandInServer.Refused("请先绑定支付宝账号");
        JsonObject rule = shop.getAsJsonObject("checkout");
        long amount;
        try {
            amount = Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            throw new StandInServer.Refused("请输入整数金额");
        }
        long min = rule.get("min_amount").getAsLong();
        if (amount < min) throw new StandInServer.Refused("最低提现" + min + "元");
        if (amount > StandInServer.balance(user, 6)) throw new StandInServer.Refused("余额不足");
        long fee = Math.max(rule.get("min_fee").getAsLong(), (amount * rule.get("fee_percent").getAsLong() + 99) / 100);
        JsonObject info = new JsonObject();
        info.addProperty("amount", String.valueOf(amount));
        info.addProperty("fee", String.valueOf(fee));
        info.addProperty("service_fee", String.valueOf(fee));
        info.addProperty("fee_unit", "元");
        info.addProperty("currency_amount", String.valueOf(amount - fee));
        info.addProperty("description", "提现" + amount + "元，手续费" + fee + "元，实际到账" + (amount - fee) + "元");
        return info;
    }

    /** Reads the text parts of a multipart body into the call's parameters; returns the file part's size. */
    private static int multipart(StandInServer.Call call) {
        int size = 0;
        if (call.contentType == null || !call.contentType.contains("boundary=")) return 0;
        String boundary = "--" + call.contentType.substring(call.contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) continue;
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            if (part.substring(0, split).contains("filename=")) {
                size = value.length();
            } else {
                call.params.put(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return size;
    }
}
