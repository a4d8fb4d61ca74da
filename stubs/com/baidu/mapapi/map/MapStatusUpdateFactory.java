/*
 * Stand-in for the Baidu map SDK's MapStatusUpdateFactory (not served).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status.target, status.zoom);
    }

    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        return new MapStatusUpdate(target, zoom);
    }

    /** 以范围的中心为中心（缩放不变） */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        // Baidu zooms to fit; zoom kept.
        return new MapStatusUpdate(bounds.getCenter(), null);
    }
}
