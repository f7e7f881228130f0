/*
 * Hosts one RecommendJiHuoAppListFragment in fragment_content under a fixed title and asks it to
 * reload app progress every time the screen resumes. initData must have assigned fragment before
 * the first onResume, because onResume calls it with no null check.
 */
package com.cylerix.aiyou.wawa.activity;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.fragment.RecommendJiHuoAppListFragment;

/**
 * 试玩赚娃娃币：回到此页时刷新各应用的试玩进度
 */
public class RecommendJiHuoAppListActivity extends ABaseFragmentActivity {

    /**
     * Held so onResume can reach the fragment; it points at either the restored instance or the
     * newly added one.
     */
    private RecommendJiHuoAppListFragment fragment;

    @Override
    protected String setTitle() {
        return "试玩赚娃娃币";
    }

    @Override
    protected int setViewResID() {
        return R.layout.activity_recommend_app360;
    }

    @Override
    protected void initUI() {
    }

    @Override
    protected void initData() {
        // A recreated activity keeps the fragment restored into fragment_content.
        fragment = (RecommendJiHuoAppListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        if (fragment != null) {
            return;
        }
        fragment = new RecommendJiHuoAppListFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, fragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, the first included, so coming back from another screen shows the
        // current progress.
        fragment.reflashAppInfo();
    }
}
