/*
 * Watches the touches that pass through this RelativeLayout to tell a tap from a drag and notifies
 * listeners, without taking events from its children. On release it fires the tick listener only
 * if the gesture stayed within 10 pixels of where it started. It fires the click listener on every
 * release.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class HidenTopAndBottomRelativieLayout extends RelativeLayout {
    /**
     * Called on release only while canExec is true; may be null.
     */
    OnViewTickListenner onViewTickListenner;
    /**
     * Called on every release, tap or not; may be null.
     */
    OnMyClickListenner onMyClickListenner;
    /**
     * True while the current gesture still counts as a tap.
     */
    private boolean canExec;

    public void setOnViewTickListenner(OnViewTickListenner onViewTickListenner) {
        this.onViewTickListenner = onViewTickListenner;
    }

    public void setOnMyClickListenner(OnMyClickListenner onMyClickListenner) {
        this.onMyClickListenner = onMyClickListenner;
    }

    public HidenTopAndBottomRelativieLayout(Context context) {
        super(context);
    }

    public HidenTopAndBottomRelativieLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HidenTopAndBottomRelativieLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Raw screen coordinates of the first touch, the origin for the drift test.
     */
    private float downY;
    private float downX;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                downX = ev.getRawX();
                // Each new gesture starts out counting as a tap.
                canExec = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger cancels the tap, though a later move within the limit sets it
                // again.
                canExec = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float my = ev.getRawY();
                float mx = ev.getRawX();
                float sx = Math.abs(mx - downX);
                float sy = Math.abs(my - downY);
                // Each move is measured from the down point, not from the previous move. Down at
                // (100,200) and a move to (105,212) give sx 5 and sy 12, so the tap is off; moving
                // back within 10 on both axes turns it on again.
                if ((sy > 10) || (sx > 10)) {
                    canExec = false;
                } else {
                    canExec = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (canExec) {
                    if (onViewTickListenner != null) {
                        onViewTickListenner.onTick();
                    }
                }

                if (onMyClickListenner != null) {
                    onMyClickListenner.onClick();
                }
                break;

        }

        // Returns the parent's decision, so watching alone never intercepts the gesture.
        return super.onInterceptTouchEvent(ev);
    }

    public interface OnViewTickListenner {
        public abstract void onTick();
    }
    public interface OnMyClickListenner {
        public abstract void onClick();
    }
}
