/*
 * Read-only user profile filled by deserialization. It carries a list of per-currency balances,
 * the Alipay binding flag and the payee account.
 */
package com.cylerix.aiyou.wawa.domain;

import java.util.List;

/**
 * 类描述：用户信息：头像、昵称、各币种余额、支付宝绑定
 */
public class UserInfo {

    private String user_id;

    private String head_img_url;

    private String nickname;

    /**
     * A list because several currencies are held at once. It stays null if the response omits it.
     */
    private List<BalanceInfo> balance;

    private boolean bindAlipay;

    private String payeeAccount;

    public String getUser_id() {
        return user_id;
    }

    public String getHead_img_url() {
        return head_img_url;
    }

    public String getNickname() {
        return nickname;
    }

    public List<BalanceInfo> getBalance() {
        return balance;
    }

    public boolean isBindAlipay() {
        return bindAlipay;
    }

    public String getPayeeAccount() {
        return payeeAccount;
    }
}
