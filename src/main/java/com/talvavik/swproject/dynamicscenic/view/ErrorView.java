/*
 * A vertical, centred stack of image, title, subtitle and retry button, built in code rather than
 * from a layout. Callers set each part's content and visibility through setters. The button
 * forwards clicks to one RetryListener when one is set.
 */
package com.talvavik.swproject.dynamicscenic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 空白/错误提示：图片、标题、副标题和重试按钮
 */
public class ErrorView extends LinearLayout {

    public interface RetryListener {
        void onRetry();
    }

    private final ImageView imageView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final Button retryButton;
    private RetryListener retryListener;

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Children are added in this order, which fixes their top-to-bottom placement.
        imageView = new ImageView(context);
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        retryButton = new Button(context);
        // Only the two text views centre their own text; the whole stack is centred by the gravity
        // set above.
        titleView.setGravity(Gravity.CENTER);
        subtitleView.setGravity(Gravity.CENTER);
        addView(imageView);
        addView(titleView);
        addView(subtitleView);
        addView(retryButton);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing.
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener. Null turns retry off, but the button stays visible.
     */
    public void setOnRetryListener(RetryListener listener) {
        retryListener = listener;
    }

    public void setRetryButtonText(String text) {
        retryButton.setText(text);
    }

    public void showRetryButton(boolean show) {
        // GONE also frees the button's space, unlike INVISIBLE.
        retryButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void showTitle(boolean show) {
        // Hiding the title closes its gap, and the subtitle moves up under the image.
        titleView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void showSubtitle(boolean show) {
        subtitleView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }
}
