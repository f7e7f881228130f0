/*
 * Collects the integer codes that tell network requests apart and the full URL of every endpoint
 * the networking code calls. Each URL is a static final string built once when the class loads, so
 * the wawa.host system property must be set before this class is first touched; later changes are
 * never seen. A few configuration text files come from their own default hosts passed through
 * HostManager.host, while every API endpoint is HOST followed by a fixed path. Fields declared
 * without public are visible only to classes in this package.
 */
package com.cylerix.aiyou.wawa.net;

public class NetworkRequestConstantPool {

    /*---------------------网络请求类型------------------------*/
    public static final int REQUEST_CODE_GET_MY_WAWA = 1;
    /**
     * The codes are plain int labels with no ordering meaning. REQUEST_CODE_X usually matches by
     * name a REQUEST_X URL further down, and a new code needs a number not already used by any
     * constant in this list.
     */
    public static final int REQUEST_CODE_GET_CATCH_WAWA_HISTORY = 2;
    public static final int REQUEST_CODE_GET_RECOMMEND_LIST = 3;
    public static final int REQUEST_CODE_GET_SHARE_INFO = 4;
    public static final int REQUEST_CODE_DO_LOGIN_BY_WX = 5;
    public static final int REQUEST_CODE_GET_ROOM_LIST = 6;
    public static final int REQUEST_CODE_GET_APP_DOWNLOAD_URL = 7;
    public static final int REQUEST_CODE_DO_PRE_START_GAME = 8;
    public static final int REQUEST_CODE_DO_START_GAME = 9;
    public static final int REQUEST_CODE_GET_USER_INFO = 10;
    public static final int REQUEST_CODE_GET_CONFIG_INFO = 11;
    public static final int REQUEST_CODE_GET_BALANCE_LOG = 12;
    public static final int REQUEST_CODE_GET_LOTTEY_DIAL_RES = 13;
    public static final int REQUEST_CODE_START_LOTTEY_DIAL = 14;
    public static final int REQUEST_CODE_DO_LOTTERY_END = 15;
    public static final int REQUEST_CODE_GET_LOTTERY_LOG = 16;
    public static final int REQUEST_CODE_UPLOAD_PAY_INFO = 17;
    public static final int REQUEST_CODE_DO_CHECK_OUT = 18;
    public static final int REQUEST_CODE_CHECK_USER_INFO = 19;
    public static final int REQUEST_CODE_GET_LOTTEY_DIAL_WIN_LIST = 20;
    public static final int REQUEST_CODE_DO_BIND_ZFB = 21;
    public static final int REQUEST_CODE_DO_CHECK_TIXIAN = 22;
    public static final int REQUEST_CODE_GET_HOME_CAN_LOTTERY = 23;
    public static final int REQUEST_CODE_GET_LOTTERY_DETAIL = 24;
    public static final int REQUEST_CODE_JOIN_LOTTERY = 25;
    public static final int REQUEST_CODE_LOTTERY_DETAIL_POLLING = 26;
    public static final int REQUEST_CODE_GET_LOTTERY_LIST = 27;
    public static final int REQUEST_CODE_GET_LOTTERY_TONGZHI = 28;
    public static final int REQUEST_CODE_GET_LOTTERY_HISTORY = 29;
    public static final int REQUEST_CODE_GET_ROOM_INFO_BY_ID = 30;
    /**
     * Declared out of numeric order, with 32 above 31, so check the values rather than the
     * positions when choosing a new number.
     */
    public static final int REQUEST_CODE_EXIT_ROOM_BY_ID = 32;
    public static final int REQUEST_CODE_SET_GMAE_STATUS = 31;
    public static final int REQUEST_CODE_GET_GUNPING_DATA = 33;
    public static final int REQUEST_CODE_GET_WEISHI_DO_UPLOAD = 34;
    public static final int REQUEST_CODE_GET_All_APP_LIST = 34;
    public static final int REQUEST_CODE_GET_WEISHI_INFO = 35;
    public static final int REQUEST_CODE_GET_360_APP_LIST = 36;
    public static final int REQUEST_CODE_GET_360_OPEN_APP_DETAIL = 37;
    public static final int REQUEST_CODE_GET_WENBA_DNAYUN_INFO = 38;
    public static final int REQUEST_CODE_GET_WENBA_XUEDUAN_INFO = 39;
    public static final int REQUEST_CODE_GET_WENBA_VIDEO_LIST = 40;
    public static final int REQUEST_CODE_GET_WENBA_VIDEO_INFO = 41;
    public static final int REQUEST_CODE_DO_BUY_VIDEO = 42;
    public static final int REQUEST_CODE_UPLOAD_LEARN_TIME = 43;
    public static final int REQUEST_CODE_GET_COIN_SHOP_PRODUCT_LIST = 45;
    public static final int REQUEST_CODE_GET_COIN_SHOP_PRODUCT_DETAIL = 46;
    public static final int REQUEST_CODE_GET_COIN_SHOP_PRODUCT_EXCHANGE = 47;
    public static final int REQUEST_CODE_GET_COIN_SHOP_ORDER_LIST = 48;
    public static final int REQUEST_CODE_GET_COIN_SHOP_ORDER_DETAIL = 49;
    /**
     * These two codes match by name REQUEST_GET_360_REWARD_INFO and
     * REQUEST_DO_RECEIVE_360_REWARD_INFO, whose URLs are the first ones built from HOST.
     */
    public static final int REQUEST_CODE_GET_360_REWARD_INFO = 50;
    public static final int REQUEST_CODE_DO_RECEIVE_360_REWARD_INFO = 51;

