/*
 * Shows one 360 recommended app's description and lets the user claim its reward. The description,
 * and whether a reward can be claimed, arrive first as intent extras. They are then refreshed from
 * the server through RewardInfo360Presenter, which answers through the BaseView callbacks
 * onSuccess and onFailure, keyed by request code. A successful info request rewrites desp,
 * havaReward and the visible UI, while a successful claim shows a toast and closes the page.
 */
package com.cylerix.aiyou.wawa.activity.sanliuling;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.control.presenter.RewardInfo360Presenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.RewardInfo360PresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGet360RewardInfo;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.RewardInfo360;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_DO_RECEIVE_360_REWARD_INFO;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_360_REWARD_INFO;

/**
 * 360应用推荐详情页
 */

public class RecommendInfoActivity extends Activity implements View.OnClickListener, BaseView {
    private TextView tv_description;
    private Button btn_reward;
    private Button btn_refresh;

    /**
     * Skips the refresh on the first onResume, because onCreate has just applied the intent
     * extras. Each later resume asks the presenter for fresh reward info.
     */
    private boolean isFirstResume = true;//是否是第一次进入页面

    private RewardInfo360Presenter presenter;

    private String desp;//应用描述
    private boolean havaReward;//是否有奖励

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, or the platform throws. After the
        // content is set, the window is stretched to MATCH_PARENT in both directions.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_recommend_info);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        initUI();
        initData();
    }

    //初始化视图
    private void initUI() {
        tv_description = findViewById(R.id.tv_description);
        btn_reward = findViewById(R.id.btn_reward);
        btn_refresh = findViewById(R.id.btn_refresh);

        btn_reward.setOnClickListener(this);
        btn_refresh.setOnClickListener(this);
    }

    //初始化数据
    private void initData() {
        desp = getIntent().getStringExtra("desp");
        // Missing extras give null text and false, so the reward button starts hidden.
        havaReward = getIntent().getBooleanExtra("havaReward", false);

        tv_description.setText(desp);
        btn_reward.setVisibility(havaReward ? View.VISIBLE : View.GONE);

        // Created in onCreate, so the presenter exists before onResume or any click uses it.
        presenter = new RewardInfo360PresenterImpl(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstResume) {
            if (presenter != null) {
                // Passes false, unlike the manual refresh button, which passes true.
                presenter.getRewardInfo(false);
            }
        }
        isFirstResume = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh://刷新
                presenter.getRewardInfo(true);
                break;
            case R.id.btn_reward://领取
                presenter.receiveReward();
                break;
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        switch (requestCode) {
            case REQUEST_CODE_GET_360_REWARD_INFO://获取奖励信息接口请求
                RewardInfo360 rewardInfo360 = ((RequestGet360RewardInfo) response).getData();
                if (rewardInfo360 != null) {
                    desp = rewardInfo360.getDescription();
                    // Only status_id 1 shows the claim button. Any other value, such as 0 or 2,
                    // hides it.
                    havaReward = rewardInfo360.getStatus_id() == 1;

                    tv_description.setText(desp);
                    btn_reward.setVisibility(havaReward ? View.VISIBLE : View.GONE);

                } else {
                    // A null payload is turned into a failure, so it reaches the same toast as a
                    // request error.
                    onFailure(requestCode, "获取到的数据为空");
                }
                break;
            case REQUEST_CODE_DO_RECEIVE_360_REWARD_INFO://领取奖励请求
                Toast.makeText(RecommendInfoActivity.this.getApplicationContext(),"领取成功",Toast.LENGTH_SHORT).show();
                // The toast uses the application context, so it stays visible after finish()
                // closes the page.
                finish();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        // Only the two reward requests show a toast. Failures with any other code are ignored.
        switch (requestCode) {
            case REQUEST_CODE_GET_360_REWARD_INFO://获取奖励信息接口请求
            case REQUEST_CODE_DO_RECEIVE_360_REWARD_INFO://领取奖励请求
                Toast.makeText(RecommendInfoActivity.this.getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
