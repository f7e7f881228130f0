/*
 * Result dialog with one fixed layout. The constructor inflates it and routes both buttons to
 * onClick, and the setters swap the background, title image, title and content by resource id.
 */
package com.cylerix.aiyou.wawa.module.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;

/**
 * 类描述：游戏结果对话框：背景、标题图、标题、内容，确定（继续抓娃娃）和取消两个按钮，点后关闭
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    private OnDialogActionListener listener;

    public interface OnDialogActionListener {
        void doOkAction();

        void doCancelAction();
    }

    /**
     * The listener is required, because both buttons call it without a check.
     */
    public CustomDialog(Context context, OnDialogActionListener listener) {
        super(context, R.style.DialogTheme);
        this.listener = listener;
        setContentView(R.layout.dialog_custom);
        findViewById(R.id.btn_dialog_ok).setOnClickListener(this);
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
    }

    public void setBackground(int resId) {
        findViewById(R.id.ll_dialog_root).setBackgroundResource(resId);
    }

    public void setTitleImage(int resId) {
        ((ImageView) findViewById(R.id.iv_dialog_title)).setImageResource(resId);
    }

    /**
     * Overrides Dialog.setTitle so the id goes to the layout's own title text view instead of the
     * window title.
     */
    @Override
    public void setTitle(int resId) {
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(resId);
    }

    public void setContent(int resId) {
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(resId);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so the listener can start a new round without this dialog still
        // showing. Any view other than the OK button counts as cancel.
        dismiss();
        if (v.getId() == R.id.btn_dialog_ok) {
            listener.doOkAction();
        } else {
            listener.doCancelAction();
        }
    }
}
