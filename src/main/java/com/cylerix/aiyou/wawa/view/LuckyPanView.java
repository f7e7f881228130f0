/*
 * Spins a wheel image under a fixed pointer using one self-reposting Runnable that updates
 * startAngle, which onDraw applies as a canvas rotation. preStart runs the wheel at a constant
 * rate. startLottey switches the same Runnable to an ease-out phase that lands on the chosen
 * sector and then calls lotteryEnd once. stopLottey cancels it silently, and each start removes
 * pending frames first, so only one loop ever runs.
 */
package com.cylerix.aiyou.wawa.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 类描述：抽奖转盘。转动服务器给的转盘图片（扇区画在图上），中心的指针固定朝上；
 * preStart 先匀速转，startLottey 告诉它共几个扇区、停在哪个（reward_id 从 0 起，
 * 未转动时从正上方顺时针数），减速停下后回调 lotteryEnd
 */
public class LuckyPanView extends View {

    /** 减速停下所用的时间 */
    private static final long SLOW_DOWN_TIME = 3000;
    /** 匀速转动时每帧转过的角度 */
    private static final float SPEED = 12;
    /**
     * This gives about 60 frames a second; with SPEED 12, the constant spin is roughly 750 degrees
     * per second.
     */
    private static final long FRAME_TIME = 16;

    private Drawable panDrawable;
    private Drawable arrowDrawable;
    private WinListener winListener;
    private boolean isStart;
    private boolean isSlowDown;
    /** 转盘当前顺时针转过的角度 */
    private float startAngle;
    private float slowFromAngle;
    private float slowDistance;
    private long slowStartTime;
    private String wishLanguage;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (isSlowDown) {
                // t runs from 0 to 1 over SLOW_DOWN_TIME, and 1-(1-t)^2 is an ease-out curve. At
                // t=0.5, three quarters of slowDistance is already covered, and the speed reaches
                // zero at t=1, where the angle equals the target exactly.
                float t = Math.min(1f, (SystemClock.uptimeMillis() - slowStartTime) / (float) SLOW_DOWN_TIME);
                startAngle = (slowFromAngle + slowDistance * (1 - (1 - t) * (1 - t))) % 360;
                if (t >= 1) {
                    isStart = false;
                    isSlowDown = false;
                    invalidate();
                    if (winListener != null) {
                        winListener.lotteryEnd(wishLanguage);
                    }
                    return;
                }
            } else {
                startAngle = (startAngle + SPEED) % 360;
            }
            invalidate();
            postDelayed(this, FRAME_TIME);
        }
    };

    public LuckyPanView(Context context) {
        super(context);
    }

    public LuckyPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setArrowRes(int resId) {
        arrowDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    public void setPanRes(Drawable drawable) {
        panDrawable = drawable;
        invalidate();
    }

    public void setWinListener(WinListener winListener) {
        this.winListener = winListener;
    }

    public boolean isStart() {
        return isStart;
    }

    /** 不等服务器返回，先开始匀速转动 */
    public void preStart() {
        isStart = true;
        isSlowDown = false;
        removeCallbacks(frame);
        post(frame);
    }

    /**
     * 减速并停在第 rewardId 个扇区（共 awardCount 个）的中间
     */
    public void startLottey(int awardCount, int rewardId, String wishLanguage) {
        // Invalid input stops the wheel and reports lotteryErroy instead of landing anywhere.
        if (awardCount <= 0 || rewardId < 0 || rewardId >= awardCount) {
            stopLottey();
            if (winListener != null) {
                winListener.lotteryErroy("抽奖结果有误");
            }
            return;
        }
        float sweep = 360f / awardCount;
        // Sector k spans k*sweep to (k+1)*sweep clockwise from the top of the unrotated image.
        // Turning the image clockwise by 360 minus the sector's centre brings that centre under
        // the pointer. For example, with 8 sectors and rewardId 2: sweep is 45 and target is
        // 360-112.5 = 247.5.
        float target = 360 - (rewardId + 0.5f) * sweep;
        this.wishLanguage = wishLanguage;
        slowFromAngle = startAngle;
        // The clockwise gap from the current angle to the target is kept in 0..360 by the double
        // modulo, and three full turns are added. For example, startAngle 300 and target 247.5
        // give (-52.5%360+360)%360 = 307.5, plus 1080, for 1387.5 degrees.
        slowDistance = ((target - startAngle) % 360 + 360) % 360 + 360 * 3;
        slowStartTime = SystemClock.uptimeMillis();
        isStart = true;
        isSlowDown = true;
        removeCallbacks(frame);
        post(frame);
    }

    /** 请求失败时停下，不回调 */
    public void stopLottey() {
        isStart = false;
        isSlowDown = false;
        removeCallbacks(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        int radius = Math.min(getWidth(), getHeight()) / 2;
        if (panDrawable != null) {
            canvas.save();
            canvas.rotate(startAngle, cx, cy);
            panDrawable.setBounds(cx - radius, cy - radius, cx + radius, cy + radius);
            panDrawable.draw(canvas);
            canvas.restore();
        }
        if (arrowDrawable != null) {
            arrowDrawable.setBounds(cx - radius / 5, cy - radius * 7 / 10, cx + radius / 5, cy);
            arrowDrawable.draw(canvas);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    public interface WinListener {
        void lotteryEnd(String winInfo);

        void lotteryErroy(String errorInfo);
    }
}
