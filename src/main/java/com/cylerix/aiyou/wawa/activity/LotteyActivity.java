/*
 * Hosts the lottery dial: a ViewPager holding one LotteyDialFragment. The fragment receives the
 * inherited sessionkey plus the result_id and position extras passed to this screen. On entry a
 * reminder dialog appears. The activity registers on EventBus in initUI and unregisters in
 * onDestroy, and it finishes when the win dialog posts LotteryEvent code 2.
 */
package com.cylerix.aiyou.wawa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.control.events.LotteryEvent;
import com.cylerix.aiyou.wawa.fragment.LotteyDialFragment;
import com.cylerix.aiyou.wawa.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LotteyActivity extends ABaseFragmentActivity {

    /** 上一个界面传过来的位置 传给抽奖页面 */
    private int position;
    /** 上一个界面传过来的 result_id 传给抽奖页面 */
    private String result_id;
    /**
    * 抽奖页面容器
    * */
    private ViewPager vp_page;
    private MyPagerAdapter adapter;

    @Override
    protected int setViewResID() {
        return R.layout.activity_lottey;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initUI() {
        vp_page = $(R.id.vp_page);
        // Paired with the unregister in onDestroy; without it the EventBus default instance would
        // keep a reference to this destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Defaults to -1 when the extra is missing, and that value is passed to the fragment
        // unchanged.
        position = getIntent().getIntExtra("position",-1);
        result_id = getIntent().getStringExtra("result_id");
        setTitleText("娃娃抽现金");
        List<Fragment> fragments = new ArrayList<>();
        LotteyDialFragment fragment = new LotteyDialFragment();
        Bundle args = new Bundle();
        args.putString("sessionkey",sessionkey);
        args.putString("result_id",result_id);
        args.putInt("position", position);
        fragment.setArguments(args);
        fragments.add(fragment);
        // The adapter keeps this same list object, so addFrag appends to the list the pager reads.
        adapter = new MyPagerAdapter(getSupportFragmentManager(),fragments);
        vp_page.setAdapter(adapter);
        DialogUtil.showCommonDialog(LotteyActivity.this,"提醒","每个娃娃只能进行一次抽现金","我知道了","",null);
    }

    /**
    * 收到中奖弹窗确认事件（code为2）时关闭界面
    * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LotteryEvent event) {
        // Any other event code is ignored. ThreadMode.MAIN delivers the event on the UI thread,
        // where finish() is called.
        if(event.getCode() == 2){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches the activity while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    class MyPagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragmentList;

        public MyPagerAdapter(FragmentManager supportFragmentManager, List<Fragment> fragmentList) {
            super(supportFragmentManager);
            this.fragmentList = fragmentList;
        }
        public void addFrag(Fragment f) {
            fragmentList.add(f);
        }
        @Override
        public Fragment getItem(int position) {
            // When the list is empty, getCount returns 0, so the pager has no position to ask for.
            if (fragmentList != null && fragmentList.size() != 0) {
                return fragmentList.get(position);
            }
            return null;
        }
        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }
    }
}
