/*
 * Stand-in for the Baidu map SDK's Marker (not served): a marker on the map, drawn by its view.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    final MarkerOptions options;
    final ImageView view;

    Marker(MarkerOptions options, ImageView view) {
        this.options = options;
        this.view = view;
    }

    public Bundle getExtraInfo() {
        return options.extraInfo;
    }

    public LatLng getPosition() {
        return options.position;
    }
}
