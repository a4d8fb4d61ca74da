/*
 * Wraps a Baidu LocationClient in a lazily created singleton and turns each location fix into a
 * City saved through the app's shared preferences. getLocation(Context) creates the client,
 * applies GPS-first options with address lookup, registers the listener and hands the client back
 * to the caller. The listener keeps the latest BDLocation, which getLocation() returns. Unregister
 * stops the client and removes the listener.
 */
package com.talvavik.swproject.dynamicscenic.utils;

import android.content.Context;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.entity.City;

/**
 * 此类实现了百度定位
 */

public class BaiduLocationUtil {
    // 定位实例
    private LocationClient locationClient;

    // 用于存储new 的实例
    private static BaiduLocationUtil locationUtil;

    /**
     * Latest fix written by the listener; null until the first callback.
     */
    public BDLocation location;

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test under the class lock stops two racing callers from each creating one.
     */
    public static BaiduLocationUtil getInstance() {
        if (locationUtil == null) {
            synchronized (BaiduLocationUtil.class) {
                if (locationUtil == null) {
                    locationUtil = new BaiduLocationUtil();
                }
            }
        }
        return locationUtil;
    }

    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            BaiduLocationUtil.this.location = location;
            City city = new City();
            city.latitude = location.getLatitude();
            city.longitude = location.getLongitude();
            city.cityName = location.getCity();
            city.distrct = location.getDistrict();
            city.province = location.getProvince();
            Address address = location.getAddress();
            // Null address parts become empty strings; for example, a null district gives the city
            // text followed directly by the street text.
            city.address = (address.city == null ? "" : address.city) + (address.district == null ? "" :
                    address.district) + (address.street == null ? "" : address.street);
            // When both coordinates equal Double.MIN_VALUE, 0 and 0 are stored instead.
            if (city.latitude == Double.MIN_VALUE && city.longitude == Double.MIN_VALUE) {
                city.latitude = 0;
                city.longitude = 0;
            }
            // Each callback overwrites the previously saved city.
            App.getInstance().sharedPreferencesFactory.saveCity(city);
        }
    };

    /**
     * The client is created only on the first call, with that first context. Later calls reuse it
     * but set the options and register the listener again. Starting the client is left to the
     * caller.
     */
    public LocationClient getLocation(Context context) {
        if (locationClient == null) {
            locationClient = new LocationClient(context);
        }
        // Option
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // 坐标系
        option.setCoorType("bd09ll");
        option.setPriority(LocationClientOption.GpsFirst);
        // 详细的地址信息
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(mListener);
        return locationClient;
    }

    /**
     * 获取Location
     */
    public BDLocation getLocation() {
        return location;
    }

    /**
     * 释放资源
     */
    public void Unregister() {
        // Requires getLocation(Context) to have created the client.
        locationClient.stop();
        locationClient.unRegisterLocationListener(mListener);
    }


}
