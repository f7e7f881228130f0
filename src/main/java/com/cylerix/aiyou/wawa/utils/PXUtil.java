/*
 * Converts dp to pixels using the display metrics of the given context, for example 16 dp at
 * density 2.0 gives 32.0 px.
 */
package com.cylerix.aiyou.wawa.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * UI尺寸辅助类
 */
public class PXUtil {

    /**
     * 把dp 转为 px
     */
    public static float dp2px(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
