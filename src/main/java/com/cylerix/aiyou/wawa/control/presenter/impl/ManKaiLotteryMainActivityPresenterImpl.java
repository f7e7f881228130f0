/*
 * Lottery main-screen presenter that loads the lottery list and a stream of real-time notices with
 * NetworkRequestUtil.doGet. Each request uses the application context and a fixed request code,
 * and its reply is parsed into a matching request-model class. Failures go to the view with the
 * request code first.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.cylerix.aiyou.wawa.control.presenter.ManKailotteryMainActivityPresenter;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestLotteryList;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestLotteryTongzhi;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool;
import com.cylerix.aiyou.wawa.net.NetworkRequestUtil;

import java.util.HashMap;

public class ManKaiLotteryMainActivityPresenterImpl  extends BasePresenter implements ManKailotteryMainActivityPresenter {

    private BaseView view;

    public ManKaiLotteryMainActivityPresenterImpl(Activity context,  @NonNull BaseView baseView) {
        super(context, baseView);
        this.view = baseView;
    }

    @Override
    protected void doFailure(String msg, int requestCode) {
        view.onFailure(requestCode, msg);
    }


    @Override
    public void getLotteryList(String sessionkey) {
        HashMap<String, String> param = new HashMap<>();
        param.put("sessionkey", sessionkey);
        // The list needs only the session key, its reply is parsed as RequestLotteryList, and the
        // trailing flag is true.
        NetworkRequestUtil.doGet(mContext.getApplicationContext(),NetworkRequestConstantPool.REQUEST_GET_LOTTERY_LIST, param, NetworkRequestConstantPool.REQUEST_CODE_GET_LOTTERY_LIST, this, RequestLotteryList.class, true);
    }

    @Override
    public void getRealTimeStatsDataByLottery(String sessionkey, String startindex) {
        HashMap<String, String> param = new HashMap<>();
        param.put("sessionkey", sessionkey);
        param.put("startindex", startindex);
        // count is fixed at 15 per request and type is fixed at lucky_human_doll, so callers
        // choose only the start index.
        param.put("count", "15");
        param.put("type", "lucky_human_doll");
        // The trailing flag is false here, versus true for the lottery list.
        NetworkRequestUtil.doGet(mContext.getApplicationContext(),NetworkRequestConstantPool.REQUEST_GET_LOTTERY_TONGZHI, param, NetworkRequestConstantPool.REQUEST_CODE_GET_LOTTERY_TONGZHI, this, RequestLotteryTongzhi.class, false);
    }
}
