/*
 * Runs the login screen, where the login button starts an authorization on the WEIXIN platform
 * through UMShareAPI. The SDK reports back on umAuthListener, which opens a loading dialog and, on
 * completion, hands the openid and access token to the presenter. The presenter's answer returns
 * through onSuccess or onFailure with REQUEST_CODE_DO_LOGIN_BY_WX. A response that carries a
 * session key is saved in SessionInfo, then HomeActivity opens and this screen closes. The
 * presenter is created in initData, so it must exist before any auth callback uses it.
 */
package com.cylerix.aiyou.wawa.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.control.presenter.LoginActivityPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.LoginActivityPresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestDoLoginByWX;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.LoginInfo;
import com.cylerix.aiyou.wawa.domain.WXLoginInfo;
import com.cylerix.aiyou.wawa.module.protocol.model.TouristLoginInfo;
import com.cylerix.aiyou.wawa.net.HostManager;
import com.cylerix.aiyou.wawa.net.SessionInfo;
import com.cylerix.aiyou.wawa.net.VolleyRequestQueueFactory;
import com.cylerix.aiyou.wawa.utils.DialogUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_DO_LOGIN_BY_WX;

/**
 * 登陆界面 微信登陆
 */
public class LoginActivity extends ABaseActivity implements BaseView{

    /** 协议条款*/
    private TextView tv_xieyi;
    /** 登陆界面presenter*/
    private LoginActivityPresenter presenter;

    @Override
    protected int setViewResID() {
        return R.layout.activity_login;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initUI() {
        doApiAgent = false;
        getTopBarManager().hideTopBar();
        tv_xieyi = $(R.id.tv_xieyi);
        // setFlags replaces the paint's whole flag set with the underline flag, so the terms text
        // reads as a link.
        tv_xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //登录
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });
        tv_xieyi.setOnClickListener(new View.OnClickListener()/* 给条款点击事件*/ {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, CommonWebActivity.class);
                intent.putExtra("title","用户协议与隐私条款");
                intent.putExtra("url", "http://" + HostManager.host("www.baidu.com"));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
       presenter = new LoginActivityPresenterImpl(this,this);
    }

    /**
     * 点击登录
     */
    private void doLogin() {
        //微信登录
        UMShareAPI mShareAPI  = UMShareAPI.get(this);
        // The result is not returned here: the SDK calls umAuthListener, starting with onStart and
        // ending in exactly one of onComplete, onError or onCancel.
        mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }
    /**
     * The loading dialog opened in onStart is closed here only on error or cancel. On completion
     * it stays open until onSuccess or onFailure handles the presenter's answer.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showDialogLoading();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Map.get gives null for a missing key, and such a null openid or token is passed to
            // the presenter unchanged.
            String accessToken = data.get("accessToken");
            String refreshToken = data.get("refreshToken");
            String expiration = data.get("expiration");
            String openid = data.get("openid");//微信的openId
            // The loading dialog is still showing; onSuccess or onFailure below closes it or
            // leaves the screen.
            presenter.doLoginByWx(openid,accessToken);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            dissDialogLoading();
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dissDialogLoading();
            Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 通过微信api刷新token
     */
    private void refreshToken(WXLoginInfo info) {
        String url = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=YOUR_WX_APP_ID&grant_type=refresh_token&refresh_token=";
        url = url + info.getRefresh_token();
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                if (obj.has("errcode")) {
                                    //错误信息
                                    String msg = obj.getString("errmsg");
                                    showToast(msg);
                                } else {
                                    Gson gson = new Gson();
                                    WXLoginInfo user = gson.fromJson(response, WXLoginInfo.class);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showToast("解析数据异常，请稍后再试");
                            }
                        } else {
                            showToast("获取数据失败，请稍后再试");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("登陆失败");
            }
        });
        VolleyRequestQueueFactory.getInstance(getApplicationContext()).addToRequestQueue(request);
    }


    /**
     * 微信登陆结果返回
     */
    @Override
    public <T> void onSuccess(int code, T data) {
        // Only the WX login code is handled; answers for any other request code are ignored.
        if(code == REQUEST_CODE_DO_LOGIN_BY_WX){
            RequestDoLoginByWX info = (RequestDoLoginByWX) data;
            // Missing data or an empty sessionkey counts as a failed login: the dialog closes, an
            // error dialog shows, and the return keeps startLogin from running.
            if(info.getData() == null||TextUtils.isEmpty(info.getData().getSessionkey())){
                dissDialogLoading();
                DialogUtil.showCommonDialog(LoginActivity.this,"登录失败","登录返回数据出错！");
                return;
            }
            // The loading dialog is not dismissed on this path because onEnter finishes the
            // activity.
            startLogin(info.getData());
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        if(code == REQUEST_CODE_DO_LOGIN_BY_WX){
            // Closes the loading dialog that onStart opened, then shows the presenter's message.
            dissDialogLoading();
            DialogUtil.showCommonDialog(LoginActivity.this,"登录失败",msg);
        }
    }

    /**
     * 开始登陆
     */
    private void startLogin(LoginInfo info) {
        onEnter(info);
    }

    /**
     * 登陆到主界面
     */
    private void onEnter(final LoginInfo info) {///登陆到主界面  创建登陆信息 并记录用户信息
        TouristLoginInfo tourist = new TouristLoginInfo();
        tourist.setImToken(info.getThird_token());
        tourist.setNickname(info.getNickname());
        // Stores the login info in the SessionInfo singleton before navigating. finish() then
        // removes this screen from the back stack, so pressing Back from HomeActivity does not
        // return to login.
        SessionInfo.getInstance(getApplicationContext()).setLoginInfo(mContext,info);
        readyGo(HomeActivity.class);
        finish();
    }

}
