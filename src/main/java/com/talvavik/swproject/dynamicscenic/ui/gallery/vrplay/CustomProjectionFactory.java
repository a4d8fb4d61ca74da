/*
 * Maps a projection mode code to a strategy for the VR library. The single custom constant yields
 * a vertical multi-fisheye projection built with the factor 0.745f. Any other mode falls to the
 * default branch and returns null. Switching the library to the constant selects this projection.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.vrplay;

import com.asha.vrlib.common.MDDirection;
import com.asha.vrlib.strategy.projection.AbsProjectionStrategy;
import com.asha.vrlib.strategy.projection.IMDProjectionFactory;
import com.asha.vrlib.strategy.projection.MultiFishEyeProjection;

/**
 * 类描述：自定义投影
 */
public class CustomProjectionFactory implements IMDProjectionFactory {

    public static final int CUSTOM_PROJECTION_FISH_EYE_RADIUS_VERTICAL = 9611;

    @Override
    public AbsProjectionStrategy createStrategy(int mode) {

        AbsProjectionStrategy strategy = null;

        switch (mode) {
            case CUSTOM_PROJECTION_FISH_EYE_RADIUS_VERTICAL:
                strategy = new MultiFishEyeProjection(0.745f, MDDirection.VERTICAL);
                break;
            default:
                break;
        }

        return strategy;
    }
}
