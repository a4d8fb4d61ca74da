package com.talvavik.swproject.dynamicscenic.utils;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 拍照、裁剪的输出文件：系统相册目录下 dynamicscenic/IMG_时间.jpg
 */
public class CameraPhotoUtil {

    public static Uri getOutputMediaFileUri() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "dynamicscenic");
        // The mkdirs result is not checked. The call creates the folder when missing and does
        // nothing when it already exists.
        dir.mkdirs();
        // Two calls in the same millisecond return the same file name.
        return Uri.fromFile(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
    }
}
