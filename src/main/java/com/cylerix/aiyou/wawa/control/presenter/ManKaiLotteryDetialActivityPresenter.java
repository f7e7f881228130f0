/*
 * Declares four operations: loading lottery detail by instance id, polling that detail by code,
 * joining an instance, and a flag for whether closing is allowed.
 */
package com.cylerix.aiyou.wawa.control.presenter;

public interface ManKaiLotteryDetialActivityPresenter {

    void getLotteryDetial(String sessionkey,String instanceid);
    void getLotteryDetailPolling(String sessionkey,String code);

    void JoinLottery(String sessionkey, String instanceid);
    void setClose(boolean canClose);
}
