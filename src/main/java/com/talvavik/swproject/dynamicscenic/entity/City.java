/*
 * Public-field record for one city: location text, district, province, coordinates, codes and
 * name.
 */
package com.talvavik.swproject.dynamicscenic.entity;

/**
 * 城市实体类
 */

public class City {

    public String address;//城市位置
    public String clientVisiable;
    public String distrct;
    public String headLetter;//头字母，（A,B,C,D····）
    public int id;
    public double latitude;//纬度
    public double longitude;//经度
    public String province;//省份
    public String searchNum;
    public String cityCode;//城市码
    /**
     * Starts as 北京市, so a City whose name is never set reads as that city.
     */
    public String cityName = "北京市";
}
