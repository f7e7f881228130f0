package com.cylerix.aiyou.wawa.control.presenter;

public interface WeishiUploadInfoActivityPresenter {

    void uploadInfo(String name,String idCard);
}
