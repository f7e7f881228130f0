/*
 * Callback pair: onSuccess gets a request type and result of a per-call type, onFailure a code and
 * message.
 */
package com.cylerix.aiyou.wawa.control.view;

public interface BaseView {

    <T> void onSuccess(int requestType, T data);

    void onFailure(int requestCode, String errorMsg);
}
