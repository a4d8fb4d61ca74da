/*
 * Builds the app's cache directory paths under a folder on external storage and offers size and
 * cleanup helpers for them. Each directory getter passes its path through safePath, which creates
 * missing folders, so asking for a path also creates it. getDirSize and clearDir walk a directory
 * tree recursively. isFolderExists creates a folder and puts a .nomedia file in it.
 */
package com.talvavik.swproject.dynamicscenic.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileCacheUtil {
    /**
     * Resolved once when the class loads, so the storage root stays fixed for the rest of the
     * process.
     */
    private static final String FILE_PATH_HEADER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gou";

    public static String getFilePathHeader() {
        return safePath(FILE_PATH_HEADER);
    }

    public static String getFilePathCache() {
        // Built on getFilePathHeader, so calling this also creates the header folder first.
        return safePath(getFilePathHeader() + "/cache");
    }

    public static String getIconsFileDir() {
        return safePath(getFilePathCache() + "/icons");
    }

    public static String getPicsFileDir() {
        return safePath(getFilePathCache() + "/pics");
    }

    public static String getPicFilePath(String name) {

        return getPicsFileDir() + name;
    }

    public static String getVoiceFileDir() {
        return safePath(getFilePathCache() + "/voice");
    }

    public static String getVoiceFilePath(String name) {

        return getVoiceFileDir() + name;
    }

    public static String getApkFileDir() {
        return FILE_PATH_HEADER + "apk/";
    }

    /**
     * Returns false only when the folder is missing and mkdirs fails. A failed .nomedia creation
     * is only logged, and the method still returns true.
     */
    public static boolean isFolderExists(String strFolder) {
        boolean result = true;
        File file = new File(strFolder);

        if (!file.exists()) {
            if (file.mkdirs()) {
                try {
                    new File(file, ".nomedia").createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                result = false;
            }
        } else {
            try {
                new File(file, ".nomedia").createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The mkdirs result is ignored, so the path is returned whether or not the folder could be
     * made.
     */
    private static String safePath(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Sums file lengths in megabytes, recursing into subdirectories. For example, a single
     * 3,145,728-byte file gives 3145728 / 1024 / 1024 = 3.0. A path that does not exist gives 0.
     */
    public static double getDirSize(File file) {
        if (file.exists()) {
            double result = 0;
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                for (File child : children)
                    result += getDirSize(child);
            } else {
                result = file.length() / 1024.0 / 1024.0;
            }
            return result;
        }
        return 0;
    }


    //清理文件缓存文件
    public static void clearDir(File file) {
        // Deletes files at every depth but leaves the directories in place, including the one
        // passed in.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            for (File f : children) {
                clearDir(f);
            }
        } else {
            file.delete();
        }
    }
}
