/*
 * Shows WawabiFragment inside fragment_content with a fixed title; the activity keeps no state of
 * its own and adds the fragment at most once.
 */
package com.cylerix.aiyou.wawa.activity;

import android.support.v4.app.FragmentTransaction;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.fragment.WawabiFragment;

/**
 * 娃娃币（"我的"页的娃娃币一栏打开）
 */
public class WawabiActivity extends ABaseFragmentActivity {

    @Override
    protected String setTitle() {
        return "娃娃币";
    }

    @Override
    protected int setViewResID() {
        return R.layout.activity_yaoqing_friend;
    }

    @Override
    protected void initUI() {
    }

    @Override
    protected void initData() {
        // A recreated activity keeps the fragment restored into fragment_content.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_content) != null) {
            return;
        }
        // Without the early return above, a recreated activity would get a second WawabiFragment
        // stacked over the restored one.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_content, new WawabiFragment());
        ft.commit();
    }

}
