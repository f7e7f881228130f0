/*
 * About screen that shows a fixed layout in the base frame, with a null title and no setup in
 * initUI or initData.
 */
package com.cylerix.aiyou.wawa.activity;

import com.cylerix.aiyou.wawa.R;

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
		return null;
	}

	@Override
	protected void initUI() {


	}

	@Override
	protected void initData() {



	}

}
