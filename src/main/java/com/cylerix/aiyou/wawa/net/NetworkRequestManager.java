/*
 * Static entry points for the app's server calls. Each method packs its arguments into a HashMap
 * of string parameters. It then hands that map to NetworkRequestUtil.doGet or doPost, together
 * with an address and a request code from NetworkRequestConstantPool and a response model class.
 * No state is kept here, and the listener and showLoading flag pass through untouched. Several
 * methods share an address, a request code or a model, so which of them share matters to any
 * listener that handles more than one. The helpers pageParams and roomParams build the common
 * parameter maps, and startLottey is the shared body of the three dial starts.
 */
package com.cylerix.aiyou.wawa.net;

import android.content.Context;

import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestDoLoginByWX;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGet360AppList;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGet360RewardInfo;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetAllAppListInfo;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetRecommendAppList;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetHomeCanLottery;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetLotteryDialWinList;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetLotteryLog;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetLotteyDialRes;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetUserInfo;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestStartLotteyDial;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestDoCheckOut;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestDoCheckTixian;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetBalanceLog;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetAppDownloadUrl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetConfigInfo;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetMyWawaList;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetRoomList;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestDoStartGame;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetGunPingInfo;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetRoomInfoByID;
import com.cylerix.aiyou.wawa.domain.wenba.RequestGetDanyuanInfo;
import com.cylerix.aiyou.wawa.domain.wenba.RequestGetHeaderInfo;
import com.cylerix.aiyou.wawa.domain.wenba.RequestGetVideoList;
import com.cylerix.aiyou.wawa.domain.wenba.RequestGetWenBaVideoUrl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetWeishiInfo;
import com.cylerix.aiyou.wawa.control.requestmodel.coinshop.RequestGetOrderDetail;
import com.cylerix.aiyou.wawa.control.requestmodel.coinshop.RequestGetOrderList;
import com.cylerix.aiyou.wawa.control.requestmodel.coinshop.RequestGetProductDetail;
import com.cylerix.aiyou.wawa.control.requestmodel.coinshop.RequestGetProductList;

import java.util.HashMap;

/**
 * 类描述：各接口的请求入口：组装参数，交给 NetworkRequestUtil 按 NetworkRequestConstantPool 的地址和请求码发出
 */
public class NetworkRequestManager {

    /*---------------------账号、首页、我的------------------------*/

    /** 微信授权后登录：openid 和 access_token */
    public static void doLoginByWX(Context context, String openid, String accessToken, HttpRequestListener listener, boolean showLoading) {
        // A fresh map is built on every call. Both values are put as given, so a null openid or
        // token becomes a key with a null value rather than a missing key.
        HashMap<String, String> params = new HashMap<>();
        params.put("openid", openid);
        params.put("access_token", accessToken);
        // Login is sent as a POST with RequestDoLoginByWX as the model class.
        NetworkRequestUtil.doPost(context, NetworkRequestConstantPool.REQUEST_DO_LOGIN_BY_WX, params,
                NetworkRequestConstantPool.REQUEST_CODE_DO_LOGIN_BY_WX, listener, RequestDoLoginByWX.class, showLoading);
    }

