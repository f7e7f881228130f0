package com.cylerix.aiyou.wawa.net;

import android.content.Context;

import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestDoLoginByWX;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetHomeCanLottery;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetLotteryDialWinList;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetLotteryLog;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetLotteyDialRes;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetUserInfo;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestStartLotteyDial;

import java.util.HashMap;

/**
 * 类描述：各接口的请求入口：组装参数，交给 NetworkRequestUtil 按 NetworkRequestConstantPool 的地址和请求码发出
 */
public class NetworkRequestManager {

    /*---------------------账号、首页、我的------------------------*/

    /** 微信授权后登录：openid 和 access_token */
    public static void doLoginByWX(Context context, String openid, String accessToken, HttpRequestListener listener, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("openid", openid);
        params.put("access_token", accessToken);
        NetworkRequestUtil.doPost(context, NetworkRequestConstantPool.REQUEST_DO_LOGIN_BY_WX, params,
                NetworkRequestConstantPool.REQUEST_CODE_DO_LOGIN_BY_WX, listener, RequestDoLoginByWX.class, showLoading);
    }

    public static void getUserInfo(Context context, HttpRequestListener listener, boolean showLoading) {
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_USER_INFO, null,
                NetworkRequestConstantPool.REQUEST_CODE_GET_USER_INFO, listener, RequestGetUserInfo.class, showLoading);
    }

    /** 提现前查看是否已绑定支付宝 */
    public static void checkUserInfo(Context context, HttpRequestListener listener, boolean showLoading) {
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_USER_INFO, null,
                NetworkRequestConstantPool.REQUEST_CODE_CHECK_USER_INFO, listener, RequestGetUserInfo.class, showLoading);
    }


    /*---------------------抽奖------------------------*/

    /** 娃娃抽现金的转盘资源 */
    public static void getLotteyDialResV2(Context context, HttpRequestListener listener, boolean showLoading) {
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_LOTTEY_DIAL_RES_V2, null,
                NetworkRequestConstantPool.REQUEST_CODE_GET_LOTTEY_DIAL_RES, listener, RequestGetLotteyDialRes.class, showLoading);
    }

    /** 首页免费转盘的资源 */
    public static void getLotteyDialResV2Home(Context context, HttpRequestListener listener, boolean showLoading) {
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_LOTTEY_DIAL_RES_V2_HOME, null,
                NetworkRequestConstantPool.REQUEST_CODE_GET_LOTTEY_DIAL_RES, listener, RequestGetLotteyDialRes.class, showLoading);
    }

    /** 娃娃币转盘的资源 */
    public static void getWawaDialResV2(Context context, HttpRequestListener listener, boolean showLoading) {
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_LOTTEY_DIAL_RES_WAWABI, null,
                NetworkRequestConstantPool.REQUEST_CODE_GET_LOTTEY_DIAL_RES, listener, RequestGetLotteyDialRes.class, showLoading);
    }

    /** 娃娃抽现金：抓到的娃娃 result_id */
    public static void startLotteyDial(Context context, String lotteryId, String resultId, HttpRequestListener listener, boolean showLoading) {
        startLottey(context, NetworkRequestConstantPool.REQUEST_START_LOTTEY_DIAL, lotteryId, resultId, listener, showLoading);
    }

    public static void startLotteyHome(Context context, String lotteryId, String resultId, HttpRequestListener listener, boolean showLoading) {
        startLottey(context, NetworkRequestConstantPool.REQUEST_START_LOTTEY_DIAL_HOME, lotteryId, resultId, listener, showLoading);
    }

    public static void startLotteyWawaBI(Context context, String lotteryId, String resultId, HttpRequestListener listener, boolean showLoading) {
        startLottey(context, NetworkRequestConstantPool.REQUEST_START_LOTTEY_DIAL_WAWABI, lotteryId, resultId, listener, showLoading);
    }

    private static void startLottey(Context context, String url, String lotteryId, String resultId, HttpRequestListener listener, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("lottery_id", lotteryId);
        params.put("result_id", resultId);
        NetworkRequestUtil.doPost(context, url, params,
                NetworkRequestConstantPool.REQUEST_CODE_START_LOTTEY_DIAL, listener, RequestStartLotteyDial.class, showLoading);
    }

    /** 转盘的中奖名单 */
    public static void getLotteryDialWinList(Context context, String lotteryId, HttpRequestListener listener, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("lottery_id", lotteryId);
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_LOTTEY_DIAL_WIN_LIST, params,
                NetworkRequestConstantPool.REQUEST_CODE_GET_LOTTEY_DIAL_WIN_LIST, listener, RequestGetLotteryDialWinList.class, showLoading);
    }

    /** 领取奖品，通知后台抽奖完成 */
    public static void doEndLotteryStart(Context context, String type, String lotteryId, HttpRequestListener listener, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("lottery_id", lotteryId);
        NetworkRequestUtil.doPost(context, NetworkRequestConstantPool.REQUEST_DO_LOTTERY_END, params,
                NetworkRequestConstantPool.REQUEST_CODE_DO_LOTTERY_END, listener, BaseRequestModel.class, showLoading);
    }

    /** 抽现金记录 */
    public static void getLotteryLog(Context context, int pageIndex, int pageSize, HttpRequestListener listener, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageindex", pageIndex + "");
        params.put("pagesize", pageSize + "");
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_LOTTERY_LOG, params,
                NetworkRequestConstantPool.REQUEST_CODE_GET_LOTTERY_LOG, listener, RequestGetLotteryLog.class, showLoading);
    }

    /** 首页转盘是否还能抽奖 */
    public static void isCanHomeLottery(Context context, HttpRequestListener listener, boolean showLoading) {
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_HOME_CAN_LOTTERY, null,
                NetworkRequestConstantPool.REQUEST_CODE_GET_HOME_CAN_LOTTERY, listener, RequestGetHomeCanLottery.class, showLoading);
    }


    /*---------------------房间------------------------*/


    /*---------------------推荐应用------------------------*/


    /*---------------------问吧课程------------------------*/


    /*---------------------商城与提现------------------------*/

}
