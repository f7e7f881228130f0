package com.cylerix.aiyou.wawa.activity;

import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.utils.AppInfoUtil;

/**
 * 简述：关于
 */
public class AboutActivity extends ABaseActivity {


	@Override
	protected int setViewResID() {
		return R.layout.activity_about;
	}

	@Override
	protected String setTitle() {
		// A null title shows an empty top-bar title.
		return null;
	}

	@Override
	protected void initUI() {
		((TextView) $(R.id.tv_version)).setText("当前版本：" + AppInfoUtil.getVersionName(mContext));

	}

	@Override
	protected void initData() {



	}

}
