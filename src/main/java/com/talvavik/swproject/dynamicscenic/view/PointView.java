/*
 * A small round dot that swaps between a selected and an unselected drawable. init inflates
 * point_view, adds it as a square 9 dp child, and gives the dot LinearLayout params with a 7 dp
 * left margin, so the dots space themselves when placed in a LinearLayout.
 */
package com.talvavik.swproject.dynamicscenic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.utils.DensityUtil;

/**
 * 首页圆点游标动画
 */

public class PointView extends RelativeLayout {
    //得到相应的布局
    private ImageView iv_point;

    /**
     * The side of the square dot in dp; init converts it to pixels.
     */
    public static final int VIEW_DIP_SIZE = 9;

    public PointView(Context context) {
        super(context);
        init();
    }

    public PointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PointView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**初始化**/
    private int viewSize;
    private void init(){

        View view = LayoutInflater.from(getContext()).inflate(R.layout.point_view, null);
        iv_point = (ImageView) view.findViewById(R.id.iv_point);
        //找到像素大小  记得setMargins
        viewSize = DensityUtil.dip2px(getContext(),VIEW_DIP_SIZE);
        // The inflated view has no parent, so its square size is given explicitly here.
        addView(view,viewSize,viewSize);
        LinearLayout.LayoutParams layoutParams  =
                new LinearLayout.LayoutParams(viewSize,viewSize);
        //四个参数对应的是 左 上 右 下
        layoutParams.setMargins(DensityUtil.dip2px(getContext(),7),0,0,0);
        // These are LinearLayout params, so the margin only applies under a LinearLayout parent
        // that keeps them.
        setLayoutParams(layoutParams);

    }

    //选中与未选中时的背景
    private static final int[] BGS = {R.drawable.logo_pointer_pressed, R.drawable.logo_pointer_normal};


    @Override
    public void setSelected(boolean selected) {
        // BGS[0] is the selected look and BGS[1] the unselected one; only the inner image's
        // background changes.
        if (selected) {
            iv_point.setBackgroundResource(BGS[0]);
        } else {
            iv_point.setBackgroundResource(BGS[1]);
        }
    }
}
