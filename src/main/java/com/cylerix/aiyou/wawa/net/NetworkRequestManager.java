package com.cylerix.aiyou.wawa.net;

import android.content.Context;

import com.cylerix.aiyou.wawa.control.requestmodel.RequestDoLoginByWX;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetUserInfo;
import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.cylerix.aiyou.wawa.domain.wenba.RequestGetDanyuanInfo;
import com.cylerix.aiyou.wawa.domain.wenba.RequestGetHeaderInfo;
import com.cylerix.aiyou.wawa.domain.wenba.RequestGetVideoList;
import com.cylerix.aiyou.wawa.domain.wenba.RequestGetWenBaVideoUrl;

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


    /*---------------------问吧课程------------------------*/

    /** 学段、年级、学科、类型、版本、册的整棵分类树 */
    public static void getWenBaXueDuanInfo(Context context, HttpRequestListener listener, boolean showLoading) {
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_WENBA_XUEDUAN_INFO, null,
                NetworkRequestConstantPool.REQUEST_CODE_GET_WENBA_XUEDUAN_INFO, listener, RequestGetHeaderInfo.class, showLoading);
    }

    /** 某一册的单元：册id，以及学段、年级、学科、类型、版本、册的属性id */
    public static void getWenBaDanyuanInfo(Context context, String ceId, String xueduanAttrid, String nianjiAttrid, String xuekeAttrid,
                                           String leixingAttrid, String banbenAttrid, String ceAttrid, HttpRequestListener listener, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ce_id", ceId);
        params.put("xueduan_attrid", xueduanAttrid);
        params.put("nianji_attrid", nianjiAttrid);
        params.put("xueke_attrid", xuekeAttrid);
        params.put("leixing_attrid", leixingAttrid);
        params.put("banben_attrid", banbenAttrid);
        params.put("ce_attrid", ceAttrid);
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_WENBA_DANYUAN_INFO, params,
                NetworkRequestConstantPool.REQUEST_CODE_GET_WENBA_DNAYUN_INFO, listener, RequestGetDanyuanInfo.class, showLoading);
    }

    /** 某一单元的视频：学段、年级、学科、类型、版本、册、单元的属性id */
    public static void getWenBaVideoList(Context context, String xueduanAttrid, String nianjiAttrid, String xuekeAttrid, String leixingAttrid,
                                         String banbenAttrid, String ceAttrid, String danyuanAttrid, HttpRequestListener listener, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("xueduan_attrid", xueduanAttrid);
        params.put("nianji_attrid", nianjiAttrid);
        params.put("xueke_attrid", xuekeAttrid);
        params.put("leixing_attrid", leixingAttrid);
        params.put("banben_attrid", banbenAttrid);
        params.put("ce_attrid", ceAttrid);
        params.put("danyuan_attrid", danyuanAttrid);
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_WENBA_VIDEO_LIST, params,
                NetworkRequestConstantPool.REQUEST_CODE_GET_WENBA_VIDEO_LIST, listener, RequestGetVideoList.class, showLoading);
    }

    /** 已购买视频的播放地址 */
    public static void getWenBaVideoUrl(Context context, String infoKey, HttpRequestListener listener, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("info_key", infoKey);
        NetworkRequestUtil.doGet(context, NetworkRequestConstantPool.REQUEST_GET_WENBA_VIDEO_INFO, params,
                NetworkRequestConstantPool.REQUEST_CODE_GET_WENBA_VIDEO_INFO, listener, RequestGetWenBaVideoUrl.class, showLoading);
    }

    /** 用娃娃币购买视频 */
    public static void doBuyKeVideo(Context context, String keid, HttpRequestListener listener, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keid", keid);
        NetworkRequestUtil.doPost(context, NetworkRequestConstantPool.REQUEST_DO_BUY_VIDEO, params,
                NetworkRequestConstantPool.REQUEST_CODE_DO_BUY_VIDEO, listener, BaseRequestModel.class, showLoading);
    }


    /*---------------------商城与提现------------------------*/

}
