/*
 * Converts between epoch milliseconds, Date and text using SimpleDateFormat in the default locale
 * and time zone. Each call builds its own formatter, so calls from several threads never share
 * one.
 */
package com.talvavik.swproject.dynamicscenic.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间与字符串互转
 */
public class TimeUtils {

    /**
     * With a UTC time zone, 0 millis prints as 1970-01-01 00:00:00.
     */
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String millis2String(long millis) {
        return millis2String(millis, DEFAULT_PATTERN);
    }

    public static String millis2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 按格式解析时间，解析不了返回 -1
     */
    public static long string2Millis(String time, String pattern) {
        try {
            // The parse reads only a leading match of the pattern, so any text after the match is
            // ignored.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
