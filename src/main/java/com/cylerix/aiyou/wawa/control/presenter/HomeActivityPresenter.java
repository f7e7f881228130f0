/*
 * Declares one parameterless operation, canLottery, whose result the implementation reports.
 */
package com.cylerix.aiyou.wawa.control.presenter;

public interface HomeActivityPresenter {

    void canLottery();

}
