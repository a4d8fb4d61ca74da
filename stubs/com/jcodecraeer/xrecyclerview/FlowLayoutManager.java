/*
 * Stand-in for the FlowLayoutManager the app takes from the XRecyclerView package (not served):
 * lays items out left to right and starts a new row when the next item does not fit, scrolling
 * vertically. Items of one view type are taken to share a size, measured once per layout; only
 * the items on screen are attached.
 */
package com.jcodecraeer.xrecyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private final List<Rect> frames = new ArrayList<>();
    private RecyclerView recyclerView;
    private int scrollY;
    private int contentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 清空已算好的位置并回到顶部，换一份数据前调用
     */
    public void resetData() {
        frames.clear();
        scrollY = 0;
        contentHeight = 0;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        frames.clear();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        Map<Integer, int[]> sizes = new HashMap<>();
        for (int i = 0; i < state.getItemCount(); i++) {
            int type = recyclerView == null ? 0 : recyclerView.getAdapter().getItemViewType(i);
            int[] size = sizes.get(type);
            if (size == null) {
                View view = recycler.getViewForPosition(i);
                measureChildWithMargins(view, 0, 0);
                size = new int[]{getDecoratedMeasuredWidth(view), getDecoratedMeasuredHeight(view)};
                sizes.put(type, size);
                recycler.recycleView(view);
            }
            int w = size[0];
            int h = size[1];
            if (x > 0 && x + w > width) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            frames.add(new Rect(x, y, x + w, y + h));
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        contentHeight = y + rowHeight;
        scrollY = Math.max(0, Math.min(scrollY, contentHeight - visibleHeight()));
        fill(recycler);
    }

    private int visibleHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        for (int i = 0; i < frames.size(); i++) {
            Rect frame = frames.get(i);
            if (frame.bottom <= scrollY || frame.top >= scrollY + visibleHeight()) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecoratedWithMargins(view, getPaddingLeft() + frame.left, getPaddingTop() + frame.top - scrollY,
                    getPaddingLeft() + frame.right, getPaddingTop() + frame.bottom - scrollY);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(scrollY + dy, contentHeight - visibleHeight()));
        int consumed = target - scrollY;
        scrollY = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollY;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return visibleHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return Math.max(contentHeight, visibleHeight());
    }
}
