/*
 * Keeps one configuration text in the private preferences file config_config under all_config, and
 * calls ResTextInfo.reflashInfo after every write. The text comes either from a network download
 * or from a string the caller supplies. getResTextInfo reads it back and returns an empty string
 * when nothing has been stored.
 */
package com.cylerix.aiyou.wawa.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cylerix.aiyou.wawa.utils.ResTextInfo;

public class ResInfoUtil {


    /**
     * The new thread only enqueues the request; Volley delivers the reply through its callbacks.
     * The reply must parse as a JSON object, and what gets stored is that object serialized again.
     * Errors are ignored, leaving the last stored text in place.
     */
    public static void setResTextInfo(final Context context) {

        new Thread(() -> {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "http://" + HostManager.host("cdn.example") + "/zhuawawa/getConfigInfo.txt",
                    response -> {
                        String responseStr = response.toString();
                        if (!TextUtils.isEmpty(responseStr)) {
                            SharedPreferences sharedPreferences = context.getSharedPreferences("config_config", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("all_config", responseStr);
                            editor.commit();
                            ResTextInfo.getInstance().reflashInfo(context);
                        }
                    }, error -> {

            });
            VolleyRequestQueueFactory.getInstance(context).addToRequestQueue(jsonObjectRequest);
        }).start();

    }

    public static String getResTextInfo(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("config_config", Context.MODE_PRIVATE);
        return sharedPreferences.getString("all_config", "");
    }


    /**
     * Stores the given text as is and triggers the same refresh as a download.
     */
    public static void setResTextInfo(final Context context, String info) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("config_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("all_config", info);
        editor.commit();
        ResTextInfo.getInstance().reflashInfo(context);
    }

}
