/*
 * Invite page that fetches share texts and a download link, fills two labels and lets the user
 * share the link to WeChat chats or moments. It acts as the presenter's BaseView: getShareInfo
 * starts a chain of requests. The config-info success stores shareInfo and asks for the share
 * target, and the download-url success stores appInfo, hides the loading view and fills the
 * labels. Any failure in the chain shows an error whose retry restarts from getShareInfo.
 * shareInfo and appInfo are filled only by these callbacks.
 */
package com.cylerix.aiyou.wawa.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.control.presenter.YaoqingFragmentPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.YaoqingFragmentPresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetAppDownloadUrl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetConfigInfo;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.AppInfo;
import com.cylerix.aiyou.wawa.domain.ShareInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_APP_DOWNLOAD_URL;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_CONFIG_INFO;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_SHARE_INFO;

/**
 * 邀请的fragment
 */
public class YaoqingFragment extends BaseLazyFragment implements BaseView{
    private LinearLayout ll_content;
    private Button btn_share;
    private TextView tv_share_info;
    private TextView tv_share_title;

    private ShareInfo shareInfo;
    private YaoqingFragmentPresenter presenter;
    private AppInfo appInfo;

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
        return R.layout.fragment_yaoqing;
    }

    @Override
    protected void initViews() {
        btn_share=$(R.id.btn_share);
        ll_content=$(R.id.ll_content);
        tv_share_info=$(R.id.tv_share_info);
        tv_share_title=$(R.id.tv_share_title);
        setClickListener(btn_share);
    }


    @Override
    protected View getLoadingTargetView() {
        // Returned as the view that toggleShowLoading and toggleShowError work on for this page.
        return ll_content;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter=new YaoqingFragmentPresenterImpl(this);
        // The loading view stays up across both requests; it is hidden only when the download-url
        // answer or a failure arrives.
        toggleShowLoading(true,null);
        presenter.getShareInfo(getActivity(),sessionkey);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_share:
                doShare();
                break;
            default:
                // Only btn_share is handled here; every other click goes to the base class.
                super.onClick(v);
                break;
        }
    }

    private void doShare() {
        // Skipped when the fragment is detached. Otherwise it reads appInfo and shareInfo, so it
        // relies on both responses having arrived. The thumbnail is the launcher icon and the
        // shared link is appInfo's file path.
        if (getActivity() != null) {
            UMImage image = new UMImage(getActivity(), R.drawable.ic_launcher);
            UMWeb web = new UMWeb(appInfo.getFilepath());
            web.setTitle(shareInfo.getShareTitle());
            web.setThumb(image);
            web.setDescription(shareInfo.getShareDesp());
            new ShareAction(getActivity()).withMedia(web).setDisplayList(
                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)

                    .open();

        }
    }



    @Override
    public void onDestroy() {
        // Releases the UMShareAPI instance for this context before the base class tears down.
        UMShareAPI.get( mContext ).release();
        super.onDestroy();
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        switch (requestCode){
            //app文件
            case REQUEST_CODE_GET_APP_DOWNLOAD_URL:
                // This is the last step of the chain, so the loading view is hidden here and not
                // on the config step.
                toggleShowLoading(false,null);
                appInfo=((RequestGetAppDownloadUrl)response).getData();
                setData();
                break;
            //分享数据
            case REQUEST_CODE_GET_CONFIG_INFO:
                // Stored first because setData reads it once the download URL arrives; the next
                // request is sent only after this one succeeds.
                shareInfo=((RequestGetConfigInfo)response).getData().getShareInfo();
                presenter.getShareTarget(mContext);
                break;
        }

    }

    private void setData() {
        tv_share_info.setText(shareInfo.getShareExplain());
        tv_share_title.setText(shareInfo.getShareExplainTitle());
    }

    @Override
    public void onFailure(int requestCode, String result) {
        // All three request codes get the same handling: hide loading, show the error, and on
        // retry restart the whole chain with getShareInfo, even when the failure was in a later
        // step.
        switch (requestCode){
            case REQUEST_CODE_GET_APP_DOWNLOAD_URL:
                toggleShowLoading(false,null);
                toggleShowError(true, result, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleShowLoading(true,null);
                        presenter.getShareInfo(getActivity(),sessionkey);
                    }
                });
                break;
            //分享数据
            case REQUEST_CODE_GET_CONFIG_INFO:
            case REQUEST_CODE_GET_SHARE_INFO:
                toggleShowLoading(false,null);
                toggleShowError(true, result, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleShowLoading(true,null);
                        presenter.getShareInfo(getActivity(),sessionkey);
                    }
                });
                break;
        }
    }
}
