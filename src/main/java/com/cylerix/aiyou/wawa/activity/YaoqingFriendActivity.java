package com.cylerix.aiyou.wawa.activity;

import android.support.v4.app.FragmentTransaction;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.fragment.YaoqingFragment;

/**
 * 邀请好友
 */
public class YaoqingFriendActivity extends ABaseFragmentActivity{

    private YaoqingFragment yaoqingFragment;

    @Override
    protected String setTitle() {
        return "邀请好友";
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
        // A first start adds a YaoqingFragment into fragment_content; a recreated activity keeps
        // the one restored there. The fragment holds this page's content, so initUI binds nothing.
        yaoqingFragment = (YaoqingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        if (yaoqingFragment != null) {
            return;
        }
        yaoqingFragment = new YaoqingFragment();
        FragmentTransaction ft =getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_content,yaoqingFragment);
        ft.show(yaoqingFragment);
        ft.commit();
    }

}
