/*
 * Read-only card secret and redemption link. Both fields stay null if the parsed JSON lacks them.
 */
package com.cylerix.aiyou.wawa.domain.coinshop;

/**
 * 类描述：兑换到的卡券，由订单项的 purchase_desc（JSON）解析：卡密和使用链接
 */
public class CardInfo {

    private String card_password;

    private String url;

    public String getCard_password() {
        return card_password;
    }

    public String getUrl() {
        return url;
    }
}
