/*
 * Declares two ways to submit payout details: a full identity upload with two photo paths, or only
 * a payee name and account.
 */
package com.cylerix.aiyou.wawa.control.presenter;

public interface BindUserInfoActivityPresenter {

    void uploadInfo(String name,String idCardNum,String payAccount,String payAccountName,String pic1,String pic2);
    void uploadInfoV2(String payeeName,String payeeAccount);
}
