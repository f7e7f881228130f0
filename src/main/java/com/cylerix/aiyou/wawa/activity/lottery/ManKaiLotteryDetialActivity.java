/*
 * Shows one lucky-draw instance: its banner, rules, status, participant or winner list, progress
 * and a join button. initData loads the detail for the intent's instance_id. The first detail
 * reply starts a polling request with the detail's code; each polling reply stores its code and
 * refetches the detail, and a successful join also refetches it. setDetialInfo maps status_id to
 * the list and the button state. The plain-text participant list is padded with spaces, measured
 * with the TextView's paint, to line up its columns. onDestroy marks the presenter closed before
 * the activity is torn down.
 */
package com.cylerix.aiyou.wawa.activity.lottery;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.ABaseActivity;
import com.cylerix.aiyou.wawa.control.presenter.ManKaiLotteryDetialActivityPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.ManKaiLotteryDetialActivityPresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestDoPolling;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestLotteryDetail;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.LotteryDetailInfo;
import com.cylerix.aiyou.wawa.domain.LotteryJoinHumanInfo;
import com.cylerix.aiyou.wawa.domain.LuckyInfo;
import com.cylerix.aiyou.wawa.utils.DialogUtil;

import java.util.List;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_LOTTERY_DETAIL;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_JOIN_LOTTERY;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_LOTTERY_DETAIL_POLLING;

/**
 * Function:拼手气抽奖详情
 */

public class ManKaiLotteryDetialActivity extends ABaseActivity implements BaseView {

    private ImageView iv_top_bg;
    private TextView tv_current_zhuangkuang;
    private TextView tv_guize;
    private ScrollView sv_content;
    private LinearLayout ll_all_content;
    private TextView tv_join_human;
    private TextView status_info_title;
    private LinearLayout ll_jindu;
    private ProgressBar pb_jindu;
    private TextView tv_jindu;
    private Button btn_join;

    private ManKaiLotteryDetialActivityPresenter presenter;
    private String instance_id;
    /**
     * Pixel width of one space in the join list's paint, measured on the first getSpaceCount call;
     * 0 means it has not been measured yet.
     */
    private int spaceLenght;
    /**
     * Empty until the first detail reply. setDetialInfo starts polling only while this is null or
     * empty, so later detail refreshes do not start another polling request.
     */
    private String code;
    private int top_bg_height;

    @Override
    protected int setViewResID() {
        return R.layout.activity_man_kai_lottery_detial;
    }

    @Override
    protected String setTitle() {
        return "详情";
    }

