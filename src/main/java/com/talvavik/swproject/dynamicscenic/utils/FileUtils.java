/*
 * Copies an input stream into a file in 8 KB chunks, creating missing parent folders first, and
 * returns whether the copy finished without an IOException.
 */
package com.talvavik.swproject.dynamicscenic.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写
 */
public class FileUtils {

    /**
     * 把输入流写入文件，append 为 true 时接在原内容之后；写完关闭输入流
     */
    public static boolean writeFileFromIS(String filePath, InputStream is, boolean append) {
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // Try-with-resources closes both streams, including the caller's, even when the copy
        // fails. If it fails partway, the bytes already written stay in the file.
        try (InputStream in = is; OutputStream out = new FileOutputStream(file, append)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
