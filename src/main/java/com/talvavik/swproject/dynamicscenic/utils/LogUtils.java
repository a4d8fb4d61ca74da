/*
 * Logs info messages under one fixed tag; a null message is logged as "null".
 */
package com.talvavik.swproject.dynamicscenic.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtils {

    private static final String TAG = "dynamicscenic";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
