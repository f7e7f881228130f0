/*
 * Declares one parameterless request, getWeishiInfo, whose result the implementation delivers.
 */
package com.cylerix.aiyou.wawa.control.presenter;

public interface WeishiInfoPresenter {
    void getWeishiInfo();
}
