/*
 * Measures and empties the app's internal and external cache directories. sizeOf walks a directory
 * tree and adds up file lengths, and getApplicationData formats that total in KB, MB or GB.
 * Cleaning deletes everything inside the two cache directories but keeps the directories
 * themselves, and touches no other app data.
 */
package com.talvavik.swproject.dynamicscenic.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存的大小与清理（内部与外部缓存目录）；SharedPreferences 不动，登录状态与设置保留
 */
public class DataCleanManager {

    /** 缓存大小，如 "12.30MB" */
    public static String getApplicationData(Context context) {
        // getExternalCacheDir can return null, and sizeOf counts a null directory as 0.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        double kb = size / 1024.0;
        // Totals under 1024 bytes report "0KB". For example, 1536 bytes becomes "1.50KB" and
        // 5242880 bytes becomes "5.00MB".
        if (kb < 1) {
            return "0KB";
        } else if (kb < 1024) {
            // Locale.US forces a dot as the decimal separator, whatever the device locale.
            return String.format(Locale.US, "%.2fKB", kb);
        } else if (kb < 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", kb / 1024);
        }
        return String.format(Locale.US, "%.2fGB", kb / 1024 / 1024);
    }

    public static void cleanApplicationDataNoSP(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, and such a directory then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // A null directory or an unreadable one is skipped without error.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Recursion runs first, because File.delete cannot remove a directory that still
                // has entries.
                deleteContents(child);
                child.delete();
            }
        }
    }
}
