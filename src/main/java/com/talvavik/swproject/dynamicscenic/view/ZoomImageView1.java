/*
 * Hands a copy of the image's current display matrix to a listener after each new bitmap and each
 * changed layout. It does so only once a listener, a region, an image and a non-zero width are all
 * present; the region is only stored and checked for null here.
 */
package com.talvavik.swproject.dynamicscenic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示模板的 ImageView：图片等比居中（fitCenter）。设置了透明区域（setRectF）后，图片矩阵每次变化
 * （换图、尺寸变化）都通过 ontouch 告诉使用者，使用者据此把相机预览放到模板的透明区域上
 */
public class ZoomImageView1 extends ImageView {

    public interface ontouch {
        void ontouch(Matrix matrix);
    }

    private ontouch mOntouch;
    /**
     * 模板透明区域（图片像素）
     */
    private RectF mRectF;

    public ZoomImageView1(Context context) {
        this(context, null);
    }

    public ZoomImageView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOntouch(ontouch ontouch) {
        mOntouch = ontouch;
    }

    public void setRectF(RectF rectF) {
        mRectF = rectF;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        notifyMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a changed position or size triggers the call, since the fit-center matrix depends
        // on the view's size.
        if (changed) {
            notifyMatrix();
        }
    }

    private void notifyMatrix() {
        if (mOntouch != null && mRectF != null && getDrawable() != null && getWidth() > 0) {
            // The listener gets a copy, so it can keep or change the matrix without touching the
            // view's own.
            mOntouch.ontouch(new Matrix(getImageMatrix()));
        }
    }
}
