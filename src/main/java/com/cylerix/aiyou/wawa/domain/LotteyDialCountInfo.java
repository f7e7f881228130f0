package com.cylerix.aiyou.wawa.domain;

/**
 * 类描述：转盘抽奖次数信息
 */
public class LotteyDialCountInfo {
}
