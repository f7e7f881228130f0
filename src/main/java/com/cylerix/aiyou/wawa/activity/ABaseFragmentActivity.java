/*
 * Base screen built on FragmentActivity that places a subclass layout below a shared top bar with
 * back, title and right-text controls. onCreate sets the window flags, loads the frame, inflates
 * the layout from setViewResID, wraps it in a VaryViewHelperController for loading, empty and
 * error states, sets the title, and then calls initUI followed by initData. The sessionkey extra
 * is kept and forwarded by the readyGo helpers. One broadcast receiver can be registered and is
 * unregistered in onDestroy, and a single loading dialog is reused. Analytics calls always run in
 * onResume and onPause.
 */
package com.cylerix.aiyou.wawa.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e9where.analysis.sdk.ApiAgent;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.view.loading.VaryViewHelperController;
import com.umeng.analytics.MobclickAgent;

/**
 * 简述：Activity BaseClass
 */
public abstract class ABaseFragmentActivity extends FragmentActivity implements
		OnClickListener {
	
	protected Context mContext;
	/**
	 * Null when the launching intent lacks a "sessionkey" extra; copied into every intent built by
	 * readyGo and readyGoForResult.
	 */
	protected String sessionkey;
	private LinearLayout ll_back;
	private TextView tv_title_right_text;
	private TextView tv_top_title;

	private RelativeLayout ll_topbar;
	private View contentView;
	private TopBarManager topBarManager;
	/**
	 * Created over the content in onCreate and replaceable through setToggleShowLayout; the toggle
	 * methods throw while it is null.
	 */
	private VaryViewHelperController mVaryViewHelperController = null;
	private Dialog dialog;
	
	/**
	 * Holds only the latest receiver passed to registDownloadReceiver, and that is the one
	 * onDestroy unregisters.
	 */
	private BroadcastReceiver receiver;

	/**
	 * Override to return true to apply the no-title feature and the fullscreen flag before the
	 * content is set.
	 */
	public boolean isFullScreen() {
		return false;
	}

	public class TopBarManager {
		public void hideTopBar() {
			ll_topbar.setVisibility(View.GONE);
		}

		public void hideBack() {
			ll_back.setVisibility(View.GONE);
		}

		public void showBack() {
			ll_back.setVisibility(View.VISIBLE);
		}

		/**
		 * Sets the bar background and always makes the title text white.
		 */
		public void setTopBarColor(int color) {
			ll_topbar.setBackgroundColor(color);
			tv_top_title.setTextColor(getResources().getColor(
					android.R.color.white));
		}

		public void showTitleRightText(String text) {
			tv_title_right_text.setText(text);
			tv_title_right_text.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFullScreen()) {
			// Has to precede setContentView, which the platform requires for window features.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		//保持屏幕亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_abase);
		mContext = this;
		sessionkey = getIntent().getStringExtra("sessionkey");
		ll_topbar = findViewById(R.id.ll_topbar);
		RelativeLayout rl_root = findViewById(R.id.rl_root);
		tv_top_title = findViewById(R.id.tv_top_title);
		ll_back = findViewById(R.id.ll_back);
		tv_title_right_text = findViewById(R.id.tv_title_right_text);
		int resId = setViewResID();
		// 0 means the subclass gave no layout, so creation fails at once.
		if (resId==0) {
			throw new  RuntimeException(ABaseFragmentActivity.class.getCanonicalName()+"content view not init");
		}
		contentView = View.inflate(getApplicationContext(),resId, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Anchors the content below the top bar inside the root RelativeLayout.
		lp.addRule(RelativeLayout.BELOW, ll_topbar.getId());
		rl_root.addView(contentView, lp);
		mVaryViewHelperController = new VaryViewHelperController(contentView);
		tv_top_title.setText(setTitle());
		tv_title_right_text.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		
		// Both hooks run after the content and the state controller are ready, initUI first.
		initUI();
		
		initData();

	}

	protected abstract void initUI();

	protected abstract void initData();

	protected abstract int setViewResID();
	
	protected abstract String setTitle();
	
	protected <T extends View> void setClickListener(T... views) {
		for (T view : views) {
			view.setOnClickListener(this);
		}
	}
	

	protected TopBarManager getTopBarManager() {
		// Created once on first call and reused afterwards.
		if (topBarManager == null) {
			topBarManager = new TopBarManager();
		}
		return topBarManager;
	}

	protected void setToggleShowLayout(View contentView) {
		// Moves the loading, empty and error states onto another view.
		mVaryViewHelperController = new VaryViewHelperController(contentView);
	}

	protected void setTitleText(String title) {
		tv_top_title.setText(title);
	}

	protected <T extends View> T $(int resId) {
		// Looks only inside the inflated subclass layout; the returned type is whatever the caller
		// assigns it to.
		return contentView.findViewById(resId);
	}

	@Override
	public void onClick(View v) {
		// The back area finishes the screen and the right text calls titleRightTextClick; other
		// ids are ignored unless onClick is overridden.
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.tv_title_right_text:
			titleRightTextClick();
			break;

		default:
			break;
		}
	}
	
	public void titleRightTextClick(){
		
	}

	protected void readyGo(Class<?> thisClass) {
		Intent intent = new Intent(ABaseFragmentActivity.this, thisClass);
		intent.putExtra("sessionkey", sessionkey);
		startActivity(intent);
	}

	protected void readyGo(Class<?> thisClass, Bundle extras) {
		Intent intent = new Intent(ABaseFragmentActivity.this, thisClass);
		intent.putExtra("sessionkey", sessionkey);
		// Extras go in after sessionkey, so a "sessionkey" entry in extras wins.
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
	}

	protected void readyGoForResult(Class<?> thisClass, int requestCode) {
		Intent intent = new Intent(ABaseFragmentActivity.this, thisClass);
		intent.putExtra("sessionkey", sessionkey);
		startActivityForResult(intent, requestCode);
	}

	protected void readyGoForResult(Class<?> thisClass, int requestCode,
			Bundle extras) {
		Intent intent = new Intent(ABaseFragmentActivity.this, thisClass);
		intent.putExtra("sessionkey", sessionkey);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivityForResult(intent, requestCode);
	}

	
	protected void showToast(String text) {
		// Null or empty text is skipped; other text shows as a short toast.
		if (text != null && !TextUtils.isEmpty(text)) {
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		}
	}

	protected void topMoreOnclick(ImageButton imgbtn_top_more) {
	}

	protected void toggleShowLoading(boolean toggle, String msg) {
		if (mVaryViewHelperController == null) {
			throw new IllegalArgumentException(
					"You must return a right target view for loading");
		}
		// true shows loading with msg; false restores the content. The empty, error and
		// network-error methods below work the same way.
		if (toggle) {
			mVaryViewHelperController.showLoading(msg);
		} else {
			mVaryViewHelperController.restore();
		}
	}


	protected void toggleShowEmpty(boolean toggle, String msg,
								   OnClickListener onClickListener) {
		if (mVaryViewHelperController == null) {
			throw new IllegalArgumentException(
					"You must return a right target view for loading");
		}
		if (toggle) {
			mVaryViewHelperController.showEmpty(msg, onClickListener);
		} else {
			mVaryViewHelperController.restore();
		}
	}


	protected void toggleShowError(boolean toggle, String msg,
								   OnClickListener onClickListener) {
		if (mVaryViewHelperController == null) {
			throw new IllegalArgumentException(
					"You must return a right target view for loading");
		}
		if (toggle) {
			mVaryViewHelperController.showError(msg, onClickListener);
		} else {
			mVaryViewHelperController.restore();
		}
	}


	protected void toggleNetworkError(boolean toggle,
									  OnClickListener onClickListener) {
		if (mVaryViewHelperController == null) {
			throw new IllegalArgumentException(
					"You must return a right target view for loading");
		}
		if (toggle) {
			mVaryViewHelperController.showNetworkError(onClickListener);
		} else {
			mVaryViewHelperController.restore();
		}
	}
	
	/**
	 * 注册广播接收器，界面销毁的时候，接收器会自动销毁
	 * @param receiver
	 * @param intentFilter
	 */
	protected void registDownloadReceiver(BroadcastReceiver receiver, IntentFilter intentFilter){
		this.receiver = receiver;
		// Registered on mContext, which is this activity, so the unregisterReceiver call in
		// onDestroy matches it.
		mContext.registerReceiver(receiver, intentFilter);
	}
	
	////关闭
	protected boolean canCancel = true;

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			this.unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
	
	protected void showDialogLoading() {
		if (mContext==null){
			return;
		}
		// The dialog is built once with DialogTheme and the loading layout, and outside touches
		// never close it.
		if (dialog == null) {
			dialog = new Dialog(mContext, R.style.DialogTheme);
			dialog.setContentView(R.layout.common_dialog_loading);
			dialog.setCanceledOnTouchOutside(false);
		}
		dialog.setCancelable(canCancel);
		// Shown only while the activity is not finishing and the dialog is not already visible.
		if (!this.isFinishing()) {
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
	}

	protected void dissDialogLoading() {
		if (dialog == null) {
			return;
		}
		// Dismisses only while the activity is not finishing and the dialog is showing.
		if (!this.isFinishing()) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
	/*****
	 * Umeng 统计
	 *********/
	@Override
	protected void onResume() {
		super.onResume();
		// ApiAgent and MobclickAgent are called on every resume; only MobclickAgent is called on
		// pause.
		ApiAgent.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	/*****
	 * Umeng 统计
	 *********/
	
}
