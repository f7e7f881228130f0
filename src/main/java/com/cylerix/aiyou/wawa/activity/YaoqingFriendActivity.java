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
        // Every call adds a new YaoqingFragment into fragment_content. The fragment holds this
        // page's content, so initUI binds nothing.
        yaoqingFragment = new YaoqingFragment();
        FragmentTransaction ft =getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_content,yaoqingFragment);
        ft.show(yaoqingFragment);
        ft.commit();
    }

}
