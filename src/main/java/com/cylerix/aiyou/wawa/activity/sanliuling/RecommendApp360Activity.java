/*
 * Hosts the 360 app recommendation list: setViewResID and setTitle give the base class its layout
 * and title, and initUI places one RecommendApp360Fragment into fragment_content.
 */
package com.cylerix.aiyou.wawa.activity.sanliuling;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.ABaseFragmentActivity;
import com.cylerix.aiyou.wawa.fragment.RecommendApp360Fragment;

public class RecommendApp360Activity extends ABaseFragmentActivity {
    @Override
    protected void initUI() {
        FragmentManager fm = getSupportFragmentManager();
        // A recreated activity keeps the fragment restored into fragment_content.
        if (fm.findFragmentById(R.id.fragment_content) != null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();

        RecommendApp360Fragment fragment = new RecommendApp360Fragment();
        // fragment_content must exist in activity_recommend_app360. commit only schedules the
        // transaction, so the fragment attaches after initUI returns.
        transaction.add(R.id.fragment_content, fragment);
        transaction.commit();
    }

    @Override
    protected String setTitle() {
        return "360应用推荐";
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int setViewResID() {
        return R.layout.activity_recommend_app360;
    }
}
