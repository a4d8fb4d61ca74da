/*
 * Part of the Baidu search stand-ins (the search service can't be had): the places they know.
 * They are the place list of the stubs/ backend's data (seed.json, works.places, GCJ-02
 * coordinates, which the backend's geocoding answers from too), here in Baidu's BD-09.
 */
package com.baidu.mapapi.search.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Places {

    private static List<PoiInfo> all;

    public static synchronized List<PoiInfo> all() {
        if (all == null) {
            all = new ArrayList<>();
            try (InputStream in = Places.class.getResourceAsStream("/backend/seed.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                String seed = new String(out.toByteArray(), StandardCharsets.UTF_8);
                for (Object item : JSON.parseObject(seed).getJSONObject("works").getJSONArray("places")) {
                    JSONObject place = (JSONObject) item;
                    PoiInfo poi = new PoiInfo();
                    poi.name = place.getString("name");
                    poi.address = place.getString("address");
                    poi.city = place.getString("city");
                    poi.location = new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON)
                            .coord(new LatLng(place.getDoubleValue("lat"), place.getDoubleValue("lng"))).convert();
                    all.add(poi);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return all;
    }

    /** 离 point 最近、且在 maxMeters 以内的地点，没有时为 null */
    public static PoiInfo nearest(LatLng point, double maxMeters) {
        PoiInfo nearest = null;
        double best = maxMeters;
        for (PoiInfo poi : all()) {
            double dLat = Math.toRadians(poi.location.latitude - point.latitude);
            double dLng = Math.toRadians(poi.location.longitude - point.longitude) * Math.cos(Math.toRadians(point.latitude));
            double meters = 6371000 * Math.sqrt(dLat * dLat + dLng * dLng);
            if (meters <= best) {
                best = meters;
                nearest = poi;
            }
        }
        return nearest;
    }
}