    @Override
    protected void initUI() {
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_lottery));
        }
        getTopBarManager().setTopBarColor(getResources().getColor(R.color.color_lottery));
        ll_all_content = $(R.id.ll_all_content);
        iv_top_bg = $(R.id.iv_top_bg);
        tv_current_zhuangkuang = $(R.id.tv_current_zhuangkuang);
        tv_guize = $(R.id.tv_guize);
        tv_join_human = $(R.id.tv_join_human);
        sv_content = $(R.id.sv_content);
        btn_join = $(R.id.btn_join);
        status_info_title = $(R.id.status_info_title);
        ll_jindu = $(R.id.ll_jindu);
        pb_jindu = $(R.id.pb_jindu);
        tv_jindu = $(R.id.tv_jindu);

        // 获取屏幕的宽度
        WindowManager wm = (WindowManager) (getSystemService(Context.WINDOW_SERVICE));
        // The banner height is 440/720 of the screen width, e.g. 720 px gives 440 px and 1080 px
        // gives 660 px.
        top_bg_height = wm.getDefaultDisplay().getWidth() * 440 / 720;
        ViewGroup.LayoutParams params = iv_top_bg.getLayoutParams();
        params.height = top_bg_height;
        iv_top_bg.setLayoutParams(params);

        // The content and the join button stay hidden until the first detail reply arrives.
        sv_content.setVisibility(View.GONE);
        btn_join.setVisibility(View.GONE);
        // Routes taps on the join button to this activity's onClick.
        setClickListener(btn_join);
    }

    @Override
    protected void initData() {
        // Supplied by LotteryWinHistoryActivity under the same key; every detail, join and polling
        // call uses it.
        instance_id = getIntent().getStringExtra("instance_id");
        presenter = new ManKaiLotteryDetialActivityPresenterImpl(this, this);
        presenter.getLotteryDetial(sessionkey, instance_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_join:
                DialogUtil.showCommonDialog(this, "确认", "是否立即投注？", "投注", "取消", new DialogUtil.DialogButtonClickListener() {
                    @Override
                    public void positiveClick() {
                        // The button is disabled before submitting so a second bet cannot be sent.
                        // A join failure re-enables it, and on success the refreshed detail
                        // decides its state.
                        btn_join.setEnabled(false);
                        presenter.JoinLottery(sessionkey, instance_id);
                    }

                    @Override
                    public void negativeClick() {

                    }

                    @Override
                    public void dialogCancel() {

                    }
                });
                break;
            default:
                // Clicks on any other view go to the base class handling.
                super.onClick(v);
        }
    }

    @Override
    public <T> void onSuccess(int requestID, T response) {
        switch (requestID) {
            // A successful join and a polling reply both refetch the detail so the status, list
            // and button refresh.
            case REQUEST_CODE_GET_LOTTERY_DETAIL:
                // These views are revealed on the first successful detail reply; later refreshes
                // leave them visible.
                sv_content.setVisibility(View.VISIBLE);
                btn_join.setVisibility(View.VISIBLE);
                RequestLotteryDetail detail = (RequestLotteryDetail) response;
                LotteryDetailInfo data = detail.getData();
                setDetialInfo(data);
                break;
            case REQUEST_CODE_JOIN_LOTTERY:
                presenter.getLotteryDetial(sessionkey, instance_id);
                break;
            case REQUEST_CODE_LOTTERY_DETAIL_POLLING:
                RequestDoPolling polling = (RequestDoPolling) response;
                // The polling reply's code replaces the stored one before the refetch, so
                // setDetialInfo starts polling again only if this code is empty.
                code = polling.getData().getCode();
                presenter.getLotteryDetial(sessionkey, instance_id);

                break;
        }
    }

    @Override
    public void onFailure(int requestID, String error) {
        switch (requestID) {
            case REQUEST_CODE_GET_LOTTERY_DETAIL:
                // Any detail failure, including a refetch after a join or a polling reply, shows
                // the full error view, whose retry requests the detail again.
                toggleShowError(true, error, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleShowError(false, null, null);
                        presenter.getLotteryDetial(sessionkey, instance_id);
                    }
                });
                break;
            case REQUEST_CODE_JOIN_LOTTERY:
                // Re-enabled here because positiveClick disabled it before submitting.
                btn_join.setEnabled(true);
                showToast(error);
                break;
        }
    }

    private void setDetialInfo(LotteryDetailInfo info) {
        setTitleText(info.getLottery_name());
        Glide.with(getApplicationContext()).load(info.getTop_url()).into(iv_top_bg);
        // detail_color must be a string Color.parseColor accepts, such as "#RRGGBB".
        ll_all_content.setBackgroundColor(Color.parseColor(info.getDetail_color()));
        tv_guize.setText(Html.fromHtml(info.getRule()));

        tv_current_zhuangkuang.setText(Html.fromHtml(info.getHtml_desc()));
        // Status "3" lists the winners as HTML so the bonus can be coloured; every other status
        // shows the participants as plain text.
        if (TextUtils.equals(info.getStatus_id(), "3")) {// 已经开奖了
            status_info_title.setText("中奖名单");
            String lucky_human = formatLuckyHumanString(info.getLucky_human());
            tv_join_human.setText(Html.fromHtml(lucky_human));
        } else {
            status_info_title.setText("当前参与");
            String join_human = formatJoinHumanString(info.getJoin_human());
            tv_join_human.setText(join_human);
        }

        // 1 等待开奖 2 开奖中 3 已开奖 4 已关闭
        if (TextUtils.equals(info.getStatus_id(), "1")) {
            if (info.isIs_joined()) {// 投注了
                // Grey text with a disabled button is used for every state where joining is not
                // possible; only status "1" without a bet gives the orange, enabled button.
                btn_join.setEnabled(false);
                btn_join.setTextColor(Color.parseColor("#666666"));
                btn_join.setText("已投注");
            } else {
                btn_join.setEnabled(true);
                btn_join.setTextColor(Color.parseColor("#ff9100"));
                btn_join.setText("立即参与");
            }
        } else if (TextUtils.equals(info.getStatus_id(), "2")) {
            btn_join.setEnabled(false);
            btn_join.setTextColor(Color.parseColor("#666666"));
            btn_join.setText("开奖中");
        } else if (TextUtils.equals(info.getStatus_id(), "3")) {
            btn_join.setEnabled(false);
            btn_join.setTextColor(Color.parseColor("#666666"));
            btn_join.setText("已开奖");
        } else if (TextUtils.equals(info.getStatus_id(), "4")) {
            btn_join.setEnabled(false);
            btn_join.setTextColor(Color.parseColor("#666666"));
            btn_join.setText("已关闭");
        }

        // A negative progress hides the progress row; otherwise the bar and label share the value,
        // e.g. 35 shows "35%".
        if (info.getProgress() < 0) {
            ll_jindu.setVisibility(View.GONE);
        } else {
            pb_jindu.setProgress(info.getProgress());
            tv_jindu.setText(info.getProgress() + "%");
            ll_jindu.setVisibility(View.VISIBLE);
        }

        // Only the first detail reply, or one arriving while the stored code is empty, takes the
        // detail's code and starts polling.
        if (TextUtils.isEmpty(code)) {
            code = info.getCode();
            // 轮询
            presenter.getLotteryDetailPolling(sessionkey, code);
        }
    }

    /**
     * Builds one plain-text row per participant: the nickname padded to 25 space widths, the
     * output padded to 20, then the department name, with rows ending in CRLF.
     */
    private String formatJoinHumanString(List<LotteryJoinHumanInfo> list) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).getNickname());
            int spaceCount = getSpaceCount(list.get(i).getNickname(), 25);
            for (int index = 0; index < spaceCount; index++) {
                sb.append(" ");
            }

            sb.append(list.get(i).getOutput());
            int spaceCount2 = getSpaceCount(list.get(i).getOutput(), 20);
            for (int index = 0; index < spaceCount2; index++) {
                sb.append(" ");
            }

            sb.append(list.get(i).getDept_name() + "\r\n");
        }
        return sb.toString();
    }

    /**
     * Builds the same column layout as HTML: padding uses &nbsp entities because HTML collapses
     * plain spaces, the bonus is wrapped in a coloured font tag, and rows end with <br/>.
     */
    private String formatLuckyHumanString(List<LuckyInfo> list) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).getNickname());
            int spaceCount = getSpaceCount(list.get(i).getNickname(), 25);
            for (int index = 0; index < spaceCount; index++) {
                sb.append("&nbsp");
            }
            sb.append("<font color =" + "\"#d7ff00\"" + ">" + list.get(i).getBonus() + "</font>");
            // The bonus is turned into a string only so its displayed width can be measured for
            // padding.
            int spaceCount2 = getSpaceCount(list.get(i).getBonus() + "", 20);
            for (int index = 0; index < spaceCount2; index++) {
                sb.append("&nbsp");
            }
            sb.append(" " + list.get(i).getDept_name() + "<br/>");
        }
        return sb.toString();
    }


    /**
     * 根据已有文本计算出某长度文本再加上这些已有文本后再计算出总文本长度占多少个空格的长度
     *
     * @param existingText 已有的文本
     * @param spaceCount   已有文本加上这些文本后占多少个空格的长度
     * @return 需要补充的空格个数
     */
    private int getSpaceCount(String existingText, int spaceCount) {
        TextPaint textPaint = tv_join_human.getPaint();
        // The width is measured with the join list's own paint, so the padding matches how the
        // text is drawn in tv_join_human.
        int oneTextLength = (int) Layout.getDesiredWidth(existingText, 0, existingText.length(), textPaint);
        if (spaceLenght == 0) {
            spaceLenght = (int) Layout.getDesiredWidth(" ", 0, 1, textPaint);
        }
        // With a 10 px space, a target of 25 and text 130 px wide, this gives (250 - 130) / 10 =
        // 12 spaces. Integer division drops any remainder, and text wider than the target gives
        // zero or a negative count, which makes the padding loops append nothing.
        return (spaceLenght * spaceCount - oneTextLength) / spaceLenght;
    }

    @Override
    protected void onDestroy() {
        // The presenter is marked closed before the base teardown runs.
        presenter.setClose(true);
        super.onDestroy();
    }
}
