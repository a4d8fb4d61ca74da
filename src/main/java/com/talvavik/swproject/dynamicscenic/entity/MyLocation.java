/*
 * Latitude and longitude pair kept as two public doubles.
 */
package com.talvavik.swproject.dynamicscenic.entity;

public class MyLocation {
    public double latitude; //纬度
    public double longitude;//经度
}
