/*
 * Extends the BaseView callbacks with uploadSucc, which receives a message string.
 */
package com.cylerix.aiyou.wawa.control.view;

public interface BindUserInfoView extends BaseView {
    void uploadSucc(String msg);
}
