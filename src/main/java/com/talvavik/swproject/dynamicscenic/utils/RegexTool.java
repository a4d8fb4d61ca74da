/*
 * Checks that a string is an 11-digit mainland mobile number.
 */
package com.talvavik.swproject.dynamicscenic.utils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class RegexTool {

    // 大陆手机号：1 开头，第二位 3-9，共 11 位
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean regexPhoneNumber(String phone) {
        // Null gives false; a number starting with 12 fails the second-digit rule.
        return phone != null && PHONE.matcher(phone).matches();
    }
}
