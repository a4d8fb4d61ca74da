/*
 * Turns a SeekBar upright by swapping width and height when measuring and sizing, and by rotating
 * the canvas before drawing. Touches are handled here instead of by SeekBar: the y position maps
 * to progress, with the bottom as 0. The stored listener gets its start and stop tracking calls
 * directly from this class.
 */
package com.talvavik.swproject.dynamicscenic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 竖直的 SeekBar：底部为 0，顶部为最大值
 */
public class VerticalSeekBar extends SeekBar {

    /**
     * A copy of the listener is kept because the touch handling below calls the tracking methods
     * directly.
     */
    private OnSeekBarChangeListener mListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        mListener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The parent lays out the track and thumb for the swapped sizes, matching the rotated
        // drawing.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Measures as if horizontal with the specs swapped, then reports the result turned on its
        // side.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // Rotating by -90 degrees moves the drawing above the view, and shifting by -height brings
        // it back. As a result, the track's left end sits at the bottom.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar neither moves nor consumes the touch.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) mListener.onStartTrackingTouch(this);
                setProgressFromY(event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                setProgressFromY(event.getY());
                break;
            case MotionEvent.ACTION_UP:
                setProgressFromY(event.getY());
                if (mListener != null) mListener.onStopTrackingTouch(this);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) mListener.onStopTrackingTouch(this);
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private void setProgressFromY(float y) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Gives the share of the padded height that lies below the touch. For example, height 200
        // with no padding and a touch at y 50 gives (200 - 50) / 200 = 0.75, so a max of 100 sets
        // progress 75.
        float ratio = height <= 0 ? 0 : (getHeight() - getPaddingBottom() - y) / height;
        // The ratio is clamped to 0..1, so drags past either end stop at 0 or at max.
        setProgress(Math.round(getMax() * Math.max(0f, Math.min(1f, ratio))));
        // 竖直绘制时滑块位置按旋转后的尺寸重新计算
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
