package com.cylerix.aiyou.wawa.net;

import android.content.Context;

import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestDoLoginByWX;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestDoStartGame;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetGunPingInfo;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetMyWawaList;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetRoomInfoByID;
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

    /** 进入房间，返回 MQTT 连接信息和摄像头 uid */
    public static void getRoomInfoByID(Context context, String roomId, HttpRequestListener listener, boolean showLoading) {
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_ROOM_INFO_BY_ID, roomParams(roomId),
                NetworkRequestConstantPool.REQUEST_CODE_GET_ROOM_INFO_BY_ID, listener, RequestGetRoomInfoByID.class, showLoading);
    }

    public static void exitRoomByID(Context context, String roomId, HttpRequestListener listener, boolean showLoading) {
        NetworkRequestUtil.doPost(context, NetworkRequestConstantPool.REQUEST_EXIT_ROOM_BY_ID, roomParams(roomId),
                NetworkRequestConstantPool.REQUEST_CODE_EXIT_ROOM_BY_ID, listener, BaseRequestModel.class, showLoading);
    }

    /** 排队状态：1 订阅成功，2 排队，3 取消排队 */
    public static void setGameStatus(Context context, String roomId, String typeId, HttpRequestListener listener, boolean showLoading) {
        HashMap<String, String> params = roomParams(roomId);
        params.put("type_id", typeId);
        NetworkRequestUtil.doPost(context, NetworkRequestConstantPool.REQUEST_SET_GMAE_STATUS, params,
                NetworkRequestConstantPool.REQUEST_CODE_SET_GMAE_STATUS, listener, BaseRequestModel.class, showLoading);
    }

    /** 检查娃娃币是否够玩一局 */
    public static void doPreGameStart(Context context, String roomId, HttpRequestListener listener, boolean showLoading) {
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_DO_PRE_START_GAME, roomParams(roomId),
                NetworkRequestConstantPool.REQUEST_CODE_DO_PRE_START_GAME, listener, BaseRequestModel.class, showLoading);
    }

    /** 开始游戏：服务器扣费并返回控制码 */
    public static void doStartGame(Context context, String roomId, HttpRequestListener listener, boolean showLoading) {
        NetworkRequestUtil.doPost(context, NetworkRequestConstantPool.REQUEST_DO_START_GAME, roomParams(roomId),
                NetworkRequestConstantPool.REQUEST_CODE_DO_START_GAME, listener, RequestDoStartGame.class, showLoading);
    }

    /** 房间滚屏 */
    public static void getDanmuList(Context context, String lastId, HttpRequestListener listener, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("last_id", lastId);
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_GUNPING_DATA, params,
                NetworkRequestConstantPool.REQUEST_CODE_GET_GUNPING_DATA, listener, RequestGetGunPingInfo.class, showLoading);
    }

    /** 抓娃娃记录，sessionkey 由 NetworkRequestUtil 加上 */
    public static void getAllCatchWawaHistory(Context context, String sessionkey, int page, int pageSize, HttpRequestListener listener, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageindex", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_CATCH_WAWA_HISTORY, params,
                NetworkRequestConstantPool.REQUEST_CODE_GET_CATCH_WAWA_HISTORY, listener, RequestGetMyWawaList.class, showLoading);
    }

    private static HashMap<String, String> roomParams(String roomId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        return params;
    }


    /*---------------------推荐应用------------------------*/


    /*---------------------问吧课程------------------------*/


    /*---------------------商城与提现------------------------*/

}
