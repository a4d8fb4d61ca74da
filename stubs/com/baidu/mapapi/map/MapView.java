/*
 * Stand-in for the Baidu map SDK's MapView (not served; the map renderer can't be had): a plain
 * area in the map's colour holding the markers and the info window at their points (a simple
 * Mercator-like projection around the map's centre at its zoom level). A long press gives the
 * point under the finger to the map's long-click listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.HashMap;
import java.util.Map;

public class MapView extends FrameLayout {

    private static class Pin {
        LatLng at;
        float anchorX, anchorY;
        int yOffset;
    }

    private final BaiduMap map;
    private final Map<View, Pin> pins = new HashMap<>();
    private final GestureDetector gestures;

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        setBackgroundColor(0xFFEDEAE2);
        map = new BaiduMap(this);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (map.longClickListener != null) {
                    map.longClickListener.onMapLongClick(toLatLng(e.getX(), e.getY()));
                }
            }
        });
    }

    public BaiduMap getMap() {
        return map;
    }

    /** 页面销毁时释放地图：这里只有标记和信息窗 */
    public void onDestroy() {
        map.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only long presses are read, so unlike Baidu's map this one cannot be dragged or
        // pinch-zoomed.
        return gestures.onTouchEvent(event);
    }

    void pin(View view, LatLng at, float anchorX, float anchorY, int yOffset) {
        Pin pin = new Pin();
        pin.at = at;
        pin.anchorX = anchorX;
        pin.anchorY = anchorY;
        pin.yOffset = yOffset;
        pins.put(view, pin);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        pins.remove(child);
    }

    /** 每像素的经度 */
    private double degreesPerPixel() {
        return 360.0 / (256 * Math.pow(2, map.status.zoom));
    }

    private double latitudeScale() {
        return Math.cos(Math.toRadians(map.status.target.latitude));
    }

    LatLng toLatLng(float x, float y) {
        LatLng center = map.status.target;
        double d = degreesPerPixel();
        return new LatLng(center.latitude - (y - getHeight() / 2f) * d * latitudeScale(),
                center.longitude + (x - getWidth() / 2f) * d);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LatLng center = map.status.target;
        double d = degreesPerPixel();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Pin pin = pins.get(child);
            if (pin == null) {
                continue;
            }
            int x = (int) (getWidth() / 2f + (pin.at.longitude - center.longitude) / d);
            int y = (int) (getHeight() / 2f - (pin.at.latitude - center.latitude) / (d * latitudeScale()));
            int l = x - (int) (pin.anchorX * child.getMeasuredWidth());
            int t = y - (int) (pin.anchorY * child.getMeasuredHeight()) + pin.yOffset;
            child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
        }
    }
}
