/*
 * Holds the one code string from the start-game response, read-only.
 */
package com.cylerix.aiyou.wawa.domain;

/**
 * 类描述：开始游戏的返回，code 为本局控制娃娃机的控制码
 */
public class StratGameInfo {

    private String code;

    public String getCode() {
        return code;
    }
}
