/*
 * An ImageView that shows the whole image centred and reports a confirmed single tap to the
 * listener set through setOnTabListenner. Each touch event goes first to a GestureDetector created
 * in the constructor, and the detector calls the listener once a tap is confirmed not to be part
 * of a double tap.
 */
package com.talvavik.swproject.dynamicscenic.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 预览大图：整张图居中显示，单击时通知 OnTabListenner
 */
public class PhotoView extends ImageView {

    /**
     * 单击回调
     */
    public interface OnTabListenner {
        void onTab();
    }

    private OnTabListenner onTabListenner;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event claims the gesture only while a listener is
                // set, so the rest of the tap reaches the detector; with no listener the view does
                // not take the gesture.
                return onTabListenner != null;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTabListenner.onTab();
                return true;
            }
        });
    }

    public void setOnTabListenner(OnTabListenner onTabListenner) {
        this.onTabListenner = onTabListenner;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result comes first; ImageView's own handling runs only when the detector
        // does not consume the event.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
