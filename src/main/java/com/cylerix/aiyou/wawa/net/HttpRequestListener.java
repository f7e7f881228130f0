/*
 * Request lifecycle callbacks (start, finish, success, failure), each tagged with the caller's
 * integer request code.
 */
package com.cylerix.aiyou.wawa.net;

public interface HttpRequestListener {

    void onStart(int requestCode, boolean showProgressDialog);

    void onFinish(int requestCode);

    <T> void onSuccess(int requestCode, T result);

    void onFailure(String error, int requestCode);
}