    /*---------------------网络请求url常量------------------------*/
    static final String REQUEST_GET_CONFIG_INFO = "http://" + HostManager.host("cdn.wawa.example") + "/zhuawawa/getConfigInfo.txt"; // 公网地址

    /**
     * Like the other text-file URLs, this is plain http whatever wawa.host holds. Its default
     * includes a port, and when wawa.host is set, host and port are replaced together by the
     * property's single host:port value.
     */
    static final String REQUEST_GET_SHARE_INFO = "http://" + HostManager.host("192.168.19.97:8080") + "/getShareInfo.txt"; // 测试地址

    /**
     * Public, unlike the two text-file URLs above, so code outside this package can fetch it
     * directly.
     */
    public static final String REQUEST_GET_WEISHI_INFO = "http://" + HostManager.host("cdn.wawa.example") + "/config/weishi_info.txt";

    private static String HOST = (System.getProperty("wawa.host") == null ? "https://" : "http://") + HostManager.getRequestHost();

    /**
     * Every HOST-based constant must stay below HOST's declaration. Static fields initialize in
     * textual order, and Java rejects a forward reference to HOST by simple name inside an
     * initializer.
     */
    public static final String REQUEST_DO_RECEIVE_360_REWARD_INFO = HOST + "/api/dolls/cashReward";

    /**
     * Paths here and below are appended to HOST as they stand, so each must begin with a slash,
     * since HOST has no trailing one.
     */
    public static final String REQUEST_GET_360_REWARD_INFO = HOST + "/api/dolls/queryQualification";

