/*
 * Holds the single code string read from a polling response, read-only.
 */
package com.cylerix.aiyou.wawa.domain;

/**
 * 类描述：轮询返回的最新 code
 */
public class CodeOrderStatusInfo {

    private String code;

    public String getCode() {
        return code;
    }
}
