/*
 * Sends blocking GET and form POST requests with HttpURLConnection and reports each outcome to an
 * HttpUrlconnectListener, passing requestCode and packageName through unchanged. doGet and doPost
 * both turn the params into a UTF-8 query string with encode and hand it to request. request sends
 * that string as the POST body when it is non-null, and otherwise only fetches the URL.
 */
package com.telratro.recommend.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 同步的 HttpURLConnection 请求，在调用者的工作线程里执行，结果交给监听
 */
class HttpUrlConnectUtil {

	static void doGet(String url, Map<String, String> params, HttpUrlconnectListener listener, int requestCode, String packageName) {
		// Joins with & when the URL already has a query, otherwise with ?; e.g. "/a?x=1" with
		// {k="v w"} becomes "/a?x=1&k=v+w".
		request(url + (url != null && url.contains("?") ? "&" : "?") + encode(params), null, listener, requestCode, packageName);
	}

	/** 表单 POST */
	static void doPost(String url, Map<String, String> params, HttpUrlconnectListener listener, int requestCode, String packageName) {
		request(url, encode(params), listener, requestCode, packageName);
	}

	/**
	 * Calls the listener exactly once. It calls onFail with the status for codes outside 200..299,
	 * and onFail with -1 and the exception message on any IOException (malformed URL, 20 s
	 * timeout, write or read failure). Otherwise it calls onSucc with the whole body.
	 */
	private static void request(String url, String form, HttpUrlconnectListener listener, int requestCode, String packageName) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			if (form != null) {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = connection.getOutputStream()) {
					out.write(form.getBytes("UTF-8"));
				}
			}
			int code = connection.getResponseCode();
			if (code < 200 || code > 299) {
				listener.onFail(requestCode, code, connection.getResponseMessage(), packageName);
				return;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[4096];
				for (int len; (len = in.read(buffer)) != -1; ) {
					body.write(buffer, 0, len);
				}
			}
			// The body is decoded as UTF-8 whatever charset the response declares.
			listener.onSucc(requestCode, body.toString("UTF-8"), packageName);
		} catch (IOException e) {
			listener.onFail(requestCode, -1, e.getMessage(), packageName);
		} finally {
			if (connection != null) {
				// Disconnect runs on every path, including the early return and exceptions.
				connection.disconnect();
			}
		}
	}

	private static String encode(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Null values become empty, giving "k="; params itself must not be null.
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