    //获取已抓取到的娃娃
    static final String REQUEST_GET_MY_WAWA = HOST + "/api/seller/getSellReceiptListByProductIds";
    //获取抓取记录
    static final String REQUEST_GET_CATCH_WAWA_HISTORY = HOST + "/api/dolls/getCatchHistory";
    //获取中奖记录
    static final String REQUEST_GET_LOTTERY_LOG = HOST + "/api/dolls/getLotteryHistory";
    //获取应用推荐列表(ALL)
    static final String REQUEST_GET_RECOMMEND_LIST = HOST + "/api/promoter/getProductlistByType";
    //获取房间列表
    static final String REQUEST_GET_ROOM_LIST = HOST + "/api/dolls/getDollsRoomListV2";
    //根据微信授权回调接口登录
    static final String REQUEST_DO_LOGIN_BY_WX = HOST + "/api/dolls/loginByThirdAccount";
    //根据应用id获取下载地址和剩余预约可用数
    static final String REQUEST_GET_APP_DOWNLOAD_URL = HOST + "/api/promoter/getpmtproductdetails";
    //抓取预启动做检查
    static final String REQUEST_DO_PRE_START_GAME = HOST + "/api/dolls/checkUserBalanceEnough";
    //开始玩游戏（接口中会上报开始计费）
    static final String REQUEST_DO_START_GAME = HOST + "/api/dolls/beginCatchDolls";
    //获取用户信息
    static final String REQUEST_GET_USER_INFO = HOST + "/api/dolls/getUserInfo";
    //获取流水记录
    static final String REQUEST_GET_BALANCE_LOG = HOST + "/api/dolls/getBalanceHistory";
    //获取转盘抽奖数据
    static final String REQUEST_GET_LOTTEY_DIAL_RES_V2 = HOST + "/api/consume_lottery/getDollLotteryInfo";
    //获取转盘抽奖数据Home
    static final String REQUEST_GET_LOTTEY_DIAL_RES_V2_HOME = HOST + "/api/consume_lottery/getDollBeginPageLotteryInfo";
    //获取转盘抽奖转盘数据娃娃币
    static final String REQUEST_GET_LOTTEY_DIAL_RES_WAWABI = HOST + "/api/consume_lottery/getDollCoinLotteryInfo";
    //抽奖
    public static final String REQUEST_START_LOTTEY_DIAL = HOST + "/api/consume_lottery/joinDollLottery";
    //抽奖Home
    public static final String REQUEST_START_LOTTEY_DIAL_HOME = HOST + "/api/consume_lottery/joinDollBeginPageLottery";
    //抽奖使用娃娃币
    public static final String REQUEST_START_LOTTEY_DIAL_WAWABI = HOST + "/api/consume_lottery/joinConsumeLottery";
    //转盘抽奖，通知后台抽奖完成
    public static final String REQUEST_DO_LOTTERY_END = HOST + "/api/seller/getReceiptLottery";
    //上传姓名和身份证号
    public static final String REQUEST_UPLOAD_PAY_INFO = HOST + "/api/promoter/setprofile4Idcard";
    //兑换
    public static final String REQUEST_DO_CHECK_OUT = HOST + "/api/dolls/checkout";
    //计算手续费
    public static final String REQUEST_DO_CHECK_TIXIAN = HOST + "/api/dolls/calcCheckoutFee";
    //获取中奖名单
    public static final String REQUEST_GET_LOTTEY_DIAL_WIN_LIST = HOST + "/api/consume_lottery/getConsumeLotteryList";
    //绑定支付宝接口
    public static final String REQUEST_DO_BIND_ZFB = HOST + "/api/dolls/bindAlipayAccount";
    //抽奖红点
    public static final String REQUEST_GET_HOME_CAN_LOTTERY = HOST + "/api/consume_lottery/dollBeginPageCanLottery";
    //抽奖详情
    public static final String REQUEST_GET_LOTTERY_DETAIL = HOST + "/api/consume_lottery/getLotteryDetail";
    //参与公测抽奖
    public static final String REQUEST_JOIN_LOTTERY = HOST + "/api/consume_lottery/joinLottery";
    //公测抽奖列表
    public static final String REQUEST_GET_LOTTERY_LIST = HOST+"/api/consume_lottery/getLotteries";

    //公测个人中心通知
    public static final String REQUEST_GET_LOTTERY_TONGZHI = HOST + "/api/stats/getRealTimeStatsDataByDollLottery";

    //个人抽奖记录
    public static final String REQUEST_GET_LOTTERY_HISTORY = HOST + "/api/consume_lottery/getLotteriesByUserId";


