package com.cylerix.aiyou.wawa.domain;

/**
 * 类描述：360 应用的埋点地址
 */
public class TrackInfo360 {
}
