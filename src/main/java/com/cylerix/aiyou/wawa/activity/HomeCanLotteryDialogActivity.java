/*
 * Full-screen prompt opened from HomeActivity when the lottery flag is set; a tap on the root
 * layout opens HomeLotteryActivity and closes the prompt.
 */
package com.cylerix.aiyou.wawa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.cylerix.aiyou.wawa.R;

public class HomeCanLotteryDialogActivity extends Activity {
    private RelativeLayout activity_lottery_win_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android rejects a window feature requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home_can_lottery_dialog);
        Window window = getWindow();
        // Sets the window to match the parent in both directions after the content is set.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity_lottery_win_dialog = findViewById(R.id.activity_lottery_win_dialog);
        activity_lottery_win_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeCanLotteryDialogActivity.this, HomeLotteryActivity.class));
                // Finishing after startActivity keeps this prompt off the back stack, so back from
                // the lottery screen doesn't return to it.
                finish();
            }
        });

    }

}
