/*
 * Base for presenters that receive network request callbacks. onStart may show a loading dialog,
 * and onFinish hides it. onSuccess routes to doSuccess, while onFailure routes to each subclass's
 * doFailure. doSuccess casts the result to BaseRequestModel and hands it to the view's onSuccess.
 * If its status is not successful, it calls onFailure with the status message instead. The dialog
 * is built on first use and reused for later requests.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.HttpRequestListener;

/**
 * Basic network request func
 *
 */
public abstract class BasePresenter implements HttpRequestListener {

    private Dialog dialog;
    /**
     * The flag is applied only when true. When it is false, showDialog skips setCancelable and
     * leaves the dialog's current cancelable setting untouched.
     */
    protected boolean canCancel = true;
    /**
     * Null when a constructor without a view was used. In that case doSuccess reports a failure
     * through doFailure instead of delivering the result.
     */
    private BaseView baseView;

    protected Activity mContext;

    public BasePresenter() {
    }
    public BasePresenter(Activity context) {
        this.mContext = context;
    }
    public BasePresenter(Activity context, @NonNull BaseView baseView) {
        this.mContext = context;
        this.baseView = baseView;
    }

    @Override
    public void onStart(int requestCode, boolean showDialog) {
        if (showDialog)showDialog();
    }

    @Override
    public <T> void onSuccess(int requestCode, T object) {
        doSuccess(requestCode, object);
    }

    /** 请求失败重写 */
    @Override
    public void onFailure(String msg, int requestCode) {
        doFailure(msg, requestCode);
    }

    /** 任务催毁时调用 */
    @Override
    public void onFinish(int requestCode) {
        dissDialog();
    }

    protected <T> void doSuccess(int requestCode, T object){
        if (baseView != null){
            // Every result must be a BaseRequestModel, or this cast throws ClassCastException.
            BaseRequestModel request = (BaseRequestModel) object;
            if (request.getStatus().isSuccess()){
                baseView.onSuccess(requestCode, object);
            }else{
                baseView.onFailure(requestCode, request.getStatus().getMessage());
            }
        }else{
            this.doFailure("请复写doSuccess 方法", requestCode);
        }
    }

    /** 请求失败重写 */
    protected abstract void doFailure(String msg, int requestCode);

    /**
     * Loading Dialog
     */
    protected void showDialog() {
        if (mContext == null)return ;
        if (dialog == null){
            dialog = new Dialog(mContext, R.style.DialogTheme);
            dialog.setContentView(R.layout.common_dialog_loading);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (canCancel)dialog.setCancelable(canCancel);
        // Showing a dialog for a finishing Activity is skipped. Any exception thrown by show is
        // swallowed, so the request goes on without a dialog.
        if (!mContext.isFinishing() && !dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception e) {}
        }
    }

    /**
     * 取消loading
     */
    protected void dissDialog() {
        if (dialog == null)return ;
        // Dismissing follows the same rule as showing. It does nothing when the Activity is
        // finishing or the dialog is already hidden, and exceptions are swallowed.
        if (!mContext.isFinishing() && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {}
        }
    }

    /**
     * 提示
     */
    protected void showToast(String msg){
        // The toast is given the application context rather than the Activity, and it does nothing
        // when no Activity was supplied.
        if (mContext != null)
            Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    protected BaseView getView(){
        return baseView;
    }
}
