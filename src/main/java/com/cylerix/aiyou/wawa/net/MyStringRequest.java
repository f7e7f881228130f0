/*
 * Fetches a response body as text through a Volley queue and hands it to SuccessListener together
 * with headers and status code. It also reports each request's timing and outcome to the
 * data-collection manager. It follows the same pattern as MyJsonObjectRequeest:
 * parseNetworkResponse stores status, headers and length in fields, deliverResponse or
 * deliverError reads them to build the upload record, and onFinish drops the listener.
 */
package com.cylerix.aiyou.wawa.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.cylerix.aiyou.wawa.utils.PhoneInfoUtil;
import com.telratro.datacollection.DataCollectionSDKManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class MyStringRequest extends Request<String> {

    private SuccessListener listener;

    private long startTime;
    private String requestUrl;
    private int statusCode;
    private Map headers;
    private int contentLength;

    public MyStringRequest(int method, String url, SuccessListener listener,
                         Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        startTime = System.currentTimeMillis();
        this.requestUrl = url;
    }

    public MyStringRequest(String url, SuccessListener listener,
                           Response.ErrorListener errorListener) {
        // The short form always issues a GET.
        this(Method.GET, url, listener, errorListener);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Volley delivers a response before it finishes the request, so the listener is still set
        // when deliverResponse runs.
        listener = null;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        //用这个方式取出头部中的内容
        statusCode = response.statusCode;
        // Stored here because deliverResponse receives only the body string, yet passes headers
        // and status code on to the listener.
        headers = response.headers;
        contentLength = response.data.length;

        String parsed;
        try {
            // The one-argument parseCharset falls back to ISO-8859-1 when Content-Type names no
            // charset, unlike the JSON request, which falls back to utf-8.
            parsed = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default, so parsing never fails,
            // and deliverError sees only errors raised before parsing.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        //最后回调把头部以及返回内容给listener，让调用者自己去处理
        listener.onResponses(response, headers, statusCode);

        // On this success path Volley has already routed statuses outside 200–299 to deliverError,
        // so the error flag in the record comes out 0 for every status that reaches here.
        String encodedUrl = "";
        try {
            encodedUrl = URLEncoder.encode(requestUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        /* 发送log */
        DataCollectionSDKManager.getInstance().uploadHttpInfo("" + startTime, "" + System.currentTimeMillis(),
                "", "", "", "", "",
                "", "", "POST", PhoneInfoUtil.getUserAgent(),
                encodedUrl,
                PhoneInfoUtil.getDomain(requestUrl),
                headers.get("Content-Type") == null ? "" : headers.get("Content-Type").toString(),
                "" + statusCode,
                "" + contentLength,
                 statusCode > 0 && (statusCode < 200 || statusCode >= 400) ? "1" : "0",  "");
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);

        // Each read has its own try because networkResponse is null when no response arrived. The
        // fields then keep their earlier values, 0 and null by default, which is why the
        // Content-Type check below tests headers for null.
        try {
            statusCode = error.networkResponse.statusCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            headers = error.networkResponse.headers;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            contentLength = error.networkResponse.data.length;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String encodedUrl = "";
        try {
            encodedUrl = URLEncoder.encode(requestUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        /* 该请求有错误，再次发送一次log */
        DataCollectionSDKManager.getInstance().uploadHttpInfo("" + startTime, "" + System.currentTimeMillis(),
                "", "", "", "", "", "", "", "POST",
                PhoneInfoUtil.getUserAgent(), /* android 手机的User-Agent */
                encodedUrl, /* http的URL地址*/
                PhoneInfoUtil.getDomain(requestUrl), /*http的URL地址中的域名*/
                headers == null || headers.get("Content-Type") == null ? "" : headers.get("Content-Type").toString(), /* Content-Type */
                "" + statusCode, /* HTTP Status Code */
                "" + contentLength, /* Total Bytes Size */
                statusCode > 0 && (statusCode < 200 || statusCode >= 400) ? "1" : "0", /* statusCode > 0 and (statusCode < 200 or statusCode >= 400)的情况下，表示出错，为1，其他情况为0*/
                "" /* errCode */);
    }

    /**
     * Extending the raw Response.Listener means implementers must also supply onResponse(Object);
     * this class only ever calls onResponses.
     */
    public interface SuccessListener extends Response.Listener {
        public void onResponses(String response, Map<String, String> headers, int statusCode);
    }
}
