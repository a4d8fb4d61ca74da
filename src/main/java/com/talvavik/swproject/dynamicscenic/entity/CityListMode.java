/*
 * Holds head letters, a list of City entries and a long time value in public fields.
 */
package com.talvavik.swproject.dynamicscenic.entity;

import java.util.List;

/**
 * 城市集合实体类
 */

public class CityListMode {

    public List<String> headLetter;
    public List<City> cityList;
    public long time;
}
