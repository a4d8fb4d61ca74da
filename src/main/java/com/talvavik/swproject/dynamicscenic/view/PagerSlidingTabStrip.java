/*
 * A horizontally scrollable row of equal-width text tabs, one per ViewPager page, with a 2 dp line
 * under the selected tab. setViewPager builds the tabs from the adapter's titles and listens for
 * page changes. select recolours the tabs, scrolls the chosen tab toward the centre and requests a
 * redraw. onDraw then paints the line under the tab at the current position.
 */
package com.talvavik.swproject.dynamicscenic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.utils.DensityUtil;

/**
 * ViewPager 的标签栏：每页一个标题，点击切换，选中页下方画指示线
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    /**
     * This is the index of the tab onDraw underlines; only select sets it.
     */
    private int currentPosition;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab row to at least the strip's width, so the weighted tabs
        // share that width.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Makes sure onDraw runs for this container, so the indicator gets painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Each call adds one more page listener to the pager; earlier ones are not removed.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        tabsContainer.removeAllViews();
        // The adapter must already be set. The tab count is fixed here, so later adapter changes
        // are not reflected.
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // 12 dp of side padding, converted to pixels for this screen.
            int padding = DensityUtil.dip2px(getContext(), 12);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a tab moves the pager, and the pager's page listener then calls
                    // select.
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 gives every tab an equal share of the row.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Highlights the pager's current page right away, without waiting for a page change.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        currentPosition = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // The selected tab uses the primary colour; the others are grey.
            tab.setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.colorPrimary : R.color.text_gray));
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // This scroll x puts the tab's centre at the strip's centre. For example, a tab at
            // left 600 and width 200 in a 400-wide strip gives 600 - 200 + 100 = 500.
            smoothScrollTo(tab.getLeft() - getWidth() / 2 + tab.getWidth() / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before setViewPager, or for an out-of-range position, getChildAt returns null and no
        // line is drawn.
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab != null) {
            int height = getHeight();
            // The line runs from the tab's left edge to its right edge along the bottom 2 dp.
            canvas.drawRect(tab.getLeft(), height - DensityUtil.dip2px(getContext(), 2), tab.getRight(), height, indicatorPaint);
        }
    }
}
