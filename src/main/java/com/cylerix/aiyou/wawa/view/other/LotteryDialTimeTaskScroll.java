/*
 * The constructor installs the adapter once. Each run of the task on its Timer thread then posts a
 * scroll to the UI thread, since views may only be touched there.
 */
package com.cylerix.aiyou.wawa.view.other;

import android.app.Activity;
import android.widget.ListView;

import com.cylerix.aiyou.wawa.adapter.LotteyDialListAdapter;
import com.cylerix.aiyou.wawa.domain.LotteryDialWinListInfo;

import java.util.List;
import java.util.TimerTask;

/**
 * 类描述：转盘下方中奖名单的滚动：给 ListView 接上无限循环的 LotteyDialListAdapter，
 * 每次执行在 UI 线程把列表向上滚动几个像素
 */
public class LotteryDialTimeTaskScroll extends TimerTask {

    private Activity activity;
    private ListView listView;

    public LotteryDialTimeTaskScroll(Activity activity, ListView listView, List<LotteryDialWinListInfo> list) {
        this.activity = activity;
        this.listView = listView;
        listView.setAdapter(new LotteyDialListAdapter(activity, list));
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Scrolls 2 pixels per run, so the overall pace depends on how often the Timer
                // runs the task.
                listView.smoothScrollBy(2, 0);
            }
        });
    }
}
