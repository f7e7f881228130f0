/*
 * Walks the coin shop end to end on the test server. tapProduct opens the shop grid, clicks the
 * cell with the given name and opens the detail page from the started intent. confirmExchange taps
 * exchange and accepts the confirm dialog. Tests then read balances and orders straight from the
 * server's user record, each with a user of its own, so one test's coins and orders do not mix
 * with another's.
 */
package com.cylerix.aiyou.wawa.activity.coinshop;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.StandInTestCase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Products, exchange, orders and the bought card, as the home grid and the Me tab open them. */
public class CoinShopTest extends StandInTestCase {

    /**
     * Builds and sets up the activity from the given intent, then passes it to loaded before
     * returning it.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        loaded(activity);
        return activity;
    }

    /** Taps a product in the shop's grid and opens the detail page it starts. */
    private static ProductDetailsActivity tapProduct(String name) {
        CoinShopMainActivity shop = open(CoinShopMainActivity.class, new Intent());
        GridView grid = shop.findViewById(R.id.gv_list);
        // The grid is filled from the server's reply, and the test expects exactly three products,
        // so the loop below sees every cell.
        waitFor(() -> grid.getCount() == 3);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().equals(name)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        // The shop starts the detail page through an intent; taking that intent from the shadow
        // and building it by hand is how the next screen is reached here.
        ProductDetailsActivity detail = open(ProductDetailsActivity.class, shadowOf(shop).getNextStartedActivity());
        waitFor(() -> text(detail, R.id.tv_name).equals(name));
        return detail;
    }

    private static void confirmExchange(ProductDetailsActivity detail) {
        detail.findViewById(R.id.btn_exchange).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否现在兑换商品", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void shopListsProductsAndDetailShowsTheDiscount() {
        login("wx-shop-list");
        // The price 600 against the original 800 is the discount the detail page must show.
        ProductDetailsActivity detail = tapProduct("视频会员月卡");

        assertEquals("视频会员月卡", text(detail, R.id.tv_top_title));
        assertEquals("600娃娃币", text(detail, R.id.tv_price));
        assertEquals("800娃娃币", text(detail, R.id.tv_price_yuan));
        assertTrue(text(detail, R.id.tv_description).contains("卡密"));
    }

    @Test
    public void exchangeChargesCoinsAndShowsTheCardInTheOrder() {
        login("wx-shop-buy");
        // Set before the shop opens, so the exchange sees 1000 coins under balance key 5.
        user("wx-shop-buy").getAsJsonObject("balances").addProperty("5", 1000);
        ProductDetailsActivity detail = tapProduct("10元话费卡");
        confirmExchange(detail);
        // The detail page finishes once the exchange reply is handled, so finishing marks the
        // point where the balance and order can be read.
        waitFor(detail::isFinishing);

        assertEquals(700, balance("wx-shop-buy", 5));
        JsonObject order = StandInServer.list(user("wx-shop-buy"), "orders").get(0).getAsJsonObject();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(order.get("order_number").getAsString(), next.getStringExtra("order_number"));

        OrderDetailActivity orderPage = open(OrderDetailActivity.class, next);
        // The card text comes from a load made by the order page itself, hence the wait on its
        // prefix.
        waitFor(() -> text(orderPage, R.id.tv_card).startsWith("CARD-"));
        assertEquals("订单号：" + order.get("order_number").getAsString(), text(orderPage, R.id.tv_order_num));
        assertEquals("300娃娃币", text(orderPage, R.id.tv_product_price));
        orderPage.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) orderPage.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(orderPage, R.id.tv_card), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        orderPage.findViewById(R.id.ll_link).performClick();
        // The link row starts an intent whose data string is exactly the shown link; pageTitle
        // then reads that page and must name the product.
        assertEquals(text(orderPage, R.id.tv_link), shadowOf(orderPage).getNextStartedActivity().getDataString());
        assertEquals("10元话费卡", pageTitle(text(orderPage, R.id.tv_link)));
    }

    @Test
    public void anOrderWhoseItemTextIsNoCardShowsWithoutOne() {
        login("wx-shop-goods");
        JsonObject item = new JsonObject();
        item.addProperty("purchase_name", "大号毛绒娃娃");
        item.addProperty("purchase_desc", "实物商品，三日内发货");
        JsonObject order = new JsonObject();
        order.addProperty("order_number", "N-GOODS");
        order.add("purchase_item_info", new JsonArray());
        order.getAsJsonArray("purchase_item_info").add(item);
        // Added straight to the user's orders before the page opens, so the order page loads it by
        // its number like any other order.
        StandInServer.list(user("wx-shop-goods"), "orders").add(order);
        OrderDetailActivity page = open(OrderDetailActivity.class, new Intent().putExtra("order_number", "N-GOODS"));
        waitFor(() -> text(page, R.id.tv_product_name).equals("大号毛绒娃娃"));
        assertEquals("", text(page, R.id.tv_card));
    }

    @Test
    public void exchangeWithTooFewCoinsIsRefused() {
        login("wx-shop-poor");
        ProductDetailsActivity detail = tapProduct("大号毛绒娃娃");
        confirmExchange(detail);
        // Refused on the server: with 100 coins this product is out of reach, so nothing is
        // charged, no order is made and no page is started.
        waitFor(() -> "娃娃币不足".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(100, balance("wx-shop-poor", 5));
        assertEquals(0, StandInServer.list(user("wx-shop-poor"), "orders").size());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void orderListPagesAndOpensTheTappedOrder() {
        login("wx-shop-orders");
        JsonArray orders = StandInServer.list(user("wx-shop-orders"), "orders");
        for (int i = 1; i <= 25; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("order_number", "N" + i);
            o.addProperty("product_name", "商品" + i);
            o.addProperty("product_price", "10");
            orders.add(o);
        }
        OrderListActivity list = open(OrderListActivity.class, new Intent());
        ListView lv = list.findViewById(R.id.lv_order_list);
        // 25 orders exist but the first page holds 20; newest first, so position 0 is N25.
        waitFor(() -> lv.getCount() == 20);
        assertEquals("N25", ((com.cylerix.aiyou.wawa.domain.coinshop.OrderInfo) lv.getItemAtPosition(0)).getOrder_number());

        // Selecting the last row and reporting an idle scroll is what asks for the next page; the
        // listener is called by hand because no real scroll happens.
        lv.setSelection(19);
        settle(50);
        shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> lv.getCount() == 25);

        // After the second page, position 24 is the oldest order, N1, and the started intent
        // carries its number.
        lv.performItemClick(null, 24, 24);
        assertEquals("N1", shadowOf(list).getNextStartedActivity().getStringExtra("order_number"));
    }
}
