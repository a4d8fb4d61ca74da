/*
 * Static bitmap helpers. Three mergeBitmap overloads funnel into merge, which copies the first
 * bitmap into a new ARGB_8888 bitmap of the same size and draws the second on top, optionally with
 * a Porter-Duff paint. getColorRect scans pixels row by row for an exact color and returns their
 * bounding box. scaleRatio enlarges or shrinks proportionally until both sides cover a target
 * size.
 */
package com.talvavik.swproject.dynamicscenic.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * 图片合成工具：叠加、查找模板透明区域、缩放
 */
public class BitmapUtil {

    /**
     * 以 first 为底（结果与它同尺寸），把 second 画在左上角
     */
    public static Bitmap mergeBitmap(Bitmap first, Bitmap second) {
        return mergeBitmap(first, second, 0, 0);
    }

    /**
     * 以 first 为底，把 second 画在 (left, top)
     */
    public static Bitmap mergeBitmap(Bitmap first, Bitmap second, int left, int top) {
        return merge(first, second, left, top, null);
    }

    /**
     * 以 first 为底，按 mode 把 second 画在左上角
     */
    public static Bitmap mergeBitmap(Bitmap first, Bitmap second, PorterDuff.Mode mode) {
        Paint paint = new Paint();
        // The transfer mode decides how second's pixels combine with the first bitmap already
        // drawn below them.
        paint.setXfermode(new PorterDuffXfermode(mode));
        return merge(first, second, 0, 0, paint);
    }

    private static Bitmap merge(Bitmap first, Bitmap second, int left, int top, Paint paint) {
        // The result always has first's size, so any part of second that lies past first's edges
        // is cut off. Neither input bitmap is modified.
        Bitmap result = Bitmap.createBitmap(first.getWidth(), first.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(first, 0, 0, null);
        // A null paint draws with the default source-over blending.
        canvas.drawBitmap(second, left, top, paint);
        return result;
    }

    /**
     * 颜色为 color 的像素所占的外接矩形（color 为 0 即模板的透明区域）；没有则为空矩形
     */
    public static RectF getColorRect(Bitmap bitmap, int color) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] row = new int[width];
        // The start values are impossible bounds: any match pulls left and top down and right and
        // bottom up.
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            // Reading one row at a time keeps the buffer at width ints instead of copying the
            // whole image.
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                // The match is exact on all 32 ARGB bits, so a pixel that differs only in alpha
                // does not count.
                if (row[x] == color) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    // Rows are scanned top to bottom, so the last matching row is the largest y
                    // and needs no max.
                    bottom = y;
                }
            }
        }
        // When right is still -1, no pixel matched, so an empty rectangle is returned.
        if (right < 0) {
            return new RectF();
        }
        // Right and bottom become exclusive. For example, matches at x 3 to 5 on rows 2 to 4 give
        // RectF(3, 2, 6, 5).
        return new RectF(left, top, right + 1, bottom + 1);
    }

    public static Bitmap byteToBitmap(byte[] data) {
        // BitmapFactory.decodeByteArray returns null when the bytes cannot be decoded, and a null
        // array throws on data.length.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * 等比缩放到刚好盖满 width x height（两边都不小于目标）
     */
    public static Bitmap scaleRatio(Bitmap bitmap, int width, int height) {
        // The larger ratio makes both sides reach the target. For example, 100x50 into 200x200
        // gives max(2, 4) = 4, so the result is 400x200.
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        // Math.max stops rounding from leaving a side one pixel short of the target.
        int w = Math.max(width, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(height, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
