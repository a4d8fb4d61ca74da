/*
 * Stand-in for the CameraView widget (com.google.android.cameraview, the app's patched copy with
 * setZoom), which is not served. There is no camera here: the view shows a plain "lens" colour
 * while the camera is open, and takePicture() delivers a JPEG of what that lens sees (a picture in
 * the lens colour, 640x480) to the callbacks on the main thread, as the real widget does.
 * Only the members the app calls.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;
    public static final int FLASH_AUTO = 3;

    /** What each lens sees: back, front. */
    public static final int[] LENS_COLORS = {Color.rgb(46, 125, 50), Color.rgb(249, 168, 37)};

    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    private final List<Callback> callbacks = new ArrayList<>();
    private int facing = FACING_BACK;
    private boolean opened;
    private float zoom = 1f;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void start() {
        opened = true;
        setBackgroundColor(LENS_COLORS[facing]);
        for (Callback callback : callbacks) {
            callback.onCameraOpened(this);
        }
    }

    public void stop() {
        if (!opened) {
            return;
        }
        opened = false;
        setBackgroundColor(Color.BLACK);
        for (Callback callback : callbacks) {
            callback.onCameraClosed(this);
        }
    }

    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        this.facing = facing;
        if (opened) {
            setBackgroundColor(LENS_COLORS[facing]);
        }
    }

    /** The app's zoom, one value in an array; kept, the plain picture looks the same at any zoom. */
    public void setZoom(float[] zoom) {
        this.zoom = zoom[0];
    }

    /** Takes a picture when the camera is open; the JPEG reaches the callbacks on the main thread. */
    public void takePicture() {
        if (!opened) {
            return;
        }
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(LENS_COLORS[facing]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        final byte[] data = out.toByteArray();
        post(new Runnable() {
            @Override
            public void run() {
                for (Callback callback : callbacks) {
                    callback.onPictureTaken(CameraView.this, data);
                }
            }
        });
    }
}
