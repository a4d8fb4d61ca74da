/*
 * Builds a row of equally weighted tabs from a String array and slides an indicator line under the
 * selected tab's text. setTitles, setTitle and setShowLine rebuild every tab view through
 * initData. A tap (onClick) or setmCurrentIndex only recolors the existing tabs and moves the line
 * through layoutIndicatorLine. Tab widths are unknown until measurement, so a global-layout
 * listener, registered while the view is attached, places the line once, on the first pass where
 * the selected text view has a nonzero width.
 */
package com.talvavik.swproject.dynamicscenic.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvavik.swproject.dynamicscenic.R;

import java.util.ArrayList;
import java.util.List;

public class MyTabLayout extends FrameLayout implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    private LinearLayout containerLl;
    //指示线
    private View indicatorLine;
    /**
     * One shared params object with weight 1 is passed for every tab, so the tabs split the row
     * width equally; the indicator math depends on that equal width.
     */
    private LinearLayout.LayoutParams mLayoutParams; //动态布局
    private OnItemClickListenner onItemClickListenner; //点击事件
    /**
     * The color strings are parsed with Color.parseColor each time they are used, so a malformed
     * value throws IllegalArgumentException at the next rebuild or selection, not in its setter.
     */
    private String mDefaultLineColor = "#333333"; //默认先颜色
    private String mSelectLineColor = "#5ab1e6"; //选中线颜色
    private String mDefaultTextColor = "#333333"; //默认字体颜色
    private String mSelectTextColor = "#5ab1e6"; //选中字体颜色
    private String[] titles; //数据
    /**
     * Not range-checked when set, and kept across setTitles, so the same position stays
     * highlighted after a rebuild.
     */
    private int mCurrentIndex = 0; //当前选中位置
    private List<TablayoutItem> mChilds = new ArrayList<>(); //数据集合
    private boolean showLine = true; //是否显示指示线
    /**
     * Cleared after the first successful placement, so later rebuilds do not move the line by
     * themselves.
     */
    private boolean once = true; //指示线设置之控制一次
    /**
     * Independent of titles.length; only setCount changes it.
     */
    private int mCount;

    public MyTabLayout(Context context) {
        super(context);
        init();
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 设置默认线的颜色
     *
     * @param mDefaultLineColor
     */
    public void setmDefaultLineColor(String mDefaultLineColor) {
        this.mDefaultLineColor = mDefaultLineColor;
    }

    /**
     * 设置选中线的颜色
     *
     * @param mSelectLineColor
     */
    public void setmSelectLineColor(String mSelectLineColor) {
        this.mSelectLineColor = mSelectLineColor;
    }

    /**
     * 设置默认字体的颜色
     *
     * @param mDefaultTextColor
     */
    public void setmDefaultTextColor(String mDefaultTextColor) {
        this.mDefaultTextColor = mDefaultTextColor;
    }

    /**
     * 设置选中字体的颜色
     *
     * @param mSelectTextColor
     */
    public void setmSelectTextColor(String mSelectTextColor) {
        this.mSelectTextColor = mSelectTextColor;
    }

    /**
     * 设置是否显示指示线
     *
     * @param showLine
     */
    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
        // Rebuilds the tabs, so titles must already be non-null, because initData reads
        // titles.length.
        initData();
    }

    /**
     * 获取tab的数据
     *
     * @return
     */
    public String[] getTitles() {
        return titles;
    }

    /**
     * 设置tab的数据
     *
     * @param titles
     */
    public void setTitles(String titles[]) {
        // The array is kept by reference, and setTitle later writes into it.
        this.titles = titles;
        initData();
    }

    /**
     * 设置其中一个title
     *
     * @param position
     * @param title
     */
    public void setTitle(int position, String title) {
        // Rebuilds every tab after the write; a position outside the array throws
        // ArrayIndexOutOfBoundsException.
        this.titles[position] = title;
        initData();
    }

    /**
     * 设置tab被选中的事件
     *
     * @param onItemClickListenner
     */
    public void setOnItemClickListenner(OnItemClickListenner onItemClickListenner) {
        this.onItemClickListenner = onItemClickListenner;
    }

    /**
     * 获取tab的数量
     *
     * @return
     */
    public int getmCount() {
        return mCount;
    }

    /**
     * 获取当前选中的是哪个Tab
     *
     * @return
     */
    public int getmCurrentIndex() {
        return mCurrentIndex;
    }

    /**
     * 手动设置选中第几个tab
     *
     * @param mCurrentIndex
     */
    public void setmCurrentIndex(int mCurrentIndex) {
        // Unlike onClick, this neither compares with the old index nor notifies the listener.
        // Before layout the measured width is 0, so the line gets a provisional margin;
        // onGlobalLayout then recomputes it from mCurrentIndex while once is still true.
        this.mCurrentIndex = mCurrentIndex;
        layoutIndicatorLine(mCurrentIndex);
        for (int i = 0; i < titles.length; i++) {
            TablayoutItem item = mChilds.get(i);
            item.text_tv.setTextColor(Color.parseColor(mDefaultTextColor));
            indicatorLine.setBackgroundColor(Color.parseColor(mSelectLineColor));
            if (mCurrentIndex == i) {
                item.text_tv.setTextColor(Color.parseColor(mSelectTextColor));
            }
        }
    }

    /**
     * 设置标签的数量
     *
     * @param mCount
     */
    public void setCount(int mCount) {
        this.mCount = mCount;
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Clearing both the views and mChilds keeps entry i of mChilds paired with the view tagged
        // i.
        containerLl.removeAllViews();
        mChilds.clear();
        showIndicatorLine(showLine);
        if (titles.length > 0) {
            for (int i = 0; i < titles.length; i++) {
                TablayoutItem item = new TablayoutItem();
                // onClick reads this Integer tag back to learn which tab was tapped.
                item.itemView.setTag(i);
                item.text_tv.setTextColor(Color.parseColor(mDefaultTextColor));
                indicatorLine.setBackgroundColor(Color.parseColor(mSelectLineColor));
                if (mCurrentIndex == i) {
                    item.text_tv.setTextColor(Color.parseColor(mSelectTextColor));
                }
                mChilds.add(item);
                item.text_tv.setText(titles[i]);
                item.itemView.setOnClickListener(this);
                containerLl.addView(item.itemView, mLayoutParams);
            }
        }
    }

    /**
     * 事件接口回调
     */
    public interface OnItemClickListenner {
        void OnItemClick(View view, int position);
    }

    /**
     * 移除布局渲染监听器
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * 添加布局渲染监听器
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * tab实体
     */
    public class TablayoutItem {
        public View itemView; //view
        public TextView text_tv; //文字

        public TablayoutItem() {
            init();
        }

        private void init() {
            // Inflated with no parent, so the item's size comes from mLayoutParams when initData
            // adds it.
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_my_tablayout, null);
            text_tv = (TextView) itemView.findViewById(R.id.text_tv);
        }
    }

    /**
     * 是否显示指示线
     *
     * @param showLine
     */
    private void showIndicatorLine(boolean showLine) {
        indicatorLine.setVisibility(showLine ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化
     */
    private void init() {
        mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mLayoutParams.weight = 1;
        View inflateView = LayoutInflater.from(getContext()).inflate(R.layout.view_tablayout_container_ll, null);
        // findViewById searches this view's children, which now include the inflated container, so
        // the container and the line can be looked up right after addView.
        addView(inflateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerLl = (LinearLayout) findViewById(R.id.tablayout_item_container_ll);
        indicatorLine = findViewById(R.id.line_view);
    }

    @Override
    public void onClick(View v) {
        // Only item views from initData carry this listener, so the tag is always their Integer
        // index.
        int tag = (int) v.getTag();
        // Tapping the already selected tab does nothing and fires no callback.
        if (mCurrentIndex != tag) {
            mCurrentIndex = tag;
            layoutIndicatorLine(tag);
            for (int i = 0; i < titles.length; i++) {
                TablayoutItem item = mChilds.get(i);
                item.text_tv.setTextColor(Color.parseColor(mDefaultTextColor));
                indicatorLine.setBackgroundColor(Color.parseColor(mSelectLineColor));
                if (i == tag) {
                    item.text_tv.setTextColor(Color.parseColor(mSelectTextColor));
                }
            }
            if (onItemClickListenner != null) {
                onItemClickListenner.OnItemClick(v, tag);
            }
        }
    }

    /**
     * 重新布局指示线
     *
     * @param tag
     */
    private void layoutIndicatorLine(int tag) {
        //得到字体的宽
        TablayoutItem tablayoutItem = mChilds.get(tag);
        // The text view's width serves as the per-tab stride, which relies on every tab having the
        // same width.
        int width = tablayoutItem.text_tv.getWidth();
        Paint paint = tablayoutItem.text_tv.getPaint();
        float textWidth = paint.measureText(tablayoutItem.text_tv.getText().toString());
        // The cast requires the line's parent in the inflated container layout to be a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicatorLine.getLayoutParams();
        layoutParams.width = (int) textWidth;
        // Centers the line under the text, then shifts it by whole tabs. For example, width 200,
        // textWidth 80 and tag 2 give 60 + 400 = 460, so the line spans 460 to 540.
        layoutParams.leftMargin = (int) ((width - textWidth) / 2f) + tag * width;
        indicatorLine.setLayoutParams(layoutParams);
    }

    /**
     * 首次布局完成后定位指示线
     */
    @Override
    public void onGlobalLayout() {
        if (once) {
            // mChilds must already hold mCurrentIndex, so titles have to be set before the first
            // layout pass.
            TablayoutItem tablayoutItem = mChilds.get(mCurrentIndex);
            int width = tablayoutItem.text_tv.getWidth();
            // A zero width means the view is not measured yet; returning with once still true lets
            // a later layout pass retry.
            if (width == 0) {
                return;
            }
            Paint paint = tablayoutItem.text_tv.getPaint();
            float textWidth = paint.measureText(tablayoutItem.text_tv.getText().toString());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicatorLine.getLayoutParams();
            layoutParams.width = (int) textWidth;
            layoutParams.leftMargin = (int) ((width - textWidth) / 2f) + mCurrentIndex * width;
            indicatorLine.setLayoutParams(layoutParams);
            // Clearing the flag stops further passes from repositioning the line, including the
            // pass that the setLayoutParams call above triggers.
            once = false;
        }
    }
}
