/*
 * Tests of BalanceLogActivity against StandInServer. Charges are made directly on the server's
 * user with a currency (5 or 6), an amount and a reason, and the screen is then opened with or
 * without the currency_type and title extras. With no extras it shows the currency 5 history, and
 * with currency_type "2" the currency 6 history. The withdrawal button opens binding or withdrawal
 * depending on the user's payee_account.
 */
package com.cylerix.aiyou.wawa.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.StandInTestCase;
import com.cylerix.aiyou.wawa.domain.BalanceLogInfo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The coin and cash histories as the home page and the Me tab open them, and the withdrawal gate. */
public class BalanceLogActivityTest extends StandInTestCase {

    private static BalanceLogActivity open(Intent intent) {
        BalanceLogActivity log = Robolectric.buildActivity(BalanceLogActivity.class, intent).setup().get();
        // while loading, the loading view stands in the list's place
        waitFor(() -> log.findViewById(R.id.lv_balance_log) != null
                && ((ListView) log.findViewById(R.id.lv_balance_log)).getCount() > 0);
        return log;
    }

    private static BalanceLogInfo row(BalanceLogActivity log, int position) {
        // Reads the row's data from the adapter, which also works for rows that are not laid out,
        // unlike getChildAt.
        return (BalanceLogInfo) ((ListView) log.findViewById(R.id.lv_balance_log)).getItemAtPosition(position);
    }

    private static Intent cashLog() {
        return new Intent().putExtra("currency_type", "2").putExtra("title", "余额历史记录");
    }

    @Test
    public void coinAndCashHistoriesShowTheirOwnChangesNewestFirst() {
        login("wx-log");
        JsonObject user = user("wx-log");
        // Three charges are made: two in currency 5 (-30, then +10) and one in currency 6 (+8);
        // the coin list must show only the two, with +10 first as the newest.
        server.charge(user, 5, -30, "房间游戏");
        server.charge(user, 6, 8, "娃娃现金抽奖");
        server.charge(user, 5, 10, "邀请好友");

        BalanceLogActivity coins = open(new Intent());
        assertEquals("娃娃币历史记录", text(coins, R.id.tv_top_title));
        assertEquals("娃娃币竞技场", text(coins, R.id.tv_tixian));
        ListView lv = coins.findViewById(R.id.lv_balance_log);
        assertEquals(2, lv.getCount());
        assertEquals("+10", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("房间游戏", row(coins, 1).getReason());
        assertEquals("-30", ((TextView) lv.getChildAt(1).findViewById(R.id.tv_amount)).getText().toString());

        // A charge made after the screen loaded appears only once onRefresh reloads the list, and
        // it then heads the list as the newest.
        server.charge(user, 5, -5, "房间游戏");
        coins.onRefresh();
        waitFor(() -> lv.getCount() == 3);
        assertEquals("-5", row(coins, 0).getAmount());

        BalanceLogActivity cash = open(cashLog());
        assertEquals("余额历史记录", text(cash, R.id.tv_top_title));
        assertEquals("申请提现", text(cash, R.id.tv_tixian));
        assertEquals(1, ((ListView) cash.findViewById(R.id.lv_balance_log)).getCount());
        assertEquals("娃娃现金抽奖", row(cash, 0).getReason());
    }

    @Test
    public void withdrawalOpensBindingUntilAnAccountIsBound() {
        login("wx-log-gate");
        JsonObject user = user("wx-log-gate");
        server.charge(user, 6, 20, "娃娃现金抽奖");
        BalanceLogActivity cash = open(cashLog());

        // The user has no payee account yet, so the button must start BindUserInfoActivity.
        cash.findViewById(R.id.tv_tixian).performClick();
        // peek leaves the intent queued so the next line can take it with getNextStartedActivity.
        waitFor(() -> shadowOf(cash).peekNextStartedActivity() != null);
        assertEquals(BindUserInfoActivity.class.getName(), shadowOf(cash).getNextStartedActivity().getComponent().getClassName());

        // Setting payee_account on the server's user object takes effect on the next request
        // without a new login, so TiXianActivity is started this time.
        user.addProperty("payee_account", "gate@example.com");
        cash.findViewById(R.id.tv_tixian).performClick();
        waitFor(() -> shadowOf(cash).peekNextStartedActivity() != null);
        assertEquals(TiXianActivity.class.getName(), shadowOf(cash).getNextStartedActivity().getComponent().getClassName());
    }
}
