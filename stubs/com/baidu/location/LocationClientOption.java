/*
 * Stand-in for the Baidu location SDK's options (not served); the stand-in client's fixes are
 * always bd09ll with an address, so the options are only kept.
 */
package com.baidu.location;

public class LocationClientOption {
    public static final int GpsFirst = 1;

    boolean openGps;
    String coorType;
    int priority;
    boolean needAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
