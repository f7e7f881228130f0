/*
 * Holds one currency balance: an int currency type id, a display name and the balance as a String,
 * so a value such as "12.50" keeps its text form and must be parsed before arithmetic.
 */
package com.cylerix.aiyou.wawa.domain;

/**
 * 账户余额
 */
public class BalanceInfo {

   private int currency_type_id;
    private String currency_name;
    private String balance;

    public int getCurrency_type_id() {
        return currency_type_id;
    }

    public void setCurrency_type_id(int currency_type_id) {
        this.currency_type_id = currency_type_id;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
