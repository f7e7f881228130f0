/*
 * Declares loading reward info, with an optional loading dialog, and receiving the reward.
 */
package com.cylerix.aiyou.wawa.control.presenter;

public interface RewardInfo360Presenter {

    void getRewardInfo(boolean showDialog);
    void receiveReward();

}
