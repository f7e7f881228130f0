/*
 * Promotion page for a gift tied to the Weishi app. On start it loads text from the server through
 * WeishiInfoPresenter behind a loading indicator and shows the first-page description. The gift
 * button opens WeishiUploadInfoActivity with the second-page description when the Weishi package
 * is installed; otherwise it shows a dialog. A failed load replaces the content with an error view
 * whose retry runs the load again.
 */
package com.cylerix.aiyou.wawa.activity.weishi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cylerix.aiyou.wawa.ConstantPool;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.ABaseActivity;
import com.cylerix.aiyou.wawa.control.presenter.WeishiInfoPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.WeishiInfoPresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetWeishiInfo;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.WeishiInfo;
import com.cylerix.aiyou.wawa.utils.AppInfoUtil;
import com.cylerix.aiyou.wawa.utils.DialogUtil;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_WEISHI_INFO;

/**
 * 微视宣传详情页
 */

public class WeiShiDespActivity extends ABaseActivity implements BaseView {

    private TextView tv_desp;

    private WeishiInfoPresenter presenter;

    /**
     * Holds the latest info response. The gift button reads its second-page text from it.
     */
    private WeishiInfo weishiInfo;

    @Override
    protected void initUI() {
        ImageView iv_bg = $(R.id.iv_bg);
        tv_desp = $(R.id.tv_desp);

        setClickListener($(R.id.btn_get_gift));
        // Glide is given the application context, so this image request is not tied to the
        // activity's lifecycle.
        Glide.with(getApplicationContext()).load(R.drawable.weishi_bg).into(iv_bg);
    }

    @Override
    protected void initData() {
        presenter = new WeishiInfoPresenterImpl(this, this);

        getData();
    }

    //加载数据
    private void getData() {
        // Shows the loading overlay before the request. onSuccess hides it again.
        toggleShowLoading(true, null);
        presenter.getWeishiInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_gift://领取礼品
                // Installation is checked by package name on each click, so installing the app and
                // coming back enables the flow without reloading.
                if (AppInfoUtil.isInstall(this, ConstantPool.WEISHI_PACKAGE_NAME)) {//已安装
                    Bundle bundle = new Bundle();
                    bundle.putString("desp", weishiInfo.getPage_two_desp());
                    readyGo(WeishiUploadInfoActivity.class, bundle);

                } else {//未安装
                    showNotInstallDailog();
                }
                break;
            default:
                // Any other id falls through to the base class click handling.
                super.onClick(view);
        }
    }

    //显示未安装应用弹窗
    private void showNotInstallDailog() {
        DialogUtil.showCommonDialog(this, "应用未安装", "检测到您还没有安装应用：微视，请安装应用 后再试");
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_CODE_GET_WEISHI_INFO) {//获取微视信息接口
            // Loading is hidden before the null check, so an empty payload still turns the overlay
            // off before the error view appears.
            toggleShowLoading(false, null);
            weishiInfo = ((RequestGetWeishiInfo) response).getData();
            if (weishiInfo == null) {
                onFailure(requestCode, "获取到的数据为空");
                return;
            }
            tv_desp.setText(weishiInfo.getPage_one_desp());
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        if (requestCode == REQUEST_CODE_GET_WEISHI_INFO) {
            // The retry lambda calls getData, which shows the loading overlay again and repeats
            // the request.
            toggleShowError(true, msg, view -> getData());
        }
    }

    @Override
    protected String setTitle() {
        return "礼品专区";
    }

    @Override
    protected int setViewResID() {
        return R.layout.activity_wei_shi_desp;
    }
}
