/*
 * Shows POI search results as map markers and opens a popup for the tapped one. setData keeps only
 * results that have a location, addToMap adds one marker per kept result tagged with its list
 * position, and zoomToSpan fits the map around them. The overlay must be registered as the map's
 * marker click listener. onMarkerClick reads the position back, and onPoiClick builds the info
 * window whose buttons call the onPopClic callback.
 */
package com.talvavik.swproject.dynamicscenic.utils.overlayutil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.app.App;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 POI 检索结果画到地图上：每个结果一个标记（extraInfo 的 index 为它在结果中的序号），
 * 点标记弹出信息窗，确定/取消交给 onPopClic
 */
public class PoiOverlay implements BaiduMap.OnMarkerClickListener {

    public interface onPopClic {
        void onCancelClick();

        void onOKClick(String name, LatLng location);
    }

    private final BaiduMap baiduMap;
    /**
     * Markers store an index into this list, so they match the right entry only while the list is
     * unchanged since addToMap.
     */
    private final List<PoiInfo> pois = new ArrayList<>();
    private onPopClic popClic;

    public PoiOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setOnPopClic(onPopClic popClic) {
        this.popClic = popClic;
    }

    public void setData(PoiResult result) {
        pois.clear();
        for (PoiInfo poi : result.getAllPoi()) {
            // Results without coordinates are dropped, so list positions can differ from
            // search-result positions. For example, if the second of three results has no
            // location, the third becomes index 1.
            if (poi.location != null) {
                pois.add(poi);
            }
        }
    }

    public void addToMap() {
        for (int i = 0; i < pois.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            // Each call adds new markers and leaves earlier ones on the map.
            baiduMap.addOverlay(new MarkerOptions().position(pois.get(i).location).extraInfo(bundle)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_loaciton)));
        }
    }

    /** 地图移到能看到所有结果处 */
    public void zoomToSpan() {
        // With no results there is nothing to fit, and the bounds builder would have no points.
        if (pois.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (PoiInfo poi : pois) {
            builder.include(poi.location);
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle extraInfo = marker.getExtraInfo();
        // A marker without the index, such as one added by other code, maps to -1 and is rejected
        // by onPoiClick.
        return onPoiClick(extraInfo == null ? -1 : extraInfo.getInt("index", -1), marker);
    }

    /**
     * 点了第 index 个结果的标记：信息窗显示它的名字
     */
    public boolean onPoiClick(int index, Marker marker) {
        // An index outside the list returns false and shows nothing.
        if (index < 0 || index >= pois.size()) {
            return false;
        }
        final PoiInfo poi = pois.get(index);
        // The view is inflated with the application context and no parent.
        View view = LayoutInflater.from(App.getInstance()).inflate(R.layout.view_map_info, null);
        ((TextView) view.findViewById(R.id.title_tv)).setText(poi.name);
        view.findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popClic != null) {
                    // poi is final and captured, so each window reports its own result's name and
                    // location.
                    popClic.onOKClick(poi.name, poi.location);
                }
            }
        });
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popClic != null) {
                    popClic.onCancelClick();
                }
            }
        });
        // -20 is the window's y offset from the marker's position.
        baiduMap.showInfoWindow(new InfoWindow(view, poi.location, -20));
        return true;
    }
}
