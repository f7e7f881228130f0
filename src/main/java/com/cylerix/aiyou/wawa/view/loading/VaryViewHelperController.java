/*
 * Swaps one lazily inflated placeholder into the target view's slot in its parent, reusing the
 * target's layout params, and swaps the target back on restore. Every show method goes through
 * show, and they differ only in progress-bar visibility, message and click listener. replace
 * returns when its source has no parent. So a second show while the placeholder is up only updates
 * its contents, and restore before any show does nothing.
 */
package com.cylerix.aiyou.wawa.view.loading;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;

/**
 * 类描述：在目标 View 的位置切换显示加载中、空数据、出错、网络错误的提示，restore 时换回目标 View
 */
public class VaryViewHelperController {

    private final View targetView;

    private View varyView;

    public VaryViewHelperController(View targetView) {
        this.targetView = targetView;
    }

    public void showLoading(String msg) {
        show(true, TextUtils.isEmpty(msg) ? targetView.getContext().getString(R.string.please_waiting) : msg, null);
    }

    public void showEmpty(String msg, View.OnClickListener onClickListener) {
        show(false, msg, onClickListener);
    }

    public void showError(String msg, View.OnClickListener onClickListener) {
        show(false, msg, onClickListener);
    }

    public void showNetworkError(View.OnClickListener onClickListener) {
        show(false, targetView.getContext().getString(R.string.network_error), onClickListener);
    }

    public void restore() {
        replace(varyView, targetView);
    }

    private void show(boolean loading, String msg, View.OnClickListener onClickListener) {
        if (varyView == null) {
            // Inflated with a null parent, so the layout params come from the target in replace
            // rather than from the layout file.
            varyView = LayoutInflater.from(targetView.getContext()).inflate(R.layout.common_vary_view, null);
        }
        varyView.findViewById(R.id.pb_vary_loading).setVisibility(loading ? View.VISIBLE : View.GONE);
        ((TextView) varyView.findViewById(R.id.tv_vary_message)).setText(msg);
        varyView.setOnClickListener(onClickListener);
        // Setting a listener makes a view clickable, so clickability is reset explicitly;
        // otherwise a placeholder without a listener would still consume taps.
        varyView.setClickable(onClickListener != null);
        replace(targetView, varyView);
    }

    /** 把 from 在父布局中的位置换成 to，沿用 from 的布局参数 */
    private static void replace(View from, View to) {
        if (from == null || from == to || !(from.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) from.getParent();
        int index = parent.indexOfChild(from);
        parent.removeViewAt(index);
        if (to.getParent() instanceof ViewGroup) {
            ((ViewGroup) to.getParent()).removeView(to);
        }
        parent.addView(to, index, from.getLayoutParams());
    }
}
