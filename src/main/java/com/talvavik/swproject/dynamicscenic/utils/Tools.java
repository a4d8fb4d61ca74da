/*
 * Answers true when DeviceUtils reports any connected network, Wi-Fi or other.
 */
package com.talvavik.swproject.dynamicscenic.utils;

import android.content.Context;

/**
 * 常用判断
 */
public class Tools {

    /** 是否连着网络（见 DeviceUtils.getNetType） */
    public static boolean isConnectNet(Context context) {
        return DeviceUtils.getNetType(context) != DeviceUtils.NET_NONE;
    }
}
