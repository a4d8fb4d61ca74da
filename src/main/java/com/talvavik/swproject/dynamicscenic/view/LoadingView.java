/*
 * A vertical, centred spinner over one line of text that starts with a default loading message.
 */
package com.talvavik.swproject.dynamicscenic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载圈与提示文字
 */
public class LoadingView extends LinearLayout {

    private final TextView messageView;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        messageView = new TextView(context);
        // This default message stays until setLoadingMessage replaces it.
        messageView.setText("加载中...");
        addView(messageView);
    }

    public void setLoadingMessage(String msg) {
        messageView.setText(msg);
    }
}
