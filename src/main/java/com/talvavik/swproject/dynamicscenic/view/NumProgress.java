/*
 * Draws a circular progress ring: a grey full circle, a white arc whose sweep grows with
 * mCurrentNum, and centered text showing the current number with a percent sign. onDraw recomputes
 * the geometry on every draw from the view size and the radius value converted through
 * DensityUtil. setCurrentNum triggers that redraw.
 */
package com.talvavik.swproject.dynamicscenic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talvavik.swproject.dynamicscenic.utils.DensityUtil;

/**
 * 首页圆形进度条
 */

public class NumProgress extends TextView {

    /**
     * Each unit is 3.6 degrees of arc, so 100 closes the ring; mTotalNum does not enter the sweep.
     */
    private int mCurrentNum = 0; //进度值

    /**
     * Used only in the string whose height drawText measures; setting it does not redraw.
     */
    private int mTotalNum = 10; //总数

    // 圆形的半径
    private int radius = 50;

    private Paint mPaint; //画笔

    private Paint mArcPaint; //画弧的画笔

    private Paint mTextPaint; //画文字的画笔

    private RectF mRectF; //圆内矩形

    private Context context;

    public NumProgress(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public NumProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public NumProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        //画笔的初始化
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#666666"));// 设置默认进图条颜色
        mPaint.setStrokeWidth(15); // 设置圆形的宽度
        mPaint.setAntiAlias(true);// 消除锯齿
        mPaint.setStyle(Paint.Style.STROKE);//画笔样式 空心的
        //画弧的画笔初始化
        mArcPaint = new Paint();
        mArcPaint.setColor(Color.parseColor("#ffffff"));// 设置进度的颜色
        // The arc stroke is one pixel wider than the ring's 15, so the arc covers the ring's edges
        // along its sweep.
        mArcPaint.setStrokeWidth(16); // 设置圆环的宽度
        mArcPaint.setAntiAlias(true);// 消除锯齿
        mArcPaint.setStyle(Paint.Style.STROKE); //画笔样式 空心的
        //文字画笔的初始化
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.parseColor("#ffffff"));// 字体颜色
        mTextPaint.setStrokeWidth(3);// 设置文字边框
        mTextPaint.setAntiAlias(true);// 消除锯齿
        mTextPaint.setTextSize(DensityUtil.sp2px(context,14));//文字大小
        mTextPaint.setTextAlign(Paint.Align.CENTER);// 设置居中
        //矩形的初始化
        mRectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        float strokeWidth = mPaint.getStrokeWidth(); // 获取圆圈的宽度,使用圆环画笔

        //宽度的计算
        float x = getWidth() / 2 - DensityUtil.dip2px(radius) / 2;
        float y = getHeight() / 2 - DensityUtil.dip2px(radius) / 2;
        float width = x + DensityUtil.dip2px(radius); // 圆弧的右边界
        float height = y + DensityUtil.dip2px(radius);// 圆弧的下边界

        // The square has side dip2px(radius) and is centered in the view. drawCircle uses half
        // that side as its radius, so the arc and the base circle trace the same path.
        mRectF.set(x, y, width, height); // 确定外切正方形

        // 绘制
        drawCircle(canvas);
        // Drawn after the base circle so the arc paints over it; the text comes last and sits on
        // top.
        drawArc(canvas);
        drawText(canvas);

        // TextView's own drawing runs after the ring, so any text set on the view appears above
        // it.
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    //画圆
    private void drawCircle(Canvas canvas) {
        int centre = getWidth() / 2; // 获取圆心的x坐标
        int height = getHeight();
        canvas.drawCircle(centre, height / 2, DensityUtil.dip2px(radius) / 2, mPaint); // 画出圆环
    }

    //画弧
    private void drawArc(Canvas canvas) {
        float degree = 3.6f; //每份对应的度数
        float temp = 100f / mTotalNum * mCurrentNum; //现在具体的百分比
        // The sweep starts at 270 degrees (12 o'clock) and runs clockwise. For example,
        // mCurrentNum 25 gives 90 degrees, and 100 gives a full circle.
        float sweepAngle = mCurrentNum * degree; //画到第几份的位置
        // 根据进度画圆弧
        canvas.drawArc(mRectF, 270, sweepAngle,
                false, mArcPaint);
    }

    //画文本
    private void drawText(Canvas canvas) {

        Rect bounds = new Rect();
        // Only the height of this current/total string is used. The baseline moves down by half of
        // it, so a bounds height of 30 on a 200 pixel tall view puts the baseline at 115.
        mTextPaint.getTextBounds(this.mCurrentNum + "/" + this.mTotalNum, 0,
                (this.mCurrentNum + "/" + this.mTotalNum).length(), bounds);
        canvas.drawText(this.mCurrentNum + "%", getWidth() / 2,
                getHeight() / 2 + bounds.height() / 2, mTextPaint);
    }

    // 设置当前位置
    public void setCurrentNum(int currentNum) {
        this.mCurrentNum = currentNum;
        // 重绘
        this.invalidate();
    }

    //设置总数
    public void setTotalNum(int totalNum) {
        // There is no invalidate here, so the change shows at the next redraw.
        this.mTotalNum = totalNum;
    }
}
