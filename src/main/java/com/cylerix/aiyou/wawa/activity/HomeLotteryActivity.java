/*
 * Hosts HomeLotteyFragment on a screen of its own and closes when a LotteryEvent with code 2 is
 * posted on EventBus. initUI places the fragment once and then registers for events; onDestroy
 * unregisters, and initData does nothing.
 */
package com.cylerix.aiyou.wawa.activity;

import android.support.v4.app.FragmentTransaction;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.control.events.LotteryEvent;
import com.cylerix.aiyou.wawa.fragment.HomeLotteyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeLotteryActivity extends ABaseFragmentActivity {

    private HomeLotteyFragment homeLotteyFragment;

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int setViewResID() {
        return R.layout.activity_home_lottery;
    }

    @Override
    protected void initUI() {
        // A recreated activity keeps the fragment restored into fragment_content.
        homeLotteyFragment = (HomeLotteyFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        // A null lookup means a first creation; adding only then keeps a restored fragment from
        // being joined by a second copy.
        if (homeLotteyFragment == null) {
            homeLotteyFragment = new HomeLotteyFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_content, homeLotteyFragment);
            transaction.show(homeLotteyFragment);
            transaction.commit();
        }
        // Registered after the fragment is in place; the registration lasts until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMessageEvent(LotteryEvent event) {
        // Any other code is ignored; only 2 closes the screen.
        if(event.getCode() == 2){
            finish();
        }
    }

    @Override
    protected void initData() {

    }
}
