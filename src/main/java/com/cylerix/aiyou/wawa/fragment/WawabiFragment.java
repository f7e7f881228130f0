/*
 * Shows the coin page: initViews binds three buttons to this fragment's click handler, and onClick
 * maps each button id to an activity opened through readyGo. The lazy-visibility hooks are empty
 * and there is no loading target, so nothing is fetched here.
 */
package com.cylerix.aiyou.wawa.fragment;

import android.view.View;
import android.widget.Button;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.BalanceLogActivity;
import com.cylerix.aiyou.wawa.activity.RecommendAppListActivity;
import com.cylerix.aiyou.wawa.activity.YaoqingFriendActivity;

/**
 * 娃娃币的fragment
 */
public class WawabiFragment extends BaseLazyFragment {
    private Button btn_yaoqing;
    private Button btn_open_app;
    private Button btn_look;

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_wawabi;
    }

    @Override
    protected void initViews() {
        btn_yaoqing=$(R.id.btn_yaoqing);
        btn_open_app=$(R.id.btn_open_app);
        btn_look=$(R.id.btn_look);
        // Registering all three buttons with this fragment is what routes their taps into onClick
        // below.
        setClickListener(btn_look,btn_open_app,btn_yaoqing);
    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_yaoqing:
                readyGo(YaoqingFriendActivity.class);
                break;
            case R.id.btn_open_app:
                readyGo(RecommendAppListActivity.class);
                break;
            case R.id.btn_look:
                readyGo(BalanceLogActivity.class);
                break;
        }
        // Runs after every click, including the three handled above, so the base class also sees
        // them.
        super.onClick(v);
    }
}
