/*
 * Hosts a WebView that opens the URL passed in the launching intent's "url" extra, shows its
 * "title" extra in a custom title bar, and lets the user share that URL through the Umeng share
 * SDK. onCreate builds everything in turn: the back control, progress overlay, link filter,
 * JavaScript and zoom settings, then the share button. The lifecycle methods keep the WebView and
 * the analytics and share SDKs in step with the activity, and onActivityResult forwards results to
 * the share SDK.
 */
package com.cylerix.aiyou.wawa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e9where.analysis.sdk.ApiAgent;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.utils.WVIntentUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class CommonWebActivity extends Activity {
    /**
     * 顶部区域控件
     **/
    private LinearLayout ll_back;
    private TextView tv_title;
    private TextView tv_share;
    private WebView wv;

    private String url;
    private String title;

    private WVIntentUtil mWVIntentUtil;

    private RelativeLayout rl_progress, rl_title;
    long startTime = 0;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android does not accept window feature requests
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_common_web);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        ll_back = findViewById(R.id.ll_back);
        tv_title = findViewById(R.id.tv_title);
        rl_title = findViewById(R.id.rl_title);
        tv_share = findViewById(R.id.tv_share);

        tv_title.setText(title);

        mWVIntentUtil = new WVIntentUtil(this);

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks back through the page history first and closes the activity only when
                // there is no earlier page; wv is assigned below, but a click can only arrive
                // after onCreate has finished.
                if (wv.canGoBack()) {
                    wv.goBack();
                } else finish();
            }
        });
        rl_progress = findViewById(R.id.rl_progress);

        wv = findViewById(R.id.wv);

        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The overlay is hidden once a load reports 100 percent.
                if (newProgress == 100) {
                    rl_progress.setVisibility(View.GONE);
                }
            }
        });

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both branches return true, so the WebView never follows a link on its own:
                // accepted schemes are loaded here in the same view, and other links are not
                // opened.
                if (mWVIntentUtil.isAcceptedScheme(url)) {
                    view.loadUrl(url);
                    return true;
                }
                return true;
            }
        });
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setBuiltInZoomControls(false);
        wv.getSettings().setPluginState(WebSettings.PluginState.ON);

        wv.loadUrl(url);

        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage image = new UMImage(CommonWebActivity.this, R.drawable.ic_launcher);//资源文件
                // Shares the url from the intent, not any page the user has navigated to since;
                // the title serves as both title and description, with the launcher icon as
                // thumbnail.
                UMWeb web = new UMWeb(url);
                web.setTitle(title);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(title);//描述
                // Limits the share panel to WeChat friends and WeChat Moments.
                new ShareAction(CommonWebActivity.this).withMedia(web).setDisplayList(
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).open();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView and releases the share SDK before the superclass teardown runs.
        wv.destroy();
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        try {
            // Calls WebView.onResume by reflection; a failure is only printed, and the rest of
            // resume still runs.
            wv.getClass().getMethod("onResume").invoke(wv, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
        ApiAgent.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        try {
            // Pauses the WebView the same way; a failure is only printed, and the activity still
            // pauses.
            wv.getClass().getMethod("onPause").invoke(wv, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to the share SDK after the default handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
