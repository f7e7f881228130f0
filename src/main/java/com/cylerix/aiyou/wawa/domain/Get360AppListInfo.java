package com.cylerix.aiyou.wawa.domain;

/**
 * Declares no fields or methods, so instances carry no data.
 */
public class Get360AppListInfo {
}
