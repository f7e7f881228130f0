package com.cylerix.aiyou.wawa.control.presenter;

public interface ManKaiLotteryDetialActivityPresenter {

    void getLotteryDetial(String lottery_id,String chip);
    void getLotteryDetailPolling(String lottery_id,String code);

    void JoinLottery(String lottery_id, String chip);
    void setClose(boolean canClose);
}
