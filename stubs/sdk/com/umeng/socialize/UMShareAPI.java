// Stand-in for the UMeng social SDK (not served by any registry): WeChat sign-in. The account
// comes from the system property wawa.wechat.openid; without it the sign-in is cancelled.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in with the account named by the system property {@value #OPENID_PROPERTY}. Every
 * callback is posted to the main looper.
 */
public class UMShareAPI {

    /** The system property holding the openid of the WeChat account to sign in as. */
    public static final String OPENID_PROPERTY = "wawa.wechat.openid";

    /** The action passed to the listener: fetching the account's profile. */
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Calls {@code onStart}, then {@code onComplete} with openid, uid, accessToken, refreshToken
     * and expiration, or {@code onCancel} when the property is not set.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform,
            final UMAuthListener listener) {
        final String openid = System.getProperty(OPENID_PROPERTY);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(openid)) {
                    listener.onCancel(platform, ACTION_GET_PROFILE);
                    return;
                }
                // Holds only these five keys; UMeng's also returns profile keys such as name,
                // gender and iconurl.
                Map<String, String> data = new HashMap<>();
                data.put("openid", openid);
                data.put("uid", openid);
                data.put("accessToken", "token-" + openid);
                data.put("refreshToken", "refresh-" + openid);
                data.put("expiration", "7200");
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    /** Nothing waits for an activity result here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Nothing is held for an activity. */
    public void release() {
    }
}