    public static void getUserInfo(Context context, HttpRequestListener listener, boolean showLoading) {
        // Passes null instead of a parameter map, as every parameterless call in this class does.
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_USER_INFO, null,
                NetworkRequestConstantPool.REQUEST_CODE_GET_USER_INFO, listener, RequestGetUserInfo.class, showLoading);
    }

    /** 提现前查看是否已绑定支付宝 */
    public static void checkUserInfo(Context context, HttpRequestListener listener, boolean showLoading) {
        // This uses the same address and model as getUserInfo, and only the request code differs.
        // A listener handling both can therefore tell a plain profile load
        // (REQUEST_CODE_GET_USER_INFO) from this check (REQUEST_CODE_CHECK_USER_INFO).
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_USER_INFO, null,
                NetworkRequestConstantPool.REQUEST_CODE_CHECK_USER_INFO, listener, RequestGetUserInfo.class, showLoading);
    }

    /** 配置文件：文案、轮播图、寄送娃娃和分享信息 */
    public static void getConfingInfo(Context context, HttpRequestListener listener, boolean showLoading) {
        // A parameterless GET with RequestGetConfigInfo as the model.
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_CONFIG_INFO, null,
                NetworkRequestConstantPool.REQUEST_CODE_GET_CONFIG_INFO, listener, RequestGetConfigInfo.class, showLoading);
    }

    public static void getRoomList(Context context, HttpRequestListener listener, boolean showLoading) {
        // A parameterless GET: no paging keys are sent, so the room list is requested in one
        // RequestGetRoomList.
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_ROOM_LIST, null,
                NetworkRequestConstantPool.REQUEST_CODE_GET_ROOM_LIST, listener, RequestGetRoomList.class, showLoading);
    }

    /** 我抓到的娃娃（只含抓中的），分页；第二个参数是调用方传的 sessionkey，会话由 NetworkRequestUtil 加上 */
    public static void getCatchWawaHistory(Context context, String sessionkey, int page, int pageSize, HttpRequestListener listener, boolean showLoading) {
        // pageParams returns a new mutable map, so adding is_catch here affects only this request.
        // Example: page 1 and pageSize 20 send pageindex=1, pagesize=20 and is_catch=1.
        HashMap<String, String> params = pageParams(page, pageSize);
        params.put("is_catch", "1");
        // Shares both address and request code with getAllCatchWawaHistory. The only difference in
        // the request is the is_catch key, so the request code alone cannot tell the two replies
        // apart.
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_CATCH_WAWA_HISTORY, params,
                NetworkRequestConstantPool.REQUEST_CODE_GET_CATCH_WAWA_HISTORY, listener, RequestGetMyWawaList.class, showLoading);
    }

    /** 全部抓娃娃记录（抓中和没抓中），分页 */
    public static void getAllCatchWawaHistory(Context context, String sessionkey, int page, int pageSize, HttpRequestListener listener, boolean showLoading) {
        // The same request as getCatchWawaHistory without is_catch, so only the two paging keys
        // are sent.
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_CATCH_WAWA_HISTORY, pageParams(page, pageSize),
                NetworkRequestConstantPool.REQUEST_CODE_GET_CATCH_WAWA_HISTORY, listener, RequestGetMyWawaList.class, showLoading);
    }

    /**
     * The ints are converted with String.valueOf and not range-checked here. For example, page 0
     * and pageSize -5 go out as "0" and "-5". Every call returns a new map that callers may
     * extend.
     */
    private static HashMap<String, String> pageParams(int page, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageindex", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));
        return params;
    }

    /** 邀请好友分享的目标：本应用（按 appkey）的下载信息 */
    public static void getShareTarget(Context context, HttpRequestListener listener, boolean showLoading) {
        // A parameterless GET to the app download address, with RequestGetAppDownloadUrl as the
        // model.
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_APP_DOWNLOAD_URL, null,
                NetworkRequestConstantPool.REQUEST_CODE_GET_APP_DOWNLOAD_URL, listener, RequestGetAppDownloadUrl.class, showLoading);
    }

    /** 首页免费转盘今天是否还能抽 */
    public static void isCanHomeLottery(Context context, HttpRequestListener listener, boolean showLoading) {
        // A parameterless GET whose reply is modelled by RequestGetHomeCanLottery.
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_HOME_CAN_LOTTERY, null,
                NetworkRequestConstantPool.REQUEST_CODE_GET_HOME_CAN_LOTTERY, listener, RequestGetHomeCanLottery.class, showLoading);
    }


    /*---------------------抽奖------------------------*/

    /** 娃娃抽现金的转盘资源 */
    public static void getLotteyDialResV2(Context context, HttpRequestListener listener, boolean showLoading) {
        // The three dial-resource methods differ only in address. All of them use
        // REQUEST_CODE_GET_LOTTEY_DIAL_RES and RequestGetLotteyDialRes, so a listener shared
        // between them gets the same code whichever dial was asked for.
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_LOTTEY_DIAL_RES_V2, null,
                NetworkRequestConstantPool.REQUEST_CODE_GET_LOTTEY_DIAL_RES, listener, RequestGetLotteyDialRes.class, showLoading);
    }

    /** 首页免费转盘的资源 */
    public static void getLotteyDialResV2Home(Context context, HttpRequestListener listener, boolean showLoading) {
        // Uses the home dial address, with the same code and model as getLotteyDialResV2.
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_LOTTEY_DIAL_RES_V2_HOME, null,
                NetworkRequestConstantPool.REQUEST_CODE_GET_LOTTEY_DIAL_RES, listener, RequestGetLotteyDialRes.class, showLoading);
    }

    /** 娃娃币转盘的资源 */
    public static void getWawaDialResV2(Context context, HttpRequestListener listener, boolean showLoading) {
        // Uses the coin dial address, with the same code and model as the other two dial-resource
        // calls.
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_LOTTEY_DIAL_RES_WAWABI, null,
                NetworkRequestConstantPool.REQUEST_CODE_GET_LOTTEY_DIAL_RES, listener, RequestGetLotteyDialRes.class, showLoading);
    }

    /** 娃娃抽现金：抓到的娃娃 result_id */
    public static void startLotteyDial(Context context, String lotteryId, String resultId, HttpRequestListener listener, boolean showLoading) {
        // Delegates to startLottey with the cash-dial address, and lotteryId and resultId go out
        // unchanged.
        startLottey(context, NetworkRequestConstantPool.REQUEST_START_LOTTEY_DIAL, lotteryId, resultId, listener, showLoading);
    }

    public static void startLotteyHome(Context context, String lotteryId, String resultId, HttpRequestListener listener, boolean showLoading) {
        // The home dial variant: only the address passed to startLottey differs.
        startLottey(context, NetworkRequestConstantPool.REQUEST_START_LOTTEY_DIAL_HOME, lotteryId, resultId, listener, showLoading);
    }

    public static void startLotteyWawaBI(Context context, String lotteryId, String resultId, HttpRequestListener listener, boolean showLoading) {
        // The coin dial variant: only the address passed to startLottey differs.
        startLottey(context, NetworkRequestConstantPool.REQUEST_START_LOTTEY_DIAL_WAWABI, lotteryId, resultId, listener, showLoading);
    }

    /**
     * The url argument picks the dial. The request code REQUEST_CODE_START_LOTTEY_DIAL and the
     * model RequestStartLotteyDial are the same for all three callers.
     */
    private static void startLottey(Context context, String url, String lotteryId, String resultId, HttpRequestListener listener, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        // Both ids are put even when null, so a missing id reaches NetworkRequestUtil as a key
        // with a null value.
        params.put("lottery_id", lotteryId);
        params.put("result_id", resultId);
        NetworkRequestUtil.doPost(context, url, params,
                NetworkRequestConstantPool.REQUEST_CODE_START_LOTTEY_DIAL, listener, RequestStartLotteyDial.class, showLoading);
    }

    /** 转盘的中奖名单 */
    public static void getLotteryDialWinList(Context context, String lotteryId, HttpRequestListener listener, boolean showLoading) {
        // Only lottery_id is sent, as a GET parameter.
        HashMap<String, String> params = new HashMap<>();
        params.put("lottery_id", lotteryId);
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_LOTTEY_DIAL_WIN_LIST, params,
                NetworkRequestConstantPool.REQUEST_CODE_GET_LOTTEY_DIAL_WIN_LIST, listener, RequestGetLotteryDialWinList.class, showLoading);
    }

    /** 领取奖品，通知后台抽奖完成 */
    public static void doEndLotteryStart(Context context, String type, String lotteryId, HttpRequestListener listener, boolean showLoading) {
        // type and lottery_id are posted as given. The reply model is only BaseRequestModel, with
        // no payload class of its own.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("lottery_id", lotteryId);
        NetworkRequestUtil.doPost(context, NetworkRequestConstantPool.REQUEST_DO_LOTTERY_END, params,
                NetworkRequestConstantPool.REQUEST_CODE_DO_LOTTERY_END, listener, BaseRequestModel.class, showLoading);
    }

    /** 抽现金记录 */
    public static void getLotteryLog(Context context, int pageIndex, int pageSize, HttpRequestListener listener, boolean showLoading) {
        // Plain paging: pageIndex 3 and pageSize 10 send pageindex=3 and pagesize=10.
        HashMap<String, String> params = pageParams(pageIndex, pageSize);
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_LOTTERY_LOG, params,
                NetworkRequestConstantPool.REQUEST_CODE_GET_LOTTERY_LOG, listener, RequestGetLotteryLog.class, showLoading);
    }


    /*---------------------房间------------------------*/

    /** 进入房间，返回 MQTT 连接信息和摄像头 uid */
    public static void getRoomInfoByID(Context context, String roomId, HttpRequestListener listener, boolean showLoading) {
        // roomParams puts the id under room_id. This call is a GET, while exitRoomByID,
        // setGameStatus and doStartGame post the same key.
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_ROOM_INFO_BY_ID, roomParams(roomId),
                NetworkRequestConstantPool.REQUEST_CODE_GET_ROOM_INFO_BY_ID, listener, RequestGetRoomInfoByID.class, showLoading);
    }

    public static void exitRoomByID(Context context, String roomId, HttpRequestListener listener, boolean showLoading) {
        // Posts room_id, with only BaseRequestModel as the reply model.
        NetworkRequestUtil.doPost(context, NetworkRequestConstantPool.REQUEST_EXIT_ROOM_BY_ID, roomParams(roomId),
                NetworkRequestConstantPool.REQUEST_CODE_EXIT_ROOM_BY_ID, listener, BaseRequestModel.class, showLoading);
    }

    /** 排队状态：1 订阅成功，2 排队，3 取消排队 */
    public static void setGameStatus(Context context, String roomId, String typeId, HttpRequestListener listener, boolean showLoading) {
        // Starts from roomParams and adds type_id, so the request carries room_id and type_id.
        HashMap<String, String> params = roomParams(roomId);
        params.put("type_id", typeId);
        NetworkRequestUtil.doPost(context, NetworkRequestConstantPool.REQUEST_SET_GMAE_STATUS, params,
                NetworkRequestConstantPool.REQUEST_CODE_SET_GMAE_STATUS, listener, BaseRequestModel.class, showLoading);
    }

    /** 检查娃娃币是否够玩一局 */
    public static void doPreGameStart(Context context, String roomId, HttpRequestListener listener, boolean showLoading) {
        // A GET with only room_id and no payload model beyond BaseRequestModel. doStartGame sends
        // the same key to a different address by POST.
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_DO_PRE_START_GAME, roomParams(roomId),
                NetworkRequestConstantPool.REQUEST_CODE_DO_PRE_START_GAME, listener, BaseRequestModel.class, showLoading);
    }

    /** 开始游戏：服务器扣费并返回控制码 */
    public static void doStartGame(Context context, String roomId, HttpRequestListener listener, boolean showLoading) {
        // Sends the same room_id as doPreGameStart, but as a POST, with RequestDoStartGame as the
        // model.
        NetworkRequestUtil.doPost(context, NetworkRequestConstantPool.REQUEST_DO_START_GAME, roomParams(roomId),
                NetworkRequestConstantPool.REQUEST_CODE_DO_START_GAME, listener, RequestDoStartGame.class, showLoading);
    }

    /** 房间滚屏 */
    public static void getDanmuList(Context context, String lastId, HttpRequestListener listener, boolean showLoading) {
        // No room_id goes with this request: last_id is the only parameter.
        HashMap<String, String> params = new HashMap<>();
        params.put("last_id", lastId);
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_GUNPING_DATA, params,
                NetworkRequestConstantPool.REQUEST_CODE_GET_GUNPING_DATA, listener, RequestGetGunPingInfo.class, showLoading);
    }

    /**
     * Builds a new one-key map that callers such as setGameStatus may extend with further keys.
     */
    private static HashMap<String, String> roomParams(String roomId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        return params;
    }


    /*---------------------推荐应用------------------------*/

    /** 合作应用列表；第二个参数是调用方传的 sessionkey，会话由 NetworkRequestUtil 加上 */
    public static void getRecommendAppList(Context context, String sessionkey, HttpRequestListener listener, boolean showLoading) {
        // A parameterless GET with RequestGetRecommendAppList as the model.
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_RECOMMEND_LIST, null,
                NetworkRequestConstantPool.REQUEST_CODE_GET_RECOMMEND_LIST, listener, RequestGetRecommendAppList.class, showLoading);
    }

    /** 360应用列表，按页 */
    public static void get360AppList(Context context, int page, int pageSize, HttpRequestListener listener, boolean showLoading) {
        // get360AppList and get360ClientUploadAppList send the same paging keys and share
        // REQUEST_CODE_GET_360_APP_LIST and RequestGet360AppList. Only the address differs between
        // them.
        HashMap<String, String> params = pageParams(page, pageSize);
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_360_APP_LIST, params,
                NetworkRequestConstantPool.REQUEST_CODE_GET_360_APP_LIST, listener, RequestGet360AppList.class, showLoading);
    }

    /** 360应用列表（带埋点地址，由客户端上报），按页 */
    public static void get360ClientUploadAppList(Context context, int page, int pageSize, HttpRequestListener listener, boolean showLoading) {
        HashMap<String, String> params = pageParams(page, pageSize);
        // Pairs the V3 open-detail address with the list request code, so a listener receives this
        // as a 360 list reply.
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_360_OPEN_APP_DETAIL_V3, params,
                NetworkRequestConstantPool.REQUEST_CODE_GET_360_APP_LIST, listener, RequestGet360AppList.class, showLoading);
    }

    public static void getOpenAppDetail(Context context, HttpRequestListener listener, boolean showLoading) {
        // No paging: a single GET whose reply is also modelled as RequestGet360AppList, but under
        // its own REQUEST_CODE_GET_360_OPEN_APP_DETAIL.
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_360_OPEN_APP_DETAIL, null,
                NetworkRequestConstantPool.REQUEST_CODE_GET_360_OPEN_APP_DETAIL, listener, RequestGet360AppList.class, showLoading);
    }

    /** 首页推荐页自己的应用列表 */
    public static void getAllAppList(Context context, HttpRequestListener listener, boolean showLoading) {
        // A parameterless GET with RequestGetAllAppListInfo as the model.
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_ALL_APP_LIST, null,
                NetworkRequestConstantPool.REQUEST_CODE_GET_All_APP_LIST, listener, RequestGetAllAppListInfo.class, showLoading);
    }

    /** 360安装奖励资格 */
    public static void get360RewardInfo(Context context, HttpRequestListener listener, boolean showLoading) {
        // Only reads eligibility. Claiming the reward is the separate POST in
        // doReceive360RewardInfo.
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_360_REWARD_INFO, null,
                NetworkRequestConstantPool.REQUEST_CODE_GET_360_REWARD_INFO, listener, RequestGet360RewardInfo.class, showLoading);
    }

    /** 领取360安装奖励 */
    public static void doReceive360RewardInfo(Context context, HttpRequestListener listener, boolean showLoading) {
        // A POST with a null map, so no parameters are added here, and BaseRequestModel is the
        // reply model.
        NetworkRequestUtil.doPost(context, NetworkRequestConstantPool.REQUEST_DO_RECEIVE_360_REWARD_INFO, null,
                NetworkRequestConstantPool.REQUEST_CODE_DO_RECEIVE_360_REWARD_INFO, listener, BaseRequestModel.class, showLoading);
    }


    /*---------------------问吧课程------------------------*/

    /** 学段、年级、学科、类型、版本、册的整棵分类树 */
    public static void getWenBaXueDuanInfo(Context context, HttpRequestListener listener, boolean showLoading) {
        // A parameterless GET with RequestGetHeaderInfo as the model.
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_WENBA_XUEDUAN_INFO, null,
                NetworkRequestConstantPool.REQUEST_CODE_GET_WENBA_XUEDUAN_INFO, listener, RequestGetHeaderInfo.class, showLoading);
    }

    /** 某一册的单元：册id，以及学段、年级、学科、类型、版本、册的属性id */
    public static void getWenBaDanyuanInfo(Context context, String ceId, String xueduanAttrid, String nianjiAttrid, String xuekeAttrid,
                                           String leixingAttrid, String banbenAttrid, String ceAttrid, HttpRequestListener listener, boolean showLoading) {
        // Seven keys, each put as given, so a null argument still creates its key with a null
        // value. HashMap keeps no insertion order, so the order of these puts has no effect on the
        // map.
        HashMap<String, String> params = new HashMap<>();
        params.put("ce_id", ceId);
        params.put("xueduan_attrid", xueduanAttrid);
        params.put("nianji_attrid", nianjiAttrid);
        params.put("xueke_attrid", xuekeAttrid);
        params.put("leixing_attrid", leixingAttrid);
        params.put("banben_attrid", banbenAttrid);
        params.put("ce_attrid", ceAttrid);
        // A GET with RequestGetDanyuanInfo as the model.
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_WENBA_DANYUAN_INFO, params,
                NetworkRequestConstantPool.REQUEST_CODE_GET_WENBA_DNAYUN_INFO, listener, RequestGetDanyuanInfo.class, showLoading);
    }

    /** 某一单元的视频：学段、年级、学科、类型、版本、册、单元的属性id */
    public static void getWenBaVideoList(Context context, String xueduanAttrid, String nianjiAttrid, String xuekeAttrid, String leixingAttrid,
                                         String banbenAttrid, String ceAttrid, String danyuanAttrid, HttpRequestListener listener, boolean showLoading) {
        // Uses the same six attribute keys as getWenBaDanyuanInfo, without ce_id and with
        // danyuan_attrid added, for seven keys in total.
        HashMap<String, String> params = new HashMap<>();
        params.put("xueduan_attrid", xueduanAttrid);
        params.put("nianji_attrid", nianjiAttrid);
        params.put("xueke_attrid", xuekeAttrid);
        params.put("leixing_attrid", leixingAttrid);
        params.put("banben_attrid", banbenAttrid);
        params.put("ce_attrid", ceAttrid);
        params.put("danyuan_attrid", danyuanAttrid);
        // A GET with RequestGetVideoList as the model.
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_WENBA_VIDEO_LIST, params,
                NetworkRequestConstantPool.REQUEST_CODE_GET_WENBA_VIDEO_LIST, listener, RequestGetVideoList.class, showLoading);
    }

    /** 已购买视频的播放地址 */
    public static void getWenBaVideoUrl(Context context, String infoKey, HttpRequestListener listener, boolean showLoading) {
        // Only info_key is sent, and RequestGetWenBaVideoUrl is the reply model.
        HashMap<String, String> params = new HashMap<>();
        params.put("info_key", infoKey);
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_WENBA_VIDEO_INFO, params,
                NetworkRequestConstantPool.REQUEST_CODE_GET_WENBA_VIDEO_INFO, listener, RequestGetWenBaVideoUrl.class, showLoading);
    }

    /** 用娃娃币购买视频 */
    public static void doBuyKeVideo(Context context, String keid, HttpRequestListener listener, boolean showLoading) {
        // keid is the only posted value. The reply model is just BaseRequestModel, so no payload
        // class comes back through this call.
        HashMap<String, String> params = new HashMap<>();
        params.put("keid", keid);
        NetworkRequestUtil.doPost(context, NetworkRequestConstantPool.REQUEST_DO_BUY_VIDEO, params,
                NetworkRequestConstantPool.REQUEST_CODE_DO_BUY_VIDEO, listener, BaseRequestModel.class, showLoading);
    }


    /*---------------------商城与提现------------------------*/

    public static void getCoinShopProductList(Context context, HttpRequestListener listener, boolean showLoading) {
        // A parameterless GET: unlike getCoinShopOrderList, no paging keys are sent.
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_COIN_SHOP_PRODUCT_LIST, null,
                NetworkRequestConstantPool.REQUEST_CODE_GET_COIN_SHOP_PRODUCT_LIST, listener, RequestGetProductList.class, showLoading);
    }

    public static void getCoinShopProductDetail(Context context, String productId, HttpRequestListener listener, boolean showLoading) {
        // product_id is the only key. doExchangeProduct sends the same key by POST.
        HashMap<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_COIN_SHOP_PRODUCT_DETAIL, params,
                NetworkRequestConstantPool.REQUEST_CODE_GET_COIN_SHOP_PRODUCT_DETAIL, listener, RequestGetProductDetail.class, showLoading);
    }

    /** 用娃娃币兑换商品，返回生成的订单 */
    public static void doExchangeProduct(Context context, String productId, HttpRequestListener listener, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        // Posts product_id and uses RequestGetOrderDetail, the same model as
        // getCoinShopOrderDetail, so a new order and a fetched order arrive in one shape.
        NetworkRequestUtil.doPost(context, NetworkRequestConstantPool.REQUEST_GET_COIN_SHOP_PRODUCT_EXCHANGE, params,
                NetworkRequestConstantPool.REQUEST_CODE_GET_COIN_SHOP_PRODUCT_EXCHANGE, listener, RequestGetOrderDetail.class, showLoading);
    }

    public static void getCoinShopOrderList(Context context, int page, int pageSize, HttpRequestListener listener, boolean showLoading) {
        // Paged with pageParams: page 2 and pageSize 15 send pageindex=2 and pagesize=15.
        HashMap<String, String> params = pageParams(page, pageSize);
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_COIN_SHOP_ORDER_LIST, params,
                NetworkRequestConstantPool.REQUEST_CODE_GET_COIN_SHOP_ORDER_LIST, listener, RequestGetOrderList.class, showLoading);
    }

    public static void getCoinShopOrderDetail(Context context, String orderNumber, HttpRequestListener listener, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_number", orderNumber);
        // A GET with order_number as its only key, modelled by RequestGetOrderDetail.
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_COIN_SHOP_ORDER_DETAIL, params,
                NetworkRequestConstantPool.REQUEST_CODE_GET_COIN_SHOP_ORDER_DETAIL, listener, RequestGetOrderDetail.class, showLoading);
    }

    /** 余额记录，currencyType 为空时是娃娃币，"2" 是现金 */
    public static void getBalanceLog(Context context, String currencyType, int page, int pageSize, HttpRequestListener listener, boolean showLoading) {
        // Only null leaves currency_type out, and any other value is sent unchanged. Example:
        // null, 1, 20 sends only pageindex and pagesize, while "2", 1, 20 also adds
        // currency_type=2.
        HashMap<String, String> params = pageParams(page, pageSize);
        if (currencyType != null) params.put("currency_type", currencyType);
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_BALANCE_LOG, params,
                NetworkRequestConstantPool.REQUEST_CODE_GET_BALANCE_LOG, listener, RequestGetBalanceLog.class, showLoading);
    }

    /** 绑定支付宝：账号所有人姓名、支付宝账号 */
    public static void bindZFB(Context context, String payeeName, String payeeAccount, HttpRequestListener listener, boolean showLoading) {
        // The name and account are posted as given, with no trimming or format check here.
        HashMap<String, String> params = new HashMap<>();
        params.put("payee_name", payeeName);
        params.put("payee_account", payeeAccount);
        NetworkRequestUtil.doPost(context, NetworkRequestConstantPool.REQUEST_DO_BIND_ZFB, params,
                NetworkRequestConstantPool.REQUEST_CODE_DO_BIND_ZFB, listener, BaseRequestModel.class, showLoading);
    }

    /** 提现前计算手续费 */
    public static void doCheckTixian(Context context, String amount, HttpRequestListener listener, boolean showLoading) {
        // amount stays a string, so its format is for the caller to get right. It is posted under
        // the same key that doCheckOut uses.
        HashMap<String, String> params = new HashMap<>();
        params.put("amount", amount);
        // A POST with RequestDoCheckTixian as the model.
        NetworkRequestUtil.doPost(context, NetworkRequestConstantPool.REQUEST_DO_CHECK_TIXIAN, params,
                NetworkRequestConstantPool.REQUEST_CODE_DO_CHECK_TIXIAN, listener, RequestDoCheckTixian.class, showLoading);
    }

    /** 提现 */
    public static void doCheckOut(Context context, String amount, HttpRequestListener listener, boolean showLoading) {
        // Uses the same single amount key as doCheckTixian, but with a different address and
        // request code.
        HashMap<String, String> params = new HashMap<>();
        params.put("amount", amount);
        // A POST with RequestDoCheckOut as the reply model.
        NetworkRequestUtil.doPost(context, NetworkRequestConstantPool.REQUEST_DO_CHECK_OUT, params,
                NetworkRequestConstantPool.REQUEST_CODE_DO_CHECK_OUT, listener, RequestDoCheckOut.class, showLoading);
    }

    public static void getWeishiInfo(Context context, HttpRequestListener listener, boolean showLoading) {
        // A parameterless GET with RequestGetWeishiInfo as the model, under
        // REQUEST_CODE_GET_WEISHI_INFO.
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_WEISHI_INFO, null,
                NetworkRequestConstantPool.REQUEST_CODE_GET_WEISHI_INFO, listener, RequestGetWeishiInfo.class, showLoading);
    }

}
