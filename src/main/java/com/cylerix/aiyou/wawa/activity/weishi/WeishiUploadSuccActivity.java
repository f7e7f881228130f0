/*
 * Confirmation page shown after a successful Weishi upload. It loads the Weishi background and a
 * success icon through Glide and takes no data.
 */
package com.cylerix.aiyou.wawa.activity.weishi;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.ABaseActivity;

/**
 * 微视上传成功页面
 */

public class WeishiUploadSuccActivity extends ABaseActivity {

    @Override
    protected void initUI() {
        ImageView iv_bg = $(R.id.iv_bg);
        ImageView iv_icon = $(R.id.iv_icon);

        Glide.with(getApplicationContext()).load(R.drawable.weishi_bg).into(iv_bg);
        Glide.with(getApplicationContext()).load(R.drawable.icon_upload_succ).into(iv_icon);
    }

    /**
     * Left empty because the page reads no intent extras and makes no requests.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected String setTitle() {
        return "上传成功";
    }

    @Override
    protected int setViewResID() {
        return R.layout.activity_weishi_upload_succ;
    }
}
