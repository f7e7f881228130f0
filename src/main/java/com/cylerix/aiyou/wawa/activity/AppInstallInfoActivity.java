/*
 * Shows a full-window list of apps read from a JSON array in the "apps" intent extra, with a close
 * image that finishes the screen. The list and a recommend count taken from ResTextInfo are both
 * passed to AppInstallInfoAdapter.
 */
package com.cylerix.aiyou.wawa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.adapter.AppInstallInfoAdapter;
import com.cylerix.aiyou.wawa.domain.AppInfo;
import com.cylerix.aiyou.wawa.utils.ResTextInfo;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 简述：软件安装
 */
public class AppInstallInfoActivity extends Activity {
	private List<AppInfo> list;
	private RelativeLayout activity_lottery_win_dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView to remove the title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_app_install_info);
		Window window = getWindow();  
		// Stretches the window to the full width and height of the screen after the content is
		// set.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		String apps=getIntent().getStringExtra("apps");
		// The TypeToken keeps the List<AppInfo> element type that Gson needs; a plain List.class
		// would lose it.
		Type type = new TypeToken<List<AppInfo>>() {
		}.getType();
		list = new Gson().fromJson(apps, type);
		ListView lv_list=findViewById(R.id.lv_list);
		ImageView iv_close = findViewById(R.id.iv_close);
		
		// Loads with the application context, so this Glide request follows the application
		// lifecycle rather than this activity's.
		Glide.with(getApplicationContext()).load(R.drawable.home_app_insatall_info_close_pic).into(iv_close);
		
		// The count comes from the text info held by ResTextInfo and is passed straight into the
		// adapter.
		int recommendNum = ResTextInfo.getInstance().getTextInfo(
				getApplicationContext())
				.getHome_install_recommend();
		lv_list.setAdapter(new AppInstallInfoAdapter(list, recommendNum));
		iv_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
	}


}
