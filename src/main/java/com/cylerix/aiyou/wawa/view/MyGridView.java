/*
 * Measures the height as AT_MOST Integer.MAX_VALUE >> 2, the largest size a MeasureSpec can hold,
 * so the grid takes the full height of all rows.
 */
package com.cylerix.aiyou.wawa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 类描述：放在 ScrollView 里的 GridView，展开全部条目
 */
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
