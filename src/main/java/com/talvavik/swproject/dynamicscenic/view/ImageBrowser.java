/*
 * Wraps a GFViewPager and a row of indicator dots inflated from view_image_browser:
 * setPagerAdapter attaches the adapter and builds the dots, onPageSelected moves the selected dot,
 * and a main-thread Handler advances pages between startScroll and stopScroll, all sharing the
 * index field.
 */
package com.talvavik.swproject.dynamicscenic.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talvavik.swproject.dynamicscenic.R;

import java.util.List;

public class ImageBrowser extends RelativeLayout implements
		ViewPager.OnPageChangeListener {

	private int index;
	private PointView[] points;
	public GFViewPager pager;
	private ViewGroup viewGroup;
	private PagerAdapter mPagerAdapter;
	private boolean isShowPoints = true;
	private Handler handler;
	private boolean isScroll = false;

	public ImageBrowser(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Message 999 drives auto-advance: each one moves to the next index and queues another, so
		// after startScroll the page changes at 3000 ms, then every 4800 ms until stopScroll.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 999) {
					setPagerIndex(getPagerIndex() + 1);
					handler.sendEmptyMessageDelayed(999, 4800);
				}
			}
		};
		init();
	}

	public ImageBrowser(Context context, AttributeSet attrs) {
		super(context, attrs);
		Looper.getMainLooper();
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 999) {
					setPagerIndex(getPagerIndex() + 1);
					handler.sendEmptyMessageDelayed(999, 4800);
				}
			}
		};
		init();
	}

	public ImageBrowser(Context context) {
		super(context);
		Looper.getMainLooper();
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 999) {
					setPagerIndex(getPagerIndex() + 1);
					handler.sendEmptyMessageDelayed(999, 4800);
				}
			}
		};
		init();
	}

	/**
	 * The inflated layout must hold a GFViewPager with id pager and a ViewGroup with id viewGroup,
	 * or the casts fail.
	 */
	private void init() {
		inflate(getContext(), R.layout.view_image_browser, this);
		pager = (GFViewPager) findViewById(R.id.pager);
		viewGroup = (ViewGroup) findViewById(R.id.viewGroup);
	}

	public void setPagerIndex(int pagerIndex) {
		index = pagerIndex;
		pager.setCurrentItem(index);
	}

	public int getPagerIndex() {
		return index;
	}

	private List<String> imgs;

	public void setPagerAdapter(PagerAdapter pagerAdapter, List<String> imgs) {

		this.mPagerAdapter = pagerAdapter;
		this.imgs = imgs;
		// A single page hides the dot row; INVISIBLE keeps its space in the layout.
		if (pagerAdapter != null && pagerAdapter.getCount() == 1) {
			viewGroup.setVisibility(View.INVISIBLE);
		}
		if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
			viewGroup.removeAllViews();
			if (isShowPoints) {
				// Dot count follows imgs.size(), not the adapter's count, and the dot matching the
				// current index starts selected.
				points = new PointView[imgs.size()];
				for (int i = 0; i < imgs.size(); i++) {
					PointView pv = new PointView(getContext());
					points[i] = pv;
					if (i == index) {
						points[i].setSelected(true);
					} else {
						points[i].setSelected(false);
					}
					viewGroup.addView(points[i]);
				}
			}
			pager.setAdapter(pagerAdapter);
			pager.addOnPageChangeListener(this);
			if (index > 0) {
				pager.setCurrentItem(index);
			}
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		if (isShowPoints) {
			index = position;

			for (int i = 0; i < imgs.size(); i++) {
				// The modulo maps positions past the image count back to a dot, e.g. 3 images and
				// position 7 select dot 1.
				if (i == position % imgs.size()) {
					points[i].setSelected(true);
				} else {
					points[i].setSelected(false);
				}
			}
		}

	}

	/**
	 * Call before setPagerAdapter to skip building dots; once set, onPageSelected no longer tracks
	 * index or moves the selected dot.
	 */
	public void hidePoints() {
		isShowPoints = false;
	}

	public ViewPager getViewPager() {
		return pager;
	}

	public void startScroll() {

		// Ignored while already running or with fewer than two pages; removing pending 999
		// messages first keeps a single advance chain.
		if (isScroll || mPagerAdapter == null || mPagerAdapter.getCount() <= 1) {
			return;
		}

		isScroll = true;
		handler.removeMessages(999);
		handler.sendEmptyMessageDelayed(999, 3000);
	}

	public void stopScroll() {
		handler.removeMessages(999);
		isScroll = false;
	}

}
