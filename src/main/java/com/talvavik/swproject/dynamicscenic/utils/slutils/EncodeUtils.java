/*
 * Decodes Base64 text or URL-encoded text into bytes.
 */
package com.talvavik.swproject.dynamicscenic.utils.slutils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 编码解码：Base64 与 URL 解码，结果都是字节
 */
public class EncodeUtils {

    public static byte[] base64Decode(String input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }

    public static byte[] urlDecode(String input) {
        try {
            // Decodes percent escapes and plus signs as UTF-8, then re-encodes the result to UTF-8
            // bytes. For example, "a%20b+c" gives the bytes of "a b c".
            return URLDecoder.decode(input, "UTF-8").getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The fallback returns the input undecoded, in the platform charset.
            return input.getBytes();
        }
    }
}
