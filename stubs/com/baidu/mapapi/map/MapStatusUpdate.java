/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate (not served): a new centre and, if set, zoom.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final LatLng target;
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus apply(MapStatus status) {
        return new MapStatus(target, zoom != null ? zoom : status.zoom);
    }
}
