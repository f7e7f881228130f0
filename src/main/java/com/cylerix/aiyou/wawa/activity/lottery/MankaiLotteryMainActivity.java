/*
 * Lists the lottery instances in a grid that opens a detail screen for the tapped item, rotates
 * winner notices through a text switcher, and puts a red dot on the history button. Two timers
 * drive it: one polls for notices every 60 s, passing the id of the last notice received, and the
 * other moves one queued notice onto the switcher every 4 s on the UI thread. The lottery list is
 * reloaded on each onResume. Its reply replaces the grid contents and stores the server's lottery
 * count, which setTitleRightRed compares with the count saved through SPUtil. Opening the history
 * screen saves the current count. Both timers are cancelled in onDestroy.
 */
package com.cylerix.aiyou.wawa.activity.lottery;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.ABaseActivity;
import com.cylerix.aiyou.wawa.adapter.LotteryHomeAdapter;
import com.cylerix.aiyou.wawa.control.presenter.ManKailotteryMainActivityPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.ManKaiLotteryMainActivityPresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestLotteryList;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestLotteryTongzhi;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.LotteryItemInfo;
import com.cylerix.aiyou.wawa.domain.LotteryTongzhiInfo;
import com.cylerix.aiyou.wawa.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_LOTTERY_LIST;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_LOTTERY_TONGZHI;

/**
 * 满开抽奖活动界面
 * Lists the lottery instances in a grid, rotates winner notices in a text switcher, and shows
 * a red dot on the history button when the server's lottery count exceeds the last count saved
 * locally.
 */

public class MankaiLotteryMainActivity extends ABaseActivity implements BaseView, AdapterView.OnItemClickListener {
    private GridView gv_list;
    private ManKailotteryMainActivityPresenter presenter;
    /**
     * The adapter is built on this same instance, and onSuccess clears and refills it in place, so
     * the grid sees new data without a new adapter; onItemClick indexes into it too.
     */
    private List<LotteryItemInfo> list = new ArrayList<>();
    private LotteryHomeAdapter adapter;
    private LinearLayout ll_back_nei;
    private LinearLayout ll_content;
    private TextView tv_top_title_nei;
    private RelativeLayout rl_top_right;
    private ImageView iv_red;
    /**
     * Holds the locally saved count at first (initData), then the server's lottery_count from each
     * list reply; it is compared with the saved value to decide the red dot.
     */
    private int lottery_hisoty_int;
    private TextSwitcher tvnotice;
    /**
     * Queue of notices still to show: each poll reply appends to the end and the 4 s ticker
     * removes from the front.
     */
    private List<LotteryTongzhiInfo> tzList = new ArrayList<>();
    private Timer timer;
    private TimerTask task;
    private Timer timer_getdata;
    private TimerTask task_getdata;
    /**
     * Starts at "0" and changes only when a notice reply has at least one item.
     */
    private String last_id = "0";

