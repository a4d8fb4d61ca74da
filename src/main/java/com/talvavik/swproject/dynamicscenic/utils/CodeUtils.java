/*
 * Generates a local image captcha. createBitmap picks four random characters, stores them in
 * mCode, and draws them on a light gray 200x70 bitmap. Each character gets a random color, bold
 * flag, skew and vertical offset, and four random lines are drawn over the text. The instance is a
 * lazily created singleton, so every caller shares one mCode. Only the latest image matches it.
 */
package com.talvavik.swproject.dynamicscenic.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 本地图片验证码：随机 4 位字母数字画在带干扰线的图上，mCode 为图上的内容
 */
public class CodeUtils {

    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int WIDTH = 200, HEIGHT = 70, LENGTH = 4, LINES = 4;
    private static CodeUtils instance;

    private final Random random = new Random();
    /**
     * Each createBitmap call overwrites this, so user input must be checked against the code from
     * the most recent image.
     */
    public String mCode;

    public static CodeUtils getInstance() {
        if (instance == null) {
            instance = new CodeUtils();
        }
        return instance;
    }

    /** 生成新的验证码及其图片 */
    public Bitmap createBitmap() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            code.append(CHARS[random.nextInt(CHARS.length)]);
        }
        mCode = code.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The text size is 70 * 0.6 = 42 px.
        paint.setTextSize(HEIGHT * 0.6f);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            // The skew is one of -0.5, -0.4, up to 0.5.
            paint.setTextSkewX(random.nextInt(11) / 10f - 0.5f);
            // With integer division, x is 15, 60, 105 and 150 for the four characters. The
            // baseline is 49 plus 0 to 9 px.
            canvas.drawText(String.valueOf(mCode.charAt(i)), 15 + i * (WIDTH - 20) / LENGTH, HEIGHT * 0.7f + random.nextInt(10), paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINES; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    private int randomColor() {
        // Each channel stays below 160, so lines and text are darker than the 238 gray background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
