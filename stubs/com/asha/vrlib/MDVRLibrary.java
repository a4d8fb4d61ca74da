/*
 * Stand-in for MD360Player's MDVRLibrary (com.asha.vrlib, not served), a 360° OpenGL renderer.
 * It renders nothing in 3D: a bitmap source's picture is shown plainly in the view it is built
 * on, a video source gets that view's surface, and the display and interactive modes the app
 * switches are kept. Motion modes report "not supported" when the device has no rotation sensor.
 */
package com.asha.vrlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.asha.vrlib.model.BarrelDistortionConfig;
import com.asha.vrlib.model.MDPinchConfig;
import com.asha.vrlib.model.MDRay;
import com.asha.vrlib.plugins.IMDHotspot;
import com.asha.vrlib.strategy.projection.IMDProjectionFactory;
import com.asha.vrlib.texture.MD360BitmapTexture;

public class MDVRLibrary {

    public static final int INTERACTIVE_MODE_MOTION = 1;
    public static final int INTERACTIVE_MODE_TOUCH = 2;
    public static final int INTERACTIVE_MODE_MOTION_WITH_TOUCH = 3;
    public static final int DISPLAY_MODE_NORMAL = 101;
    public static final int DISPLAY_MODE_GLASS = 102;

    public interface IBitmapProvider {
        void onProvideBitmap(MD360BitmapTexture.Callback callback);
    }

    public interface IOnSurfaceReadyCallback {
        void onSurfaceReady(Surface surface);
    }

    public interface INotSupportCallback {
        void onNotSupport(int mode);
    }

    public interface ITouchPickListener {
        void onHotspotHit(IMDHotspot hitHotspot, MDRay ray);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    private final Builder config;
    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int displayMode;
    private int interactiveMode;

    private MDVRLibrary(Builder config, View view) {
        this.config = config;
        this.view = view;
        displayMode = config.displayMode;
        switchInteractiveMode(config.activity, config.interactiveMode);
        if (config.surfaceReadyCallback != null && view instanceof SurfaceView) {
            config.surfaceReadyCallback.onSurfaceReady(((SurfaceView) view).getHolder().getSurface());
        }
        notifyPlayerChanged();
    }

    /**
     * 重新向图片来源要一张图并显示
     */
    public void notifyPlayerChanged() {
        if (config.bitmapProvider == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                config.bitmapProvider.onProvideBitmap(new MD360BitmapTexture.Callback() {
                    @Override
                    public void texture(Bitmap bitmap) {
                        // Unlike MD360Player, which maps the bitmap onto a sphere with OpenGL,
                        // this stub shows it flat: as an ImageView's image, or as any other view's
                        // background.
                        if (view instanceof ImageView) {
                            ((ImageView) view).setImageBitmap(bitmap);
                        } else if (view != null) {
                            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
                        }
                    }
                });
            }
        });
    }

    /**
     * Empty in this stub, so texture sizes change nothing; MD360Player uses them to fit the
     * picture to its texture.
     */
    public void onTextureResize(float width, float height) {
    }

    public void switchDisplayMode(Context context, int mode) {
        // Only stored: MD360Player draws the split glass view for DISPLAY_MODE_GLASS, while this
        // stub keeps showing the same view in every mode.
        displayMode = mode;
    }

    public void switchInteractiveMode(Context context, int mode) {
        interactiveMode = mode;
        if (mode != INTERACTIVE_MODE_TOUCH && config.notSupportCallback != null) {
            SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensors == null || sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) == null) {
                config.notSupportCallback.onNotSupport(mode);
            }
        }
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public int getInteractiveMode() {
        return interactiveMode;
    }

    public static class Builder {
        private final Activity activity;
        private int displayMode = DISPLAY_MODE_NORMAL;
        private int interactiveMode = INTERACTIVE_MODE_MOTION;
        private IBitmapProvider bitmapProvider;
        private IOnSurfaceReadyCallback surfaceReadyCallback;
        private INotSupportCallback notSupportCallback;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder displayMode(int mode) {
            displayMode = mode;
            return this;
        }

        public Builder interactiveMode(int mode) {
            interactiveMode = mode;
            return this;
        }

        public Builder asBitmap(IBitmapProvider provider) {
            bitmapProvider = provider;
            return this;
        }

        public Builder asVideo(IOnSurfaceReadyCallback callback) {
            surfaceReadyCallback = callback;
            return this;
        }

        public Builder ifNotSupport(INotSupportCallback callback) {
            notSupportCallback = callback;
            return this;
        }

        public Builder listenTouchPick(ITouchPickListener listener) {
            // The listener is dropped, so no hotspot hit is ever reported, unlike in MD360Player.
            return this;
        }

        public Builder pinchEnabled(boolean enabled) {
            return this;
        }

        public Builder pinchConfig(MDPinchConfig config) {
            return this;
        }

        public Builder directorFactory(MD360DirectorFactory factory) {
            return this;
        }

        public Builder projectionFactory(IMDProjectionFactory factory) {
            return this;
        }

        public Builder barrelDistortionConfig(BarrelDistortionConfig config) {
            return this;
        }

        public MDVRLibrary build(int glViewId) {
            return new MDVRLibrary(this, activity.findViewById(glViewId));
        }
    }
}
