/*
 * Drives BindUserInfoActivity and TiXianActivity against StandInServer. It checks the toasts for
 * local validation, the user record the server keeps, and balance 6 before and after a withdrawal.
 * One test reads the private routes map through reflection, swaps in a bind route that throws, and
 * puts the old route back in finally, so later tests keep a working route.
 */
package com.cylerix.aiyou.wawa.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.StandInTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding an Alipay account and withdrawing cash, against the stand-in. */
public class MoneyTest extends StandInTestCase {

    private static String dialogMessage() {
        // Reads the latest dialog's text through android.R.id.message.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void bindRefusesEmptyFieldsThenBindsAndOpensWithdrawal() {
        login("wx-bind");
        BindUserInfoActivity bind = Robolectric.buildActivity(BindUserInfoActivity.class).setup().get();
        // The name is checked before the account: an empty form gives the name toast, and once a
        // name is filled in, the account toast.
        bind.findViewById(R.id.btn_upload_info).performClick();
        assertEquals("支付宝账号所有人姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.et_payaccount_name)).setText("王小明");
        bind.findViewById(R.id.btn_upload_info).performClick();
        assertEquals("支付宝账号不能为空", ShadowToast.getTextOfLatestToast());
        // Waits and then checks that no account was saved, so a failed validation never reached
        // the server.
        settle(200);
        assertFalse(user("wx-bind").has("payee_account"));

        ((EditText) bind.findViewById(R.id.et_pay_account)).setText("xiaoming@example.com");
        bind.findViewById(R.id.btn_upload_info).performClick();
        // A successful bind finishes the form and starts TiXianActivity.
        waitFor(bind::isFinishing);

        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(TiXianActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        JsonObject user = user("wx-bind");
        assertEquals("xiaoming@example.com", user.get("payee_account").getAsString());
        assertEquals("王小明", user.get("payee_name").getAsString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aBindThatFailsOnTheWayIsShownAndTheFormStays() throws Exception {
        login("wx-bind-down");
        java.lang.reflect.Field routes = StandInServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        // Keeps the current bind route so the finally block can restore it.
        StandInServer.Route bind = ((java.util.Map<String, StandInServer.Route>) routes.get(server)).get("/api/dolls/bindAlipayAccount");
        server.route("/api/dolls/bindAlipayAccount", call -> {
            throw new IllegalStateException("down"); // the server answers HTTP 500
        });
        try {
            BindUserInfoActivity screen = Robolectric.buildActivity(BindUserInfoActivity.class).setup().get();
            ((EditText) screen.findViewById(R.id.et_payaccount_name)).setText("王小明");
            ((EditText) screen.findViewById(R.id.et_pay_account)).setText("down@example.com");
            screen.findViewById(R.id.btn_upload_info).performClick();
            // The failure shows 获取数据失败, and the form stays open with its input.
            waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(screen.isFinishing());
        } finally {
            server.route("/api/dolls/bindAlipayAccount", bind);
        }
    }

    @Test
    public void withdrawShowsTheServersFeeAndChargesAfterConfirming() {
        login("wx-cash");
        JsonObject user = user("wx-cash");
        // Edits the server's user record directly: an account and a balance of 50 under key "6".
        user.addProperty("payee_account", "cash@example.com");
        user.getAsJsonObject("balances").addProperty("6", 50);
        TiXianActivity tixian = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        waitFor(() -> text(tixian, R.id.tv_pay_account).equals("支付宝账号：cash@example.com"));
        assertEquals("当前余额：50", text(tixian, R.id.tv_balance));

        ((EditText) tixian.findViewById(R.id.et_out)).setText("20");
        tixian.findViewById(R.id.btn_out).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Asking for 20 shows a fee of 1 and 19 received; nothing is charged until the user
        // confirms.
        assertEquals("提现20元，手续费1元，实际到账19元", dialogMessage());
        assertEquals(50, balance("wx-cash", 6));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(tixian, R.id.tv_balance).equals("当前余额：30"));
        // The full 20 is deducted (50 − 20 = 30), not the 19 received.
        assertEquals(30, balance("wx-cash", 6));
        assertTrue(dialogMessage().startsWith("申请提现成功!实际到账19元"));
        // The amount field is cleared after a successful request.
        assertEquals("", text(tixian, R.id.et_out));
    }

    @Test
    public void withdrawRefusesEmptyTooSmallAndTooLargeAmounts() {
        login("wx-cash-no");
        JsonObject user = user("wx-cash-no");
        user.addProperty("payee_account", "no@example.com");
        user.getAsJsonObject("balances").addProperty("6", 50);
        TiXianActivity tixian = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        waitFor(() -> tixian.findViewById(R.id.btn_out) != null);
        tixian.findViewById(R.id.btn_out).performClick();
        assertEquals("提现余额不能为空", ShadowToast.getTextOfLatestToast());

        // Each pair is an amount and its expected toast: 5 is below the minimum, and 60 is more
        // than the balance of 50.
        for (String[] amount : new String[][]{{"5", "最低提现10元"}, {"60", "余额不足"}}) {
            ((EditText) tixian.findViewById(R.id.et_out)).setText(amount[0]);
            tixian.findViewById(R.id.btn_out).performClick();
            waitFor(() -> amount[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(50, balance("wx-cash-no", 6));
        // No confirmation AlertDialog was shown for any refused amount.
        assertEquals(0, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count());
    }
}
