/*
 * Stand-in for the Baidu map SDK's BaiduMap (not served; the map engine and its tiles can't be
 * had): the map's state behind a MapView. Markers and the info window are views placed on the
 * MapView at their points; a marker's tap goes to the marker listener, a long press on the map
 * to the long-click listener with the pressed point.
 */
package com.baidu.mapapi.map;

import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    private LatLngBounds limits;
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    OnMapLongClickListener longClickListener;
    private OnMarkerClickListener markerClickListener;
    private final List<Marker> markers = new ArrayList<>();
    private InfoWindow infoWindow;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public Marker addOverlay(MarkerOptions options) {
        // Each marker is an ImageView pinned on the MapView, not drawn by the Baidu map engine;
        // tapping it calls the marker listener.
        ImageView icon = new ImageView(view.getContext());
        icon.setImageResource(options.icon.resId);
        final Marker marker = new Marker(options, icon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        markers.add(marker);
        view.pin(icon, options.position, options.anchorX, options.anchorY, 0);
        return marker;
    }

    /** 清除所有标记和信息窗 */
    public void clear() {
        for (Marker marker : markers) {
            view.removeView(marker.view);
        }
        markers.clear();
        hideInfoWindow();
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        view.pin(window.view, window.position, 0.5f, 1f, window.yOffset);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.apply(status);
        limit();
    }

    /** 地图中心只能在这个范围内 */
    public void setMapStatusLimits(LatLngBounds bounds) {
        limits = bounds;
        limit();
    }

    private void limit() {
        if (limits != null) {
            LatLng target = status.target;
            status = new MapStatus(new LatLng(
                    Math.max(limits.southwest.latitude, Math.min(limits.northeast.latitude, target.latitude)),
                    Math.max(limits.southwest.longitude, Math.min(limits.northeast.longitude, target.longitude))), status.zoom);
        }
        view.requestLayout();
    }
}
