/*
 * Resolves folder and file paths under a "repair" directory on external storage, creating folders
 * when they are asked for. getAppRoot checks that storage is mounted, readable and writable, then
 * creates the root folder. Each sub-folder getter builds on getAppRoot and creates its own folder.
 * Any step that finds storage unusable or fails mkdirs returns null, so callers must check for
 * null. The class also reports the app's version name and produces random UUID strings.
 */
package com.talvavik.swproject.dynamicscenic.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.util.UUID;

public class SystemPathUtil {

    /**
     * Returns null unless storage is mounted and its root can be both read and written.
     */
    public static String getSDCardRoot() {
        if (sdcardUsable()) {
            File file = Environment.getExternalStorageDirectory();
            if (file.canRead() && file.canWrite()) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    public static boolean sdcardUsable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Always returns null.
     */
    public static String getInnerStoreRoot() {
        return null;
    }

    /**
     * Returns null when no usable storage root exists or when mkdirs fails. An existing folder is
     * returned without further checks.
     */
    public static String getAppRoot() {
        String strRoot = getSDCardRoot();
        if (strRoot == null) {
            return null;
        }
        String strResult = strRoot + File.separator + "repair";
        File file = new File(strResult);
        if (!file.exists()) {
            boolean bResult = file.mkdirs();
            if (!bResult) {
                return null;
            }
        }
        return strResult;
    }

    /**
     * Follows the same pattern as getFileFolder and getPhotoFolder: get the root, create its own
     * folder, and return null on any failure.
     */
    public static String getManulFolder() {
        String strRoot = getAppRoot();
        if (strRoot == null) {
            return null;
        }
        String strManualFolder = strRoot + File.separator + "manuals";
        File file = new File(strManualFolder);
        if (!file.exists()) {
            boolean bResult = file.mkdirs();
            if (!bResult) {
                return null;
            }
        }
        return strManualFolder;
    }

    public static String getFileFolder() {
        String strRoot = getAppRoot();

        if (strRoot == null) {
            return null;
        }
        String strFileFolder = strRoot + File.separator + "file";
        File file = new File(strFileFolder);
        if (!file.exists()) {
            boolean bResult = file.mkdirs();
            if (!bResult) {
                return null;
            }
        }
        return strFileFolder;
    }

    public static String getPhotoFolder() {
        String strRoot = getAppRoot();
        if (strRoot == null) {
            return null;
        }
        String strFileFolder = strRoot + File.separator + "img";
        File file = new File(strFileFolder);

        if (!file.exists()) {
            boolean bResult = file.mkdirs();
            if (!bResult) {
                return null;
            }
        }
        return strFileFolder;
    }


    /**
     * Builds the log file path only and does not create the file, although getAppRoot may create
     * the folder.
     */
    public static String getLogFile() {
        String strRoot = getAppRoot();
        if (strRoot == null) {
            return null;
        }
        return strRoot + File.separator + "repair.log";
    }

    public static String getErrorFile() {
        String strRoot = getAppRoot();
        if (strRoot == null) {
            return null;
        }
        return strRoot + File.separator + "repair.error";
    }

    /**
     * An instance method, unlike the rest; any failure during the lookup keeps the default "v00".
     */
    public String getAppVersion(Context context) {
        String strVersion = "v00";
        try {
            PackageManager pmManager = context.getPackageManager();
            PackageInfo packageInfo = pmManager.getPackageInfo(context.getPackageName(), 0);
            strVersion = packageInfo.versionName;
        } catch (Exception e) {
            // 获取失败时使用默认版本号
        }
        return strVersion;
    }

    @SuppressLint("DefaultLocale")
    public static String getRandomUUID() {
        // Returns the random UUID's hyphenated text in lower case.
        String strUUID = UUID.randomUUID().toString();
        return strUUID.toLowerCase();
    }
}
