/*
 * Hosts one WebView that loads a fixed home page once the activity exists. onActivityCreated
 * builds the URL, attaches a progress client that hides the overlay when loading completes, and
 * attaches a navigation client that filters links through WVIntentUtil. It then turns on
 * JavaScript and zoom before loading. initViews must have run first, because wv and rl_progress
 * are used there.
 */
package com.cylerix.aiyou.wawa.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.net.HostManager;
import com.cylerix.aiyou.wawa.utils.WVIntentUtil;

/**
 * webfragment
 */
public class WebFragmet extends BaseLazyFragment {
    private WebView wv;
    private RelativeLayout rl_progress;
    private String url;
    private WVIntentUtil mWVIntentUtil;

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initViews() {
        // Looked up on the root view; the progress overlay stays visible until the page reports
        // 100 percent.
        rl_progress=getView().findViewById(R.id.rl_progress);
        wv=getView().findViewById(R.id.wv);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The scheme depends only on whether the wawa.host system property exists: if it is unset
        // the URL uses https, and any value gives http. The host name passes through
        // HostManager.host.
        url= (System.getProperty("wawa.host") == null ? "https://" : "http://") + HostManager.host("m.kingreader.com") + "/Home/Index.shtml";
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    rl_progress.setVisibility(View.GONE);
                }
            }
        });
        mWVIntentUtil = new WVIntentUtil(getActivity());
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both branches return true, so the WebView never navigates on its own. Accepted
                // schemes are loaded again into this view, and other links are dropped.
                if (mWVIntentUtil.isAcceptedScheme(url)) {
                    view.loadUrl(url);
                } else {
                    return true;
                }
                return true;
            }

        });
        WebSettings webSettings=wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setBuiltInZoomControls(false);
        wv.getSettings().setPluginState(WebSettings.PluginState.ON);
        wv.loadUrl(url);
    }

}
