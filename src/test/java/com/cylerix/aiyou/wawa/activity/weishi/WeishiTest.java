/*
 * Tests the Weishi gift flow against the server's shop data. It covers the gift page fetch and the
 * check that Weishi is installed before moving on. It follows the second page receiving
 * page_two_desp, the pick of a screenshot from the gallery and its upload with the device id. The
 * server then stores the upload under that IMEI and the user. The first test removes weishi_info
 * to reach the empty-reply path and restores it in finally, because server.data is shared with the
 * other tests.
 */
package com.cylerix.aiyou.wawa.activity.weishi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.StandInTestCase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Weishi gift page, the screenshot upload and its success page. */
public class WeishiTest extends StandInTestCase {

    @Test
    public void aGiftPageReplyWithoutItsTextShowsTheRetryView() {
        JsonObject shop = server.data.getAsJsonObject("shop");
        // remove hands back the element, so the finally block can put the same object back.
        JsonElement info = shop.remove("weishi_info");
        try {
            login("wx-weishi-empty");
            WeiShiDespActivity desp = Robolectric.buildActivity(WeiShiDespActivity.class).setup().get();
            // A reply without weishi_info shows this message in the retry view.
            waitFor(() -> "获取到的数据为空".equals(text(desp, R.id.tv_vary_message)));
        } finally {
            shop.add("weishi_info", info);
        }
    }

    @Test
    public void giftNeedsWeishiThenTheScreenshotIsUploaded() {
        login("wx-weishi");
        WeiShiDespActivity desp = Robolectric.buildActivity(WeiShiDespActivity.class).setup().get();
        // tv_desp is absent until the page content replaces the loading view, so the wait first
        // checks it exists, then checks for non-empty text.
        waitFor(() -> desp.findViewById(R.id.tv_desp) != null
                && ((TextView) desp.findViewById(R.id.tv_desp)).getText().length() > 0);
        TextView tv = desp.findViewById(R.id.tv_desp);
        JsonObject info = server.data.getAsJsonObject("shop").getAsJsonObject("weishi_info");
        assertEquals(info.get("page_one_desp").getAsString(), tv.getText().toString());

        // Without the package, the click shows a dialog naming the missing app, and no activity is
        // started.
        desp.findViewById(R.id.btn_get_gift).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("检测到您还没有安装应用：微视，请安装应用 后再试", message.getText().toString());
        assertNull(shadowOf(desp).getNextStartedActivity());
        // Registering com.tencent.weishi with the shadow package manager makes the next click pass
        // the check.
        PackageInfo weishi = new PackageInfo();
        weishi.packageName = "com.tencent.weishi";
        shadowOf(desp.getPackageManager()).installPackage(weishi);
        desp.findViewById(R.id.btn_get_gift).performClick();
        Intent next = shadowOf(desp).getNextStartedActivity();
        assertEquals(info.get("page_two_desp").getAsString(), next.getStringExtra("desp"));

        WeishiUploadInfoActivity upload = Robolectric.buildActivity(WeishiUploadInfoActivity.class, next).setup().get();
        assertEquals(info.get("page_two_desp").getAsString(), ((TextView) upload.findViewById(R.id.tv_desp)).getText().toString());
        // Uploading before choosing a picture only shows a toast.
        upload.findViewById(R.id.btn_upload).performClick();
        assertEquals("请点击图片选择照片", ShadowToast.getTextOfLatestToast());

        // 从相册选一张截图
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        upload.findViewById(R.id.iv_add_pic).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/1");
        // A real 60×100 PNG is encoded and registered as the content of the picture's uri, so when
        // the activity reads the pick result it gets decodable image bytes.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(upload.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

        // The permission and device id are set before upload, because the server keeps the upload
        // under this id as imei, and the lookup below finds it by that id.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) upload.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("860000000000001");
        upload.findViewById(R.id.btn_upload).performClick();
        // The page finishes once the upload reply is handled, and then it has started the success
        // page.
        waitFor(upload::isFinishing);

        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(WeishiUploadSuccActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        JsonObject saved = StandInServer.find(StandInServer.list(server.data, "weishi_uploads"), "imei", "860000000000001");
        assertEquals(user("wx-weishi").get("user_id").getAsString(), saved.get("user_id").getAsString());
    }
}
