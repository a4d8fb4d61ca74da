/*
 * Stand-in for MD360Player's BarrelDistortionConfig (not served): the lens distortion of the
 * glass display mode.
 */
package com.asha.vrlib.model;

public class BarrelDistortionConfig {

    private boolean defaultEnabled;
    private float scale = 1;

    public BarrelDistortionConfig setDefaultEnabled(boolean enabled) {
        defaultEnabled = enabled;
        return this;
    }

    public BarrelDistortionConfig setScale(float scale) {
        this.scale = scale;
        return this;
    }
}
