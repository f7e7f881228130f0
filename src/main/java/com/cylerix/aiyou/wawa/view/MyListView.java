/*
 * Gives the list an AT_MOST height of Integer.MAX_VALUE >> 2, because a MeasureSpec keeps its mode
 * in the top two bits, so every row is measured and shown.
 */
package com.cylerix.aiyou.wawa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 类描述：放在 ScrollView 中的 ListView，高度撑开显示全部条目
 */
public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
