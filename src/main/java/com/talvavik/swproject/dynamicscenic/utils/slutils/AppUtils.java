/*
 * Reads this app's own version name and code from the package manager. If the lookup fails, the
 * name comes back null and the code comes back -1.
 */
package com.talvavik.swproject.dynamicscenic.utils.slutils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public class AppUtils {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags of 0 ask for no extra package data.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // -1 marks a failed lookup, as opposed to a real version code.
        return info == null ? -1 : info.versionCode;
    }
}
