/*
 * Stand-in for the Baidu location SDK's BDLocation (not served): one fix, bd09ll coordinates
 * and its address.
 */
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String province;
    private final Address address;

    BDLocation(double latitude, double longitude, String province, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** 精度（米） */
    public float getRadius() {
        // Fixed at 30 metres in this stub; the Baidu SDK reports each fix's own accuracy.
        return 30f;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return address.city;
    }

    public String getDistrict() {
        return address.district;
    }

    public String getAddrStr() {
        return province + (province.equals(address.city) ? "" : address.city) + address.district + address.street;
    }

    public Address getAddress() {
        return address;
    }
}
