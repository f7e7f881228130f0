/*
 * Builds and shows an AlertDialog with a title, a message and optional buttons, forwarding button
 * clicks to an optional listener.
 */
package com.cylerix.aiyou.wawa.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

public class DialogUtil {
    public static void showCommonDialog(Context context, String title, String message) {
        // Shows a single 确定 button with no listener.
        showCommonDialog(context, title, message, "确定", null, null);
    }

    public static void showCommonDialog(Context context, String title, String message,
                                        String okText, String cancleText, final DialogButtonClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);

        // A null or empty text omits that button entirely.
        if (!TextUtils.isEmpty(okText))
            builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The listener may be null; clicks then only dismiss the dialog.
                    if (listener != null) {
                        listener.positiveClick();
                    }
                }
            });

        if (!TextUtils.isEmpty(cancleText))
            builder.setNegativeButton(cancleText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.negativeClick();
                    }
                }
            });

        try {
            // Any exception from show is printed and swallowed.
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implementers must supply all three callbacks, even when only one button is shown.
     */
    public interface DialogButtonClickListener {
        void positiveClick();

        void negativeClick();

        void dialogCancel();
    }
}
