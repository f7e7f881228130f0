/*
 * Base screen that puts a subclass layout below a shared top bar with a back button, a title and
 * an optional right-hand text. onCreate sets the window flags, loads the frame, inflates the
 * layout id from setViewResID, wraps that content in a VaryViewHelperController for loading, empty
 * and error states, sets the title, then calls initUI and then initData. The sessionkey from the
 * launching intent is kept and copied into every intent built by readyGo and readyGoForResult. A
 * single loading dialog is created on first use and reused. EventBus registration is removed in
 * onDestroy, and analytics calls run in onResume and onPause.
 */
package com.cylerix.aiyou.wawa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e9where.analysis.sdk.ApiAgent;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.view.loading.VaryViewHelperController;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 简述：Activity BaseClass
 */
public abstract class ABaseActivity extends Activity implements
		OnClickListener {
	
	/**
	 * Set to this activity in onCreate; showDialogLoading returns without doing anything while it
	 * is still null.
	 */
	protected Context mContext;
	/**
	 * Null when the launching intent has no "sessionkey" extra; passed on unchanged by every
	 * readyGo and readyGoForResult overload.
	 */
	protected String sessionkey;
	private LinearLayout ll_back;
	private TextView tv_title_right_text;
	private TextView tv_top_title;
	private RelativeLayout ll_topbar;
	private View contentView;
	private TopBarManager topBarManager;
	/**
	 * Built over the inflated content in onCreate and replaceable through setToggleShowLayout;
	 * each toggle method throws while it is null.
	 */
	private VaryViewHelperController mVaryViewHelperController = null;
	private Dialog dialog;

	/**
	 * Subclasses return true to drop the title bar and set the fullscreen flag before the content
	 * view is set.
	 */
	public boolean isFullScreen() {
		return false;
	}

	/**
	 * Works on the top bar views found in onCreate, so its methods only work after onCreate has
	 * run.
	 */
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
		 * Always turns the title text white, whatever background colour is passed.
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
			// requestWindowFeature has to come before setContentView, which is why this runs
			// before the frame layout is set.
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
		// A layout id of 0 means the subclass supplied no layout, so creation stops with an
		// exception.
		if (resId==0) {
			throw new  RuntimeException(ABaseActivity.class.getCanonicalName()+"content view not init");
		}
		contentView = View.inflate(this,resId, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Keeps the content under the top bar instead of drawn over it.
		lp.addRule(RelativeLayout.BELOW, ll_topbar.getId());
		rl_root.addView(contentView, lp);
		mVaryViewHelperController = new VaryViewHelperController(contentView);
		tv_top_title.setText(setTitle());
		tv_title_right_text.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		
		// Runs after the content and the state controller exist, so initUI and initData can use $
		// and the toggle methods; initUI always runs before initData.
		initUI();
		
		initData();

	}

	@Override
	public void onClick(View v) {
		// Views registered through setClickListener also land here and hit the default branch
		// unless a subclass overrides onClick.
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

	protected abstract void initUI();

	protected abstract void initData();

	protected abstract int setViewResID();
	
	protected abstract String setTitle();
	
	/**
	 * Empty hook for taps on the right-hand title text; subclasses override it.
	 */
	public void titleRightTextClick(){
		
	}

	/**注册EventBus*/
	protected void registEventBus() {
		// onDestroy undoes this registration, so subclasses need no matching unregister call.
		EventBus.getDefault().register(this);
	}
	
	protected void setTitleText(String title) {
		tv_top_title.setText(title);
	}
	
	// 批量注册点击事件
	@SafeVarargs
	protected final <T extends View> void setClickListener(T... views) {
		for (T view : views) {
			// Every view must be non-null; each one reports to this activity's onClick.
			view.setOnClickListener(this);
		}
	}

	protected TopBarManager getTopBarManager() {
		// Created on first request, then the same instance is returned.
		if (topBarManager == null) {
			topBarManager = new TopBarManager();
		}
		return topBarManager;
	}

	protected void setToggleShowLayout(View contentView) {
		// Points the loading, empty and error states at another view, for example a list inside
		// the content.
		mVaryViewHelperController = new VaryViewHelperController(contentView);
	}


	protected <T extends View> T $(int resId) {
		// Searches only the inflated subclass layout, not the top bar, and the result is cast to
		// whatever type the caller expects.
		return contentView.findViewById(resId);
	}

	protected void readyGo(Class<?> thisClass) {
		Intent intent = new Intent(ABaseActivity.this, thisClass);
		intent.putExtra("sessionkey", sessionkey);
		startActivity(intent);
	}

	protected void readyGo(Class<?> thisClass, Bundle extras) {
		Intent intent = new Intent(ABaseActivity.this, thisClass);
		intent.putExtra("sessionkey", sessionkey);
		// Extras are added after sessionkey, so a "sessionkey" key inside extras replaces the
		// forwarded value.
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
	}

	protected void readyGoForResult(Class<?> thisClass, int requestCode) {
		Intent intent = new Intent(ABaseActivity.this, thisClass);
		intent.putExtra("sessionkey", sessionkey);
		startActivityForResult(intent, requestCode);
	}

	protected void readyGoForResult(Class<?> thisClass, int requestCode,
			Bundle extras) {
		Intent intent = new Intent(ABaseActivity.this, thisClass);
		intent.putExtra("sessionkey", sessionkey);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivityForResult(intent, requestCode);
	}
	
	
	protected void showToast(String text) {
		// Null or empty text shows nothing; other text shows as a long toast.
		if (text != null && !TextUtils.isEmpty(text)) {
			Toast.makeText(this, text, Toast.LENGTH_LONG).show();
		}
	}

	protected void topMoreOnclick(ImageButton imgbtn_top_more) {
	}

	protected void toggleShowLoading(boolean toggle, String msg) {
		if (mVaryViewHelperController == null) {
			throw new IllegalArgumentException(
					"You must return a right target view for loading");
		}
		// true shows the loading state with msg over the content; false restores the content. The
		// empty, error and network-error methods below follow the same pattern.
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
	////关闭
	protected boolean canCancel = true;

	@Override
	protected void onDestroy() {
		// The isRegistered check skips screens that never called registEventBus.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	//为false时不调用友盟统计
	protected boolean doApiAgent = true;

	protected void showDialogLoading() {
		if (mContext==null){
			return;
		}
		// Built once with DialogTheme and the loading layout; touches outside it never dismiss it.
		if (dialog == null) {
			dialog = new Dialog(mContext, R.style.DialogTheme);
			dialog.setContentView(R.layout.common_dialog_loading);
			dialog.setCanceledOnTouchOutside(false);
		}
		dialog.setCancelable(canCancel);
		// Not shown while the activity is finishing, and exceptions from show are swallowed.
		if (!isFinishing()) {
			if (!dialog.isShowing()) {
				try {
					dialog.show();
				} catch (Exception e) {
				}
			}
		}
	}

	protected void dissDialogLoading() {
		if (dialog == null) {
			return;
		}
		try {
			// Called even when the dialog is already hidden; exceptions are swallowed.
			dialog.dismiss();
		} catch (Exception e) {
		}
	}


	public static void hideKeyboard(View v){
		InputMethodManager imm= (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard using the window token of the given view, and only while the
		// input method manager reports itself active.
		if (imm.isActive() ) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
	}
	
	protected void fullScreen(){
	        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) // lower api
	            getWindow().getDecorView().setSystemUiVisibility(View.GONE);
	        else if (Build.VERSION.SDK_INT >= 19) {
	            //for new api versions.
	            View decorView = getWindow().getDecorView();
	            // On API 19 and later, hides the status and navigation bars with sticky immersive
	            // mode, so a swipe shows them only briefly.
	            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
	            decorView.setSystemUiVisibility(uiOptions);
	        }
	}
	

	
	/*****
	 * Umeng 统计
	 *********/
	@Override
	protected void onResume() {
		super.onResume();
		if (doApiAgent) {
			MobclickAgent.onResume(this);
		}
		ApiAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (doApiAgent) {
			MobclickAgent.onPause(this);
		}
	}
	/*****
	 * Umeng 统计
	 *********/
	
}
