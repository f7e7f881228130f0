/*
 * Mutable bean for checkout figures: an amount, a currency amount, a fee with its unit, a service
 * fee and a description. Every field is a String behind plain accessors, so no total is computed
 * here.
 */
package com.cylerix.aiyou.wawa.domain;

/**
 * 结算信息
 */
public class CheckOutInfo {


    /**
     * Every amount is text, so parse before adding: "5" + "2" concatenates to "52" rather than
     * giving 7.
     */
    private String amount;
    private String currency_amount;
    private String fee_unit;
    private String fee;
    private String service_fee;
    private String description;



    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency_amount() {
        return currency_amount;
    }

    public void setCurrency_amount(String currency_amount) {
        this.currency_amount = currency_amount;
    }

    public String getFee_unit() {
        return fee_unit;
    }

    public void setFee_unit(String fee_unit) {
        this.fee_unit = fee_unit;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getService_fee() {
        return service_fee;
    }

    public void setService_fee(String service_fee) {
        this.service_fee = service_fee;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
