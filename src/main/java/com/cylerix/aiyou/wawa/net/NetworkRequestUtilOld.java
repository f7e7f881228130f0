/*
 * Sends GET and POST requests through the shared Volley queue, using Volley's stock
 * JsonObjectRequest and StringRequest, and maps each reply to the caller's model class with Gson.
 * Every public method adds the version code, origin, session key and app key to the caller's map.
 * The map is then sent either as a URL query string (GET) or as form fields (POST). Callers learn
 * the outcome only through HttpRequestListener callbacks tagged with their requestCode: onStart,
 * onSuccess or onFailure, then onFinish.
 */
package com.cylerix.aiyou.wawa.net;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.cylerix.aiyou.wawa.utils.AppInfoUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetworkRequestUtilOld {


    /**
     * Builds the GET URL, queues a one-attempt request with a 20 second timeout, then calls
     * onStart. The session key is sent twice, as sessionkey and as session_key.
     */
    public static void doGet(final Context context, String url, HashMap<String, String> params,
                             final int requestCode, @NonNull final HttpRequestListener listener, @NonNull final Class<? extends BaseRequestModel> tClass, final boolean showLoading) {
        // A null map is replaced; a caller's map is modified in place, and any existing values
        // under the common keys are replaced.
        if (params == null)
            params = new HashMap<>();
        params.put("version", "" + AppInfoUtil.getVersonCode(context, context.getPackageName()));
        params.put("origin", "android");
        params.put("sessionkey", SessionInfo.getInstance(context).getSessionkey());
        params.put("session_key", SessionInfo.getInstance(context).getSessionkey());
        params.put("appkey", AppInfoUtil.getAppkey(context));
        if (params != null) {
            // Encodes every pair, joins the pairs with '&' and drops the final '&'; {a=1} plus the
            // common keys gives "?a=1&version=...", in no fixed order. A '?' is always added, so
            // the URL must carry no query already.
            String param = "?";
            for (Map.Entry<String, String> e : params.entrySet()) {
                param += Uri.encode(e.getKey()) + "=" + Uri.encode(e.getValue()) + "&";
            }
            param = param.substring(0, param.length() - 1);
            url += param;
        }
        // JsonObjectRequest parses the reply as a JSON object. A reply that is not a JSON object
        // goes to the error callback instead of this one.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, response -> {
            final Gson gson = new Gson();
            if (listener != null) {
                // Gson mapping errors and exceptions thrown from onSuccess both become onFailure
                // with the exception message; onFinish follows in both cases.
                try {
                    listener.onSuccess(requestCode, gson.fromJson(response.toString(), tClass));
                } catch (Exception e) {
                    listener.onFailure("数据解析出错，" + e.getMessage(), requestCode);
                }
                listener.onFinish(requestCode);
            }
        }, error -> {
            if (listener != null) {
                listener.onFailure("获取数据失败", requestCode);
                listener.onFinish(requestCode);
            }
        });
        // One attempt only: 20000 ms timeout, zero retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        VolleyRequestQueueFactory.getInstance(context).addToRequestQueue(jsonObjectRequest);
        if (listener != null) {
            listener.onStart(requestCode, showLoading);
        }
    }

    /**
     * Same flow as the seven-argument doGet without the session_key entry, with an optional longer
     * retry policy.
     */
    public static void doGet(final Context context, String url, HashMap<String, String> params,
                             final int requestCode, @NonNull final HttpRequestListener listener, @NonNull final Class<? extends BaseRequestModel> tClass, final boolean showLoading, boolean disableRetry) {
        if (params == null)
            params = new HashMap<>();
        params.put("version", "" + AppInfoUtil.getVersonCode(context, context.getPackageName()));
        params.put("origin", "android");
        params.put("sessionkey", SessionInfo.getInstance(context).getSessionkey());
        params.put("appkey", AppInfoUtil.getAppkey(context));
        if (params != null) {
            String param = "?";
            for (Map.Entry<String, String> e : params.entrySet()) {
                param += Uri.encode(e.getKey()) + "=" + Uri.encode(e.getValue()) + "&";
            }
            param = param.substring(0, param.length() - 1);
            url += param;
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        final Gson gson = new Gson();
                        if (listener != null) {
                            try {
                                listener.onSuccess(requestCode, gson.fromJson(response.toString(), tClass));
                            } catch (Exception e) {
                                listener.onFailure("数据解析出错，" + e.getMessage(), requestCode);
                            }
                            listener.onFinish(requestCode);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onFailure("获取数据失败", requestCode);
                listener.onFinish(requestCode);
            }
        });
        // When retries are allowed, the first attempt has 30000 ms and one retry follows. Volley
        // doubles the timeout with multiplier 1, so the retry gets 60000 ms. With disableRetry
        // set, the request keeps the policy it was constructed with.
        if (!disableRetry)
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        VolleyRequestQueueFactory.getInstance(context).addToRequestQueue(jsonObjectRequest);
        if (listener != null) {
            listener.onStart(requestCode, showLoading);
        }
    }

    /**
     * Adds the common keys, without session_key, to the possibly caller-owned map and delegates to
     * doPostImpl.
     */
    public static void doPost(final Context context, String url, HashMap<String, String> params,
                              final int requestCode, final HttpRequestListener listener, final Class<? extends BaseRequestModel> tClass, final boolean showLoading) {
        if (params == null)
            params = new HashMap<>();
        params.put("version", "" + AppInfoUtil.getVersonCode(context, context.getPackageName()));
        params.put("origin", "android");
        params.put("sessionkey", SessionInfo.getInstance(context).getSessionkey());
        params.put("appkey", AppInfoUtil.getAppkey(context));
        doPostImpl(context, url, params, requestCode, listener, tClass, showLoading);
    }

    /**
     * onStart fires before queuing here, unlike the GET methods. The reply is taken as a raw
     * string and parsed by Gson.
     */
    private static void doPostImpl(final Context context, String url, final HashMap<String, String> params,
                                   final int requestCode, final HttpRequestListener listener, final Class<? extends BaseRequestModel> tClass, boolean showLoading) {
        if (listener != null)
            listener.onStart(requestCode, showLoading);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                final Gson gson = new Gson();
                // A Gson failure or an exception from onSuccess is reported as onFailure with a
                // fixed message, and onFinish is always called afterwards.
                try {
                    if (listener != null)
                        listener.onSuccess(requestCode, gson.fromJson(response, tClass));
                } catch (Exception e) {
                    if (listener != null)
                        listener.onFailure("解析数据失败", requestCode);
                }
                if (listener != null)
                    listener.onFinish(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Falls back to a fixed message when Volley's error carries none; the same text
                // goes to the log and to onFailure.
                Log.i("HttpRequestUtil", error.getMessage() == null ? "获取数据失败" : error.getMessage());
                if (listener != null) {
                    listener.onFailure(error.getMessage() == null ? "获取数据失败" : error.getMessage(), requestCode);
                    listener.onFinish(requestCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    map.put(e.getKey(), e.getValue());
                }
                return map;
            }
        };
        // 10000 ms timeout, no retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        VolleyRequestQueueFactory.getInstance(context).addToRequestQueue(stringRequest);
    }
}
