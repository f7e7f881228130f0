/*
 * Entry activity that shows its layout and reports each resume to ApiAgent. It is also the screen
 * opened by tapping the download notification.
 */
package com.cylerix.aiyou.wawa;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.e9where.analysis.sdk.ApiAgent;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not just the first start.
        ApiAgent.onResume(this);
    }
}
