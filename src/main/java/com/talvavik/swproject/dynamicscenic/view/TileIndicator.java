/*
 * A two-option header. Tapping the image label or the video label fires the matching callback and
 * slides an indicator bar between positions recorded after the first layout. checked tracks the
 * selected side (0 is left, 1 is right), so tapping the side that is already selected does
 * nothing. The slide uses an ObjectAnimator whose animated int is applied as translationX, so the
 * bar's layout position never changes.
 */
package com.talvavik.swproject.dynamicscenic.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talvavik.swproject.dynamicscenic.R;

/**
 * 标题指示器
 */

public class TileIndicator extends RelativeLayout implements View.OnClickListener {
    private View vr_image_tv; //切换图片文字
    private View vr_video_tv; //切换视频文字
    private View vr_indicator_view; //tile指示器

    /**
     * Starts at 0, so the left side counts as selected at first and an initial tap on it is
     * ignored.
     */
    private int checked = 0; //选中位置
    private OnLeftClickListenner onLeftClickListenner; //左边点击的监听事件
    private OnRightClickListenner onRightClickListenner; //右边点击的监听事件

    /**
     * Both stay 0 until the posted runnable runs after layout, so a tap before that animates
     * between zeros.
     */
    private int initLeft; //指示条初始左的距离
    private int initRight;

    public TileIndicator(Context context) {
        super(context);
        init();
    }

    public TileIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TileIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 左边点击事件  接口
     */
    public interface OnLeftClickListenner {
        void onLeftClick();
    }

    /**
     * 右边点击事件 接口回调
     */
    public interface OnRightClickListenner {
        void onRightClick();
    }

    //左边点击事件设置监听
    public void setOnLeftClickListenner(OnLeftClickListenner onLeftClickListenner) {
        this.onLeftClickListenner = onLeftClickListenner;
    }

    //右边点击事件设置监听
    public void setOnRightClickListenner(OnRightClickListenner onRightClickListenner) {
        this.onRightClickListenner = onRightClickListenner;
    }

    //初始化数据
    private void init() {
        Context context = getContext();
        View view_indicator = LayoutInflater.from(context).inflate(R.layout.view_indicator, null);
        vr_image_tv = view_indicator.findViewById(R.id.vr_image_tv);
        vr_video_tv = view_indicator.findViewById(R.id.vr_video_tv);
        vr_video_tv.setOnClickListener(this);
        vr_image_tv.setOnClickListener(this);
        vr_indicator_view = view_indicator.findViewById(R.id.vr_indicator_view);
        ViewGroup.LayoutParams layoutParams = new
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The indicator layout is inflated without a parent and added here, filling the width and
        // wrapping its height.
        addView(view_indicator, layoutParams);

        //布局完成后记录指示条的初始位置
        vr_indicator_view.post(new Runnable() {
            @Override
            public void run() {
                // These are layout coordinates within the parent. Because the animation moves the
                // bar only through translation, the values stay valid for every later slide.
                initLeft = vr_indicator_view.getLeft(); //指示条的左初始值
                initRight = vr_indicator_view.getRight(); //指示条右初始值
            }
        });
    }


    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vr_image_tv:
                //步骤:1,判断是否已选中； 2,接口回调； 3,添加动画效果； 4,改变当前状态
                if (checked != 0) {
                    if (onLeftClickListenner != null) {
                        onLeftClickListenner.onLeftClick();
                    }
                    // Animates the bar's left edge from initRight back to x = 0.
                    lineAnimate(vr_indicator_view,initRight,0);
                    checked = 0;
                }
                break;
            case R.id.vr_video_tv:
                if (checked != 1) {
                    if (onRightClickListenner != null) {
                        onRightClickListenner.onRightClick();
                    }
                    // For example, with initLeft 0 and initRight 120, the left edge slides from 0
                    // to 120, moving the bar right by its own width.
                    lineAnimate(vr_indicator_view,initLeft,initRight);
                    checked = 1;
                }
                break;
        }
    }

    //设置指示条的动画

    private void lineAnimate(final View view, final int left, final int right) {

        // View has no setter for this property name, so the visible movement comes from the update
        // listener below; each slide lasts 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofInt(view,"zhy",left,right).setDuration(500);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The current value runs from left to right over the animation.
                int currentValue = (Integer) animation.getAnimatedValue();
                // Moves the view's left edge to currentValue by translation, which later layout
                // passes keep.
                view.setTranslationX(currentValue - view.getLeft());
            }
        });
    }
}
