/*
 * Sends a JSON string body through a Volley queue, parses the reply into a JSONObject, and reports
 * each request's timing and status to the data-collection manager. parseNetworkResponse runs first
 * and stores status code, headers and body length in fields. deliverResponse then hands the object
 * and those fields to MyListener and uploads a record. On failure, deliverError refills the fields
 * from the error's network response when one exists and uploads the same kind of record. onFinish
 * drops the listener so no callback reaches it after the request ends.
 */
package com.cylerix.aiyou.wawa.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.cylerix.aiyou.wawa.utils.PhoneInfoUtil;
import com.telratro.datacollection.DataCollectionSDKManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJsonObjectRequeest extends Request<JSONObject> {

    /**
     * Used both to encode the outgoing body and as the fallback charset when the reply's
     * Content-Type names none.
     */
    protected static final String PROTOCOL_CHARSET = "utf-8";

    private MyListener<JSONObject> mListener;

    /**
     * JSON格式的请求体
     */
    private final String mRequestBody;

    /**
     * Set in the constructor, so the reported start time counts from object creation and includes
     * any wait before the queue sends the request.
     */
    private long startTime;
    private String requestUrl;
    /**
     * statusCode, headers and contentLength are written by parseNetworkResponse or deliverError
     * and read when the upload record is built; statusCode stays 0 and headers null when no
     * response ever arrived.
     */
    private int statusCode;
    private Map headers;
    private int contentLength;

    /**
     * Creates a new request using the deprecated GET-or-POST method.
     *
     * @param url          URL to fetch the JSON at
     * @param requestBody  参数
     * @param listener     Listener to receive the JSON response
     * @param errorListener Error listener, or null to ignore errors
     */
    public MyJsonObjectRequeest(String url, String requestBody,  MyListener<JSONObject> listener,
                                Response.ErrorListener errorListener) {
        // For this method Volley chooses GET or POST by whether getPostBody returns null, so a
        // null requestBody makes the request a GET.
        this(Method.DEPRECATED_GET_OR_POST, url, requestBody, listener, errorListener);
    }

    /**
     * Creates a new request with the given method.
     *
     * @param method       the request {@link Method} to use
     * @param url          URL to fetch the JSON at
     * @param requestBody  参数
     * @param listener     Listener to receive the JSON response
     * @param errorListener Error listener, or null to ignore errors
     */
    public MyJsonObjectRequeest(int method, String url, String requestBody,  MyListener<JSONObject> listener,
                                Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
        this.mRequestBody = requestBody;
        startTime = System.currentTimeMillis();
        this.requestUrl = url;
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Cleared so a finished request no longer holds the caller's listener; this is why
        // deliverResponse checks for null before calling it.
        mListener = null;
    }

    /**
     * 设置post的Content-type
     *
     * @see com.android.volley.Request#getPostBodyContentType()
     */
    @Override
    public String getPostBodyContentType() {
        // Volley's deprecated GET-or-POST path asks for these two post methods; delegating keeps
        // that path sending the same JSON body and content type as the regular one.
        return getBodyContentType();
    }

    /**
     * 设置post的内容
     *
     * @see Request#getPostBody()
     */
    @Override
    public byte[] getPostBody() {
        return getBody();
    }

    /**
     * 设置Request的Content-Type
     *
     * @see com.android.volley.toolbox.JsonRequest#PROTOCOL_CONTENT_TYPE
     */
    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    /**
     * 返回Request的Content-Type，显式给定Content-Type
     * @see com.android.volley.toolbox.JsonRequest#getBodyContentType()
     */
    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    /**
     * 返回Request的实体内容，这里填充进去json格式的数据
     *
     * @see com.android.volley.toolbox.JsonRequest#getBody()
     */
    @Override
    public byte[] getBody() {
        try {
            // A null body yields no bytes, which for the GET-or-POST method means a GET; an
            // encoding failure also returns null and is only logged.
            return mRequestBody == null ? null : mRequestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, PROTOCOL_CHARSET);
            return null;
        }

    }

    /**
     * 返回解析JSON字符串的JSONObject对象
     *
     * @see com.android.volley.Request#parseNetworkResponse(NetworkResponse)
     */
    @Override
    protected Response<JSONObject> parseNetworkResponse(
            NetworkResponse response) {
        // Stored before parsing so deliverError still has them when the JSON fails, because a
        // ParseError built from an exception carries no network response of its own.
        statusCode = response.statusCode;
        headers = response.headers;
        contentLength = response.data.length;

        try {
            // Charset comes from the Content-Type header, falling back to utf-8. A body such as
            // [1,2] or plain text makes JSONObject throw, and the resulting ParseError is routed
            // by Volley to deliverError instead of deliverResponse.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    /**
     * 对Listener中的对象进行赋值，又Listener进行回调
     *
     * @see Request#deliverResponse(Object)
     * @see MyListener#onResponses(JSONObject, Map, int)
     */
    @Override
    protected void deliverResponse(JSONObject object) {
        // Null once onFinish has run or when no listener was given; the upload below still happens
        // in either case.
        if (mListener != null) {
            mListener.onResponses(object, headers, statusCode);
        }

        // Stays empty if encoding fails, so the record is still sent, with a blank URL.
        String encodedUrl = "";
        try {
            encodedUrl = URLEncoder.encode(requestUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // Because && binds tighter than ||, the method is POST for Method.POST or for GET-or-POST
        // with a non-null body, and GET otherwise. Error flag: 404 or 500 gives 1, 200 or 304
        // gives 0, and a status of 0 gives 0.
        DataCollectionSDKManager.getInstance().uploadHttpInfo("" + startTime, "" + System.currentTimeMillis(),
                "", "", "", "", "", "", "", getMethod() == Method.POST || getMethod() == Method.DEPRECATED_GET_OR_POST && mRequestBody != null ? "POST" : "GET",
                PhoneInfoUtil.getUserAgent(), /* android 手机的User-Agent */
                encodedUrl, /* http的URL地址*/
                PhoneInfoUtil.getDomain(requestUrl), /*http的URL地址中的域名*/
                headers.get("Content-Type") == null ? "" : headers.get("Content-Type").toString(), /* Content-Type */
                "" + statusCode, /* HTTP Status Code */
                "" + contentLength, /* Total Bytes Size */
                statusCode > 0 && (statusCode < 200 || statusCode >= 400) ? "1" : "0", /* statusCode > 0 and (statusCode < 200 or statusCode >= 400)的情况下，表示出错，为1，其他情况为0*/
                "" /* errCode */);
    }

    @Override
    public void deliverError(VolleyError error) {
        // The caller's error listener is told first; the field refill and upload below run only
        // after it returns.
        super.deliverError(error);

        // networkResponse is null for errors such as timeouts or lost connections. Each read has
        // its own try, so a missing response leaves whatever parseNetworkResponse stored, or the
        // defaults 0 and null; the headers null check in the upload relies on this.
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
                "", "", "", "", "", "", "", getMethod() == Method.POST || getMethod() == Method.DEPRECATED_GET_OR_POST && mRequestBody != null ? "POST" : "GET",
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
     * 包含响应返回的信息
     */
    public static interface MyListener<JSONObject> extends Response.Listener {
        /**
         * The type parameter is named JSONObject and shadows org.json.JSONObject inside this
         * interface, hence the fully qualified type here. Extending the raw Response.Listener
         * means implementers must also supply onResponse(Object), which this class never calls.
         */
        public void onResponses(org.json.JSONObject response, Map<String, String> headers, int statusCode);
    }


}
