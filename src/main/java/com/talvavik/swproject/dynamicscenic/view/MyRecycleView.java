/*
 * A RecyclerView that measures to its full content height and does not take part in nested
 * scrolling, so an enclosing scroll view scrolls all of it.
 */
package com.talvavik.swproject.dynamicscenic.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 放在 ScrollView 里的 RecyclerView：高度随内容展开，列表全部显示，由外层滚动
 */
public class MyRecycleView extends RecyclerView {

    public MyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST with a huge size lets the layout manager report the height of every item. The
        // shift keeps the value within MeasureSpec's size bits.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
