/*
 * Shows a fixed grid of two lottery entries and opens the matching lottery screen on tap. initData
 * builds the list locally with no network request, and onItemClick maps each grid position to an
 * activity. The order of the list entries and the positions in the switch must stay in step.
 */
package com.cylerix.aiyou.wawa.activity.lottery;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.ABaseActivity;
import com.cylerix.aiyou.wawa.adapter.LotteryListAdapter;
import com.cylerix.aiyou.wawa.domain.LotteryItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 大厅界面
 */

public class LotteryListActivity extends ABaseActivity implements AdapterView.OnItemClickListener {

    private GridView gv_list;
    /**
     * Filled only in initData; its order decides which screen each grid cell opens.
     */
    private List<LotteryItemInfo> list = new ArrayList<>();

    @Override
    protected int setViewResID() {
        return R.layout.activity_lottery_list;
    }

    @Override
    protected void initUI() {
        gv_list = $(R.id.gv_list);
        gv_list.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        LotteryItemInfo mankai = new LotteryItemInfo();
        mankai.setName("拼手气抽奖");
        mankai.setIconRes(R.drawable.icon_lottery_pinshouqi);

        LotteryItemInfo wawa = new LotteryItemInfo();
        wawa.setName("转盘抽奖");
        wawa.setIconRes(R.drawable.icon_lottery_yuan);

        // Position 0 is the lucky-draw entry and position 1 the wheel entry; onItemClick depends
        // on this order.
        list.add(mankai);
        list.add(wawa);

        LotteryListAdapter adapter = new LotteryListAdapter(list);
        gv_list.setAdapter(adapter);
    }

    @Override
    protected String setTitle() {
        return "娃娃币竞技场";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions other than 0 and 1 do nothing.
        switch (position) {
            case 0:
                readyGo(MankaiLotteryMainActivity.class);
                break;
            case 1:
                readyGo(WawabiLotteryActivity.class);
                break;
        }
    }
}
