/*
 * Starts the app with no session, follows a tab click to LoginActivity, and signs in through
 * UMShareAPI, which takes its openid from a system property the test sets. It checks the saved
 * SessionInfo, the home fragment texts after login, the dialog a banned account gets, and the
 * toast when no openid is set. The property is cleared after every test, so one test's sign-in
 * cannot carry into the next.
 */
package com.cylerix.aiyou.wawa.activity;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.StandInTestCase;
import com.cylerix.aiyou.wawa.net.SessionInfo;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static com.cylerix.aiyou.wawa.fragment.HomeFragementTest.homeText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** WeChat login, from the app's start without a session. */
public class LoginActivityTest extends StandInTestCase {

    @After
    public void signOutOfWeChat() {
        System.clearProperty(UMShareAPI.OPENID_PROPERTY);
    }

    private static String session() {
        // Reads the session key that SessionInfo keeps for the application; an empty key means
        // nobody is logged in.
        return SessionInfo.getInstance(RuntimeEnvironment.getApplication()).getSessionkey();
    }

    @Test
    public void aNewUserTapsATabLogsInWithWeChatAndSeesTheirHome() {
        HomeActivity start = startApp();
        start.findViewById(R.id.tab_home).performClick();
        // The start screen finishes as soon as a tab needs a login.
        assertTrue(start.isFinishing());
        LoginActivity login = opened(start, LoginActivity.class);
        login.findViewById(R.id.tv_xieyi).performClick();
        // The agreement link opens CommonWebActivity; the title of the page at its url is
        // compared.
        assertEquals("用户协议与隐私条款", pageTitle(opened(login, CommonWebActivity.class).getIntent().getStringExtra("url")));

        // The openid must be set before the click, because the sign-in reads it when the button is
        // pressed.
        System.setProperty(UMShareAPI.OPENID_PROPERTY, "wx-c2");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertFalse(TextUtils.isEmpty(session()));
        HomeActivity home = opened(login, HomeActivity.class);
        home.findViewById(R.id.tab_home).performClick();
        waitFor(() -> homeText(home, R.id.tv_name).equals("用户wx-c2"));
        // The user id saved locally matches the server's record, and a new user sees balances of
        // 100 and 0.
        assertEquals(user("wx-c2").get("user_id").getAsString(), SessionInfo.getInstance(home).getUserID());
        assertEquals("100", homeText(home, R.id.tv_balance_value_1));
        assertEquals("0", homeText(home, R.id.tv_balance_value_2));
    }

    @Test
    public void aLoginTheServerRefusesShowsLoginFailed() {
        JsonObject banned = new JsonObject();
        banned.addProperty("openid", "wx-banned");
        banned.addProperty("user_id", server.newId());
        banned.addProperty("nickname", "封禁用户");
        banned.addProperty("banned", true);
        // The banned record is added under the server's lock, because the server reads the same
        // data from the threads that serve requests.
        synchronized (server) {
            StandInServer.list(server.data, "users").add(banned);
        }
        HomeActivity start = startApp();
        start.findViewById(R.id.tab_me).performClick();
        LoginActivity login = opened(start, LoginActivity.class);
        System.setProperty(UMShareAPI.OPENID_PROPERTY, "wx-banned");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("登录失败: 该账号已被封禁", shownDialog());
        // A refused login keeps the login screen open and saves no session.
        assertFalse(login.isFinishing());
        assertTrue(TextUtils.isEmpty(session()));
    }

    @Test
    public void aCancelledWeChatSignInTakesTheSpinnerAway() {
        HomeActivity start = startApp();
        start.findViewById(R.id.tab_me).performClick();
        LoginActivity login = opened(start, LoginActivity.class);
        // No openid property is set, so the sign-in is cancelled: a toast appears and the spinner
        // dialog closes.
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "取消授权".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
