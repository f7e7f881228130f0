package com.cylerix.aiyou.wawa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.RecommendTestCase;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetRecommendAppList;
import com.cylerix.aiyou.wawa.net.HttpRequestListener;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;
import com.cylerix.aiyou.wawa.utils.AppInfoUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** R7: the installed recommended apps and what they pay, as HomeActivity opens it on the first list reply. */
public class AppInstallInfoActivityTest extends RecommendTestCase {

    @Test
    public void showsWhatEachInstalledAppPaysAndCloses() {
        login("wx-demo");
        loadConfig();
        installQuietly("com.demo.paoku", 2);
        AppInstallInfoActivity activity = Robolectric.buildActivity(AppInstallInfoActivity.class, homeOpensInstallInfo()).setup().get();
        ListView list = activity.findViewById(R.id.lv_list);
        assertEquals(3, list.getCount());
        TextView notInstalled = list.getChildAt(0).findViewById(R.id.tv_desp);
        TextView installed = list.getChildAt(2).findViewById(R.id.tv_desp);
        assertEquals("未安装", notInstalled.getText().toString());
        assertEquals("1\n娃娃币", installed.getText().toString());
        assertEquals(Color.YELLOW, installed.getCurrentTextColor());

        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }

    /** What HomeActivity does with its first recommend-list reply (code 3). */
    private static Intent homeOpensInstallInfo() {
        RequestGetRecommendAppList[] reply = new RequestGetRecommendAppList[1];
        NetworkRequestManager.getRecommendAppList(RuntimeEnvironment.getApplication(), null, new HttpRequestListener() {
            public void onStart(int requestCode, boolean showDialog) {
            }

            public <T> void onSuccess(int requestCode, T model) {
                reply[0] = (RequestGetRecommendAppList) model;
            }

            public void onFailure(String msg, int requestCode) {
            }

            public void onFinish(int requestCode) {
            }
        }, false);
        waitFor(() -> reply[0] != null);
        return new Intent().putExtra("apps", new Gson().toJson(
                AppInfoUtil.getAppStatueOld(RuntimeEnvironment.getApplication(), reply[0].getDatalist())));
    }
}
