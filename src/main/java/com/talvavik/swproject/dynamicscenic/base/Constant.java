/*
 * Shares two string constants, implicitly public static final as interface fields.
 */
package com.talvavik.swproject.dynamicscenic.base;

public interface Constant {
    static String LOGIN_IN="login_in";
    static String LOGIN_OUT="login_out";
}
