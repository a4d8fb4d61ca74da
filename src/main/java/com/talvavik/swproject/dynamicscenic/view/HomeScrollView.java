package com.talvavik.swproject.dynamicscenic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class HomeScrollView extends ScrollView {
	private int mLastMotionX, mLastMotionY;

	public HomeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public HomeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeScrollView(Context context) {
		super(context);
	}

	/**
	 * Offsets use raw screen coordinates and are measured from the last ACTION_DOWN, not the
	 * previous move; e.g. dx 5, dy 12 may be intercepted, while dx 12, dy 5 is not.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int x = (int) ev.getRawX();
		final int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			mLastMotionY = y;
			return super.onInterceptTouchEvent(ev);

		case MotionEvent.ACTION_MOVE:
			int dx = x - mLastMotionX;
			int dy = y - mLastMotionY;
			// intercept mostly vertical movement, once it is a scroll (past the touch slop) and not a tap
			return Math.abs(dy) > Math.abs(dx) && super.onInterceptTouchEvent(ev);
		default:
			return super.onInterceptTouchEvent(ev);
		}
	}

}
