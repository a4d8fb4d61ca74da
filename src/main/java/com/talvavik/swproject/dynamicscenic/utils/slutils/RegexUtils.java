/*
 * Checks Chinese ID card numbers by pattern only. Month and day are limited by digit ranges; no
 * checksum or calendar check is made.
 */
package com.talvavik.swproject.dynamicscenic.utils.slutils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtils {

    /** 15 位身份证号：6 位地区码、6 位出生日期 yyMMdd、3 位顺序码 */
    private static final String REGEX_ID_CARD15 = "^[1-9]\\d{7}(0\\d|1[0-2])([0-2]\\d|3[01])\\d{3}$";
    /** 18 位身份证号：6 位地区码、8 位出生日期 yyyyMMdd、3 位顺序码、1 位校验码（数字或 X） */
    private static final String REGEX_ID_CARD18 = "^[1-9]\\d{5}(18|19|20)\\d{2}(0\\d|1[0-2])([0-2]\\d|3[01])\\d{3}[0-9Xx]$";

    private RegexUtils() {
    }

    public static boolean isIDCard15(CharSequence input) {
        return isMatch(REGEX_ID_CARD15, input);
    }

    public static boolean isIDCard18(CharSequence input) {
        return isMatch(REGEX_ID_CARD18, input);
    }

    private static boolean isMatch(String regex, CharSequence input) {
        // Null or empty input returns false before any regex runs. Otherwise the pattern is
        // compiled on each call; an 18-digit number ending in lowercase x passes.
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
