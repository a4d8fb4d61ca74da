/*
 * Stand-in for the Baidu map SDK's BaiduMapOptions (not served); the stand-in map draws no
 * controls, so the options are only kept.
 */
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    boolean zoomControls = true;
    boolean scaleControl = true;

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
        return this;
    }

    public BaiduMapOptions scaleControlEnabled(boolean enabled) {
        scaleControl = enabled;
        return this;
    }
}