    //通过id加入房间
    public static final String REQUEST_GET_ROOM_INFO_BY_ID = HOST + "/api/dolls/enterDollsRoom";
    //退出房间
    public static final String REQUEST_EXIT_ROOM_BY_ID = HOST+ "/api/dolls/leaveWwjRoom";
    //设置游戏状态
    public static final String REQUEST_SET_GMAE_STATUS = HOST + "/api/dolls/lineUp";
    //获取更新公告
    public static final String REQUEST_GET_GUNPING_DATA = HOST + "/api/stats/getRealTimeStatsDataCommon";
    //添加上传微视Token接口
    public static final String REQUEST_GET_WEISHI_DO_UPLOAD = HOST + "/api/dolls/addDataForWeiShi";
    //获得所有游戏(包括下载渠道和appId)
    public static final String REQUEST_GET_ALL_APP_LIST = HOST+"/api/promoter/getProductlistForDolls";

    //获得所有游戏(包括下载渠道和appId)
    public static final String REQUEST_GET_360_APP_LIST = HOST+"/api/third360/getTagAppList";

    //获得所有游戏(包括32位appId)
    public static final String REQUEST_GET_360_OPEN_APP_DETAIL = HOST+"/api/third360/getOpenAppDetail";


    //获得所有游戏(包括32位appId)
    public static final String REQUEST_GET_360_OPEN_APP_DETAIL_V3 = HOST+"/api/third360/getTagAppListV3";

    //360 tkImp
    public static final String REQUEST_GET_360_APP_SHOW = HOST+"/api/third360/tkImp";

    //360 tkClk
    public static final String REQUEST_GET_360_APP_CLICK = HOST+"/api/third360/tkClk";

    //360 tkIns
    public static final String REQUEST_GET_360_APP_INSTALL_FINISH = HOST+"/api/third360/tkIns";

    //360 tkDle
    public static final String REQUEST_GET_360_APP_DOWNLOAD = HOST+"/api/third360/tkDle";

    //360 tkAct
    public static final String REQUEST_GET_360_APP_OPEN = HOST+"/api/third360/tkAct";

    /**
     * These paths share the /api/qpedu prefix. The first five are package-private and reachable
     * only from classes in this package, while the setTime URL below is public.
     */
    static final String REQUEST_GET_WENBA_DANYUAN_INFO = HOST + "/api/qpedu/getDanYuan";
    static final String REQUEST_GET_WENBA_XUEDUAN_INFO = HOST + "/api/qpedu/getXueDuan2CeInfo";
    static final String REQUEST_GET_WENBA_VIDEO_LIST = HOST + "/api/qpedu/getVideoList";
    static final String REQUEST_GET_WENBA_VIDEO_INFO = HOST + "/api/qpedu/getVideo";
    static final String REQUEST_DO_BUY_VIDEO = HOST + "/api/qpedu/buyVideo";
    /**
     * Public, so it is reachable from outside the package, unlike its five neighbours above.
     */
    public static final String REQUEST_UPLOAD_LEARN_TIME = HOST + "/api/qpedu/setTime";

    //娃娃币商品列表接口
    public static final String REQUEST_GET_COIN_SHOP_PRODUCT_LIST = HOST + "/api/dolls/getProductList";
    //详情接口
    public static final String REQUEST_GET_COIN_SHOP_PRODUCT_DETAIL = HOST + "/api/dolls/getProductInfo";
    //购买接口
    public static final String REQUEST_GET_COIN_SHOP_PRODUCT_EXCHANGE = HOST + "/api/dolls/buy";
    //订单列表接口
    public static final String REQUEST_GET_COIN_SHOP_ORDER_LIST = HOST + "/api/dolls/getOrderList";
    //订单详情接口
    public static final String REQUEST_GET_COIN_SHOP_ORDER_DETAIL = HOST + "/api/dolls/queryOrderInfo";

    //上传360埋点的接口
    public static final String REQUEST_DO_UPLOAD_DOT_INFO = HOST + "/api/third360/recordClientTkInfo";
}
