/*
 * Presenter that loads a page of lottery win history. It builds the query parameters itself and
 * calls NetworkRequestUtil.doGet directly, rather than a NetworkRequestManager helper, with
 * RequestLotteryHistory as the response type. Failures go to the view.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.cylerix.aiyou.wawa.control.presenter.LotteryWinHistoryActivityPresenter;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestLotteryHistory;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool;
import com.cylerix.aiyou.wawa.net.NetworkRequestUtil;

import java.util.HashMap;

public class LotteryWinHistoryActivityPresenterImpl extends BasePresenter implements LotteryWinHistoryActivityPresenter {

    private BaseView view;

    public LotteryWinHistoryActivityPresenterImpl(Activity context,  @NonNull BaseView baseView) {
        super(context, baseView);
        this.view = baseView;
    }

    @Override
    public void getLotteryHistory(String sessionkey, String pageIndex, String pageSize) {
        // The keys are the lowercase query names sent to the server, and the values go out as the
        // strings passed in. Example: pageIndex "1" and pageSize "20" become pageindex=1 and
        // pagesize=20.
        HashMap<String, String> param = new HashMap<>();
        param.put("sessionkey", sessionkey);
        param.put("pageindex", pageIndex);
        param.put("pagesize", pageSize);
        // The request code tags this response for the callbacks, the response is parsed as
        // RequestLotteryHistory, and the trailing flag is true.
        NetworkRequestUtil.doGet(mContext.getApplicationContext(),NetworkRequestConstantPool.REQUEST_GET_LOTTERY_HISTORY, param, NetworkRequestConstantPool.REQUEST_CODE_GET_LOTTERY_HISTORY, this, RequestLotteryHistory.class, true);
    }

    @Override
    protected void doFailure(String msg, int requestCode) {
        view.onFailure(requestCode, msg);
    }


}
