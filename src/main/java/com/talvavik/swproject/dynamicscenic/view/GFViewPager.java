/*
 * Adds single-tap detection to paging: dispatchTouchEvent tracks each gesture in shared fields,
 * then hands the event to ViewPager, and a gesture that ends without moving, a second finger or a
 * quick second press is reported to the listener from setOnTabListenner.
 */
package com.talvavik.swproject.dynamicscenic.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.talvavik.swproject.dynamicscenic.view.photoview.PhotoView;

public class GFViewPager extends ViewPager {

	
	public void setOnTabListenner(PhotoView.OnTabListenner onTabListenner) {
		this.onTabListenner = onTabListenner;
	}

	private PhotoView.OnTabListenner onTabListenner ;

	public GFViewPager(Context context) {
		super(context);

	}

	public GFViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	

	private float downX;
	private float downY;

	private float moveX;
	private float moveY;

	// whether the current gesture still counts as a single tap
	private boolean canTab;

	private long oldDownTime;
	private long currentDownTime;


	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			canTab = true;
			downX = event.getX();
			downY = event.getY();
			currentDownTime = event.getDownTime();
			// a second press within 200 ms is not treated as a tap
			if (currentDownTime-oldDownTime>200) {
				canTab = true;
			}else{
				canTab = false;
			}
			oldDownTime = currentDownTime;

			break;

		case MotionEvent.ACTION_MOVE:

			moveX = event.getX();
			moveY = event.getY();
			float y = moveY - downY;
			float x = moveX - downX;
			// Movement of more than 10 pixels on either axis from the press ends the tap, e.g. dx
			// 8 and dy 11.
			if (Math.abs(y) > 10 || Math.abs(x) > 10) {
				canTab = false;
			
			} 
			break; 

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (onTabListenner!=null  && canTab) {
				 // The tap is reported 200 ms later from a new thread that rechecks canTab, so
				 // onTab runs off the UI thread; e.g. press at 0, release at 80 and second press
				 // at 150 clears canTab before the check at about 280.
				 new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (canTab) {
							onTabListenner.onTab();
						}
						
					}
				}).start();
			}
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			canTab = false;
			break;
			
		case MotionEvent.ACTION_POINTER_UP:
			canTab = false;

		}
		// If ViewPager throws either of the caught exceptions, the event is reported as not
		// handled.
		boolean result = false;
		try {
			result = super.dispatchTouchEvent(event);
		} catch (IllegalArgumentException e) {
		} catch (ArrayIndexOutOfBoundsException e) {
			
		}
		return result;
	}
}
