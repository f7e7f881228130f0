/*
 * Shows a full-screen, untitled window with the win text from the "winInfo" extra. A tap anywhere
 * on the root layout posts LotteryEvent with code 2 and closes it; LotteyActivity listens for that
 * code and closes too.
 */
package com.cylerix.aiyou.wawa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.control.events.LotteryEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 中奖弹窗界面
 */
public class LotteryWinDialogActivity extends Activity {
    private String winInfo;
    private TextView tv_info;
    private RelativeLayout activity_lottery_win_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android refuses window features requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
        setContentView(R.layout.activity_lottery_win_dialog);
        // Called after setContentView so the window fills the whole screen rather than the default
        // dialog size.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//设置Dialog占屏幕的比例
        winInfo = getIntent().getStringExtra("winInfo");
        tv_info = findViewById(R.id.tv_info);
        tv_info.setText(winInfo);
        activity_lottery_win_dialog = findViewById(R.id.activity_lottery_win_dialog);
        activity_lottery_win_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 2 is the value LotteyActivity.onMessageEvent checks before it finishes.
                EventBus.getDefault().post(new LotteryEvent(2));
                finish();
            }
        });
    }

}
