/*
 * Stand-in for AndroidPicker 1.5.x's WheelView (cn.qqtheme.framework, not served): a vertical
 * wheel of text rows. The row in the middle, between the two lines, is the selected one; a drag
 * or fling snaps to a row, and tapping a row turns the wheel to it.
 */
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ScrollView {

    /** The two lines around the selected row. */
    public static class LineConfig {
        /**
         * Only a color and a thickness are held, with no public setters, so code outside this
         * package always draws these defaults. AndroidPicker's LineConfig can be configured by its
         * callers.
         */
        int color = 0xFF83CDE6;
        float thickness = 2;
    }

    /** Told when the selected row changes. */
    public interface OnWheelListener {
        void onSelected(int index, String item);
    }

    private static final int SELECTED_COLOR = 0xFF0288CE, OTHER_COLOR = 0xFF999999;

    private final LinearLayout column;
    private final int itemHeight;
    private final Paint linePaint = new Paint();
    private List<String> items = new ArrayList<>();
    private int offset = 1;
    private int selectedIndex;
    private float textSize = 16;
    private LineConfig lineConfig = new LineConfig();
    private OnWheelListener listener;
    private boolean userScroll;

    private final Runnable snap = new Runnable() {
        private int lastY = -1;

        @Override
        public void run() {
            if (getScrollY() != lastY) {
                lastY = getScrollY();
                postDelayed(this, 60);
                return;
            }
            lastY = -1;
            userScroll = false;
            smoothScrollTo(0, selectedIndex * itemHeight);
        }
    };

    public WheelView(Context context) {
        super(context);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setWillNotDraw(false);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setLineConfig(LineConfig lineConfig) {
        this.lineConfig = lineConfig;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.listener = listener;
    }

    /** Puts in the rows and selects one (kept within the rows). */
    public void setItems(List<String> items, int selectedIndex) {
        this.items = items;
        column.removeAllViews();
        for (int i = -offset; i < items.size() + offset; i++) {
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setTextSize(textSize);
            row.setSingleLine();
            if (i >= 0 && i < items.size()) {
                row.setText(items.get(i));
                final int index = i;
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(index);
                    }
                });
            }
            column.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        setSelectedIndex(selectedIndex);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        paintRows();
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, selectedIndex * itemHeight);
            }
        });
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedItem() {
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    private void select(int index) {
        setSelectedIndex(index);
        if (listener != null) {
            listener.onSelected(selectedIndex, getSelectedItem());
        }
    }

    private void paintRows() {
        for (int i = 0; i < column.getChildCount(); i++) {
            ((TextView) column.getChildAt(i)).setTextColor(i - offset == selectedIndex ? SELECTED_COLOR : OTHER_COLOR);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            userScroll = true;
        }
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(snap);
            postDelayed(snap, 60);
        }
        return handled;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int index = Math.max(0, Math.min(Math.round(t / (float) itemHeight), items.size() - 1));
        if (userScroll && index != selectedIndex && !items.isEmpty()) {
            selectedIndex = index;
            paintRows();
            if (listener != null) {
                listener.onSelected(selectedIndex, getSelectedItem());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        linePaint.setColor(lineConfig.color);
        linePaint.setStrokeWidth(lineConfig.thickness);
        int top = getScrollY() + offset * itemHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }
}
