package com.cylerix.aiyou.wawa.control.events;

/**
 * 登出登陆
 */
public class LoginOutEvent {
}
