package com.cylerix.aiyou.wawa.net;

import android.content.Context;

import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestDoLoginByWX;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGet360AppList;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGet360RewardInfo;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetAllAppListInfo;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetRecommendAppList;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetUserInfo;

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


    /*---------------------房间------------------------*/


    /*---------------------推荐应用------------------------*/

    /** 合作应用列表（sign 位调用方传的是 sessionkey，session 由 NetworkRequestUtil 加上） */
    public static void getRecommendAppList(Context context, String sign, HttpRequestListener listener, boolean showLoading) {
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_RECOMMEND_LIST, null,
                NetworkRequestConstantPool.REQUEST_CODE_GET_RECOMMEND_LIST, listener, RequestGetRecommendAppList.class, showLoading);
    }

    /** 360应用列表，按页 */
    public static void get360AppList(Context context, int page, int pageSize, HttpRequestListener listener, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageindex", "" + page);
        params.put("pagesize", "" + pageSize);
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_360_APP_LIST, params,
                NetworkRequestConstantPool.REQUEST_CODE_GET_360_APP_LIST, listener, RequestGet360AppList.class, showLoading);
    }

    /** 360应用列表（带埋点地址，由客户端上报），按页 */
    public static void get360ClientUploadAppList(Context context, int page, int pageSize, HttpRequestListener listener, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageindex", "" + page);
        params.put("pagesize", "" + pageSize);
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_360_OPEN_APP_DETAIL_V3, params,
                NetworkRequestConstantPool.REQUEST_CODE_GET_360_APP_LIST, listener, RequestGet360AppList.class, showLoading);
    }

    public static void getOpenAppDetail(Context context, HttpRequestListener listener, boolean showLoading) {
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_360_OPEN_APP_DETAIL, null,
                NetworkRequestConstantPool.REQUEST_CODE_GET_360_OPEN_APP_DETAIL, listener, RequestGet360AppList.class, showLoading);
    }

    /** 首页推荐页自己的应用列表 */
    public static void getAllAppList(Context context, HttpRequestListener listener, boolean showLoading) {
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_ALL_APP_LIST, null,
                NetworkRequestConstantPool.REQUEST_CODE_GET_All_APP_LIST, listener, RequestGetAllAppListInfo.class, showLoading);
    }

    /** 360安装奖励资格 */
    public static void get360RewardInfo(Context context, HttpRequestListener listener, boolean showLoading) {
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_360_REWARD_INFO, null,
                NetworkRequestConstantPool.REQUEST_CODE_GET_360_REWARD_INFO, listener, RequestGet360RewardInfo.class, showLoading);
    }

    /** 领取360安装奖励 */
    public static void doReceive360RewardInfo(Context context, HttpRequestListener listener, boolean showLoading) {
        NetworkRequestUtil.doPost(context, NetworkRequestConstantPool.REQUEST_DO_RECEIVE_360_REWARD_INFO, null,
                NetworkRequestConstantPool.REQUEST_CODE_DO_RECEIVE_360_REWARD_INFO, listener, BaseRequestModel.class, showLoading);
    }


    /*---------------------问吧课程------------------------*/


    /*---------------------商城与提现------------------------*/

}
