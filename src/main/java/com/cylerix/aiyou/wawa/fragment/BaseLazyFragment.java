/*
 * Support fragment base that holds back onFirstUserVisible until initPrepare has run twice, once
 * from onActivityCreated and once from the first true visibility hint, in either order. After
 * that, later hint changes, resumes and pauses go to onUserVisible and onUserInvisible, with the
 * lifecycle callbacks and setUserVisibleHint sharing the first-time flags below. Subclasses supply
 * the layout id, initViews and an optional target for a VaryViewHelperController that swaps in
 * loading, empty and error views.
 */
package com.cylerix.aiyou.wawa.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.view.loading.VaryViewHelperController;

/**
 * 懒加载(延迟加载), 当fragment首次对用户可见时回调onFirstUserVisible
 *
 */
public abstract class BaseLazyFragment extends Fragment implements View.OnClickListener {
    /**
     * 用来判断fragment是否初始化了
     */
    private boolean isPrepared;
    /**
     * Lets onResume ignore the resume that comes with creation; later resumes count as a return to
     * view.
     */
    private boolean isFirstResume = true;
    /**
     * Sends the first true hint to initPrepare and later ones to onUserVisible.
     */
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;
    /**
     * Set in onAttach from an Activity, so the Activity cast in showDialog holds.
     * It is null before attach.
     */
    protected Context mContext = null;
    /**
     * Made in onViewCreated only if getLoadingTargetView is non-null; every toggle method throws
     * while it is null.
     */
    private VaryViewHelperController mVaryViewHelperController = null;
    private Dialog dialog;
    /**
     * Read from the "sessionkey" argument in initPrepare and put on each Intent by the readyGo
     * methods; null before that.
     */
    protected String sessionkey;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Zero falls back to the default, which gives no view; otherwise the layout is inflated
        // with a null parent, so root layout params from the XML are not applied.
        if (getContentViewLayoutID() != 0) {
            return inflater.inflate(getContentViewLayoutID(), null);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs before the controller is built, so it can prepare the view
        // getLoadingTargetView returns, and before onActivityCreated, hence before
        // onFirstUserVisible.
        initViews();
        if (getLoadingTargetView() != null) {
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPrepare();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The creation resume is skipped so that first-time work stays with initPrepare; from the
        // second resume on, only a fragment whose hint is true gets onUserVisible.
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A fragment whose hint is already false is not told again that it is hidden.
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example sequence false, true, false, true gives onFirstUserInvisible, initPrepare,
        // onUserInvisible, onUserVisible.
        if (isVisibleToUser) {

            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }
    }

    // Called from both onActivityCreated and the first visible hint; the second call triggers onFirstUserVisible
    private synchronized void initPrepare() {
        // Whichever of the two calls comes first only sets isPrepared; if the hint never turns
        // true, onFirstUserVisible is never reached from here. The session key is read just before
        // it, so it is null in earlier callbacks.
        if (isPrepared) {
            if (getArguments() != null) {
                sessionkey = getArguments().getString("sessionkey");
            }
            onFirstUserVisible();
        } else {
            isPrepared = true;
        }
    }

    protected <T extends View> T $(int resId) {
        // The type is not checked here, so a wrong type fails with ClassCastException where the
        // result is assigned. Valid only while getView() is non-null.
        return getView().findViewById(resId);
    }

    protected <T extends View> void setClickListener(T... views) {
        // Clicks on these views reach onClick, which is empty here and meant to be overridden by
        // subclasses; a null view throws NullPointerException.
        for (View v : views) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

    }

    protected void readyGo(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra("sessionkey", sessionkey);
        startActivity(intent);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra("sessionkey", sessionkey);
        if (bundle != null) {
            // The bundle is merged after sessionkey, so a "sessionkey" entry in it replaces the
            // field's value.
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra("sessionkey", sessionkey);
        startActivityForResult(intent, requestCode);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra("sessionkey", sessionkey);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void showToast(String msg) {
        // Null and empty messages are dropped; mContext must already have been set by onAttach.
        if (msg != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
        }
    }

    protected void toggleShowLoading(boolean isShow, String msg) {
        // Also throws before onViewCreated; false calls restore instead of a show method, as in
        // the three methods below.
        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (isShow) {
            mVaryViewHelperController.showLoading(msg);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    protected void toggleShowEmpty(boolean isShow, String msg, View.OnClickListener listener) {
        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (isShow) {
            mVaryViewHelperController.showEmpty(msg, listener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    protected void toggleShowError(boolean isShow, String msg, View.OnClickListener listener) {
        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (isShow) {
            mVaryViewHelperController.showError(msg, listener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    protected void toggleNetworkError(boolean isShow, View.OnClickListener listener) {
        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (isShow) {
            mVaryViewHelperController.showNetworkError(listener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    protected FragmentManager getSupportFragmentManager() {
        return getActivity().getSupportFragmentManager();
    }

    protected void showDialog() {
        // Before attach nothing is shown and no dialog is built; once built, the dialog is kept
        // and reused.
        if (mContext == null) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(mContext, R.style.DialogTheme);
            dialog.setContentView(R.layout.common_dialog_loading);
            dialog.setCanceledOnTouchOutside(false);
        }
        // A finishing activity or an already showing dialog is skipped so that calls do not stack,
        // and any exception from show is swallowed, leaving the dialog hidden.
        if (!((Activity) mContext).isFinishing() && !dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception e) {

            }
        }
    }

    protected void dissDialog() {
        // dialog is non-null only after showDialog ran with a context.
        if (dialog == null) {
            return;
        }
        // Dismissed even while the activity is finishing, so the dialog does not outlive it.
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    protected abstract void initViews();

    /**
     * Runs on the second initPrepare call, after initViews and with sessionkey already read.
     */
    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    /**
     * Private and empty, so subclasses cannot react to the first false hint; only later ones reach
     * onUserInvisible.
     */
    private void onFirstUserInvisible() {

    }

    protected abstract int getContentViewLayoutID();

    /**
     * Target view for the loading/empty/error states; return null if these states are not used.
     */
    protected abstract View getLoadingTargetView();
}
