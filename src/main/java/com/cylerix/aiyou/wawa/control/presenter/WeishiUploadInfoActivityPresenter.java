/*
 * Declares one upload operation that takes a device IMEI string and a file path.
 */
package com.cylerix.aiyou.wawa.control.presenter;

public interface WeishiUploadInfoActivityPresenter {

    void uploadInfo(String imei,String path);
}
