package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's answer to "is this host a numeric address?" (Robolectric's says yes to every
 * host name), which decides how the storage SDK addresses its server.
 */
@Implements(InetAddresses.class)
public class ShadowInetAddresses {

    @Implementation
    public static boolean isNumericAddress(String address) {
        // Digits and dots cover IPv4, and any colon covers IPv6. A name such as localhost is not
        // numeric.
        return address.matches("[0-9.]+") || address.contains(":");
    }
}