    @Override
    protected void initUI() {
        getTopBarManager().hideTopBar();
        gv_list = $(R.id.gv_list);
        ll_back_nei = $(R.id.ll_back_nei);
        ll_content = $(R.id.ll_content);
        tv_top_title_nei = $(R.id.tv_top_title_nei);
        rl_top_right = $(R.id.rl_top_right);
        iv_red = $(R.id.iv_red);
        tvnotice = $(R.id.tvNotice);

        adapter = new LotteryHomeAdapter(this, list);
        gv_list.setAdapter(adapter);
        gv_list.setOnItemClickListener(this);

        setToggleShowLayout(ll_content);
        setClickListener(ll_back_nei, rl_top_right);

        // Each child of the switcher is a single-line, 11 sp, white TextView, cut off with an
        // ellipsis and centred vertically.
        tvnotice.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {

                TextView textView = new TextView(mContext);
                textView.setSingleLine();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);// 设置字体大小
                textView.setEllipsize(TextUtils.TruncateAt.END);//省略号
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                textView.setLayoutParams(layoutParams);
                textView.setTextColor(Color.WHITE);
                return textView;
            }
        });


        // Every tick shows the next queued notice with a slide-up animation; with an empty queue
        // it slides in empty text, so the last notice clears instead of staying on screen.
        // Example: three queued notices show for 4 s each, then the switcher goes blank.
        task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so the view work is posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tzList.size() != 0) {
                            try {
                                LotteryTongzhiInfo info = tzList.remove(0);
                                tvnotice.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom));
                                tvnotice.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_out_up));
                                tvnotice.setText(info.getMsg());
                            } catch (Exception e) {
                            }
                        } else {
                            tvnotice.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom));
                            tvnotice.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_out_up));
                            tvnotice.setText("");
                        }


                    }
                });
            }
        };
        timer = new Timer();

        // First run without delay, then every 4000 ms until onDestroy cancels it.
        timer.schedule(task, 0, 4000);


    }

    @Override
    protected void initData() {
        // Starting from the saved count means no red dot shows until a reply brings a larger
        // count.
        lottery_hisoty_int = SPUtil.getLotteryHistory(mContext);

        tv_top_title_nei.setText("抽奖");
        presenter = new ManKaiLotteryMainActivityPresenterImpl(this, this);
        // The first poll runs at once, then one every 60 000 ms; the presenter is created just
        // above because this task uses it.
        task_getdata = new TimerTask() {
            @Override
            public void run() {
                presenter.getRealTimeStatsDataByLottery(sessionkey, last_id);
            }
        };
        timer_getdata = new Timer();
        timer_getdata.schedule(task_getdata, 0, 60 * 1000);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the front, e.g. after returning from a detail
        // or history screen.
        getLotteryList();
        setTitleRightRed();
    }

    private void getLotteryList() {
        presenter.getLotteryList(sessionkey);
    }

    @Override
    public void titleRightTextClick() {

    }

    @Override
    protected String setTitle() {
        return "抽奖";
    }

    @Override
    protected int setViewResID() {
        return R.layout.activity_mankai_lottery_main;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position maps straight into list, the same list the adapter shows.
        bundle.putString("instance_id", list.get(position).getInstance_id());
        readyGo(ManKaiLotteryDetialActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back_nei:
                finish();
                break;
            case R.id.rl_top_right:
                readyGo(LotteryWinHistoryActivity.class);
                // Saving the current count makes the saved and current values equal, so
                // setTitleRightRed hides the dot until a later reply brings a larger count.
                SPUtil.setLotteryHistory(mContext, lottery_hisoty_int);
                break;
            default:
                super.onClick(v);
                break;

        }
    }

    private void setTitleRightRed() {
        // Strictly greater: saved 5 and server 7 shows the dot; after the history screen is opened
        // the saved value becomes 7, and 7 > 7 is false, so it hides.
        if (lottery_hisoty_int > SPUtil.getLotteryHistory(mContext)) {
            iv_red.setVisibility(View.VISIBLE);
        } else {
            iv_red.setVisibility(View.GONE);
        }

    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        switch (requestCode) {
            case REQUEST_CODE_GET_LOTTERY_LIST:
                RequestLotteryList request = (RequestLotteryList) data;
                list.clear();
                list.addAll(request.getData().getLotteries());
                // An empty reply shows the empty-state view instead of notifying the adapter.
                if (list.size() == 0) {
                    toggleShowEmpty(true, null, null);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // Every list reply recomputes the dot from the fresh server count.
                lottery_hisoty_int = request.getData().getLottery_count();
                setTitleRightRed();
                break;
            case REQUEST_CODE_GET_LOTTERY_TONGZHI:
                RequestLotteryTongzhi result = (RequestLotteryTongzhi) data;
                if (result.getDatalist() != null && result.getDatalist().size() != 0) {
                    // last_id is taken from the final item of the batch before the batch joins the
                    // queue, so the next poll passes the newest id received.
                    last_id = result.getDatalist().get(result.getDatalist().size() - 1).getId();
                    tzList.addAll(result.getDatalist());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        switch (requestCode) {
            case REQUEST_CODE_GET_LOTTERY_LIST:
                // Only list failures show the error view, whose retry reloads the list; notice
                // failures change nothing and the next 60 s poll runs anyway.
                toggleShowError(true, msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getLotteryList();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling both timers and tasks stops polling and notice updates once the activity is
        // gone.
        if (timer_getdata != null) {
            timer_getdata.cancel();
            timer_getdata = null;
        }
        if (task_getdata != null) {
            task_getdata.cancel();
            task_getdata = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        super.onDestroy();
    }
}
