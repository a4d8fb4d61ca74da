/*
 * Turns the sensor-reported device angle into a requested activity orientation. The screen
 * switches only when the device is within about 10 degrees of upright or of either side.
 */
package com.talvavik.swproject.dynamicscenic.utils.slutils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * 跟随手机的摆放旋转页面：竖着拿为竖屏，横过来为横屏。enable() 开始监听，disable() 停止。
 */
public class MySensorHelper extends OrientationEventListener {

    private final Activity activity;

    public MySensorHelper(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // UNKNOWN is reported when the device lies close to flat.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        if (orientation > 350 || orientation < 10) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation > 80 && orientation < 100) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (orientation > 260 && orientation < 280) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
