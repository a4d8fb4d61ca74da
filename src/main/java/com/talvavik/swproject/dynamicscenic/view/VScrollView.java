/*
 * Adds no behaviour of its own: both constructors pass straight to the superclass, so any
 * scrolling rules come from it.
 */
package com.talvavik.swproject.dynamicscenic.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 竖向滚动的 ScrollView：即 HomeScrollView（只拦截以竖向为主的滑动）
 */
public class VScrollView extends HomeScrollView {

    public VScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VScrollView(Context context) {
        super(context);
    }
}
