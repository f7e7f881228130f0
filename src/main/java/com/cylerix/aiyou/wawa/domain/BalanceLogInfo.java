/*
 * Read-only record of one balance change. Amount and time stay strings exactly as received, so
 * callers must parse or format them.
 */
package com.cylerix.aiyou.wawa.domain;

/**
 * 类描述：余额变动记录：变动数额、原因、时间
 */
public class BalanceLogInfo {

    private String amount;

    private String reason;

    private String addtime;

    public String getAmount() {
        return amount;
    }

    public String getReason() {
        return reason;
    }

    public String getAddtime() {
        return addtime;
    }
}
