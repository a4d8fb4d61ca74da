/*
 * Queries the device image store for one page of photos, newest first, and groups them into
 * folders by bucket id. Each photo object is added both to the leading "all" folder and to its
 * bucket's folder. The same instance therefore appears twice, and state set through one folder is
 * seen in the other. Each call builds fresh folder objects, so a bucket that spans two pages
 * yields two separate PhotoFolderInfo objects.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.bean;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读媒体库里的照片，按文件夹分组
 */
public class PhotoTools {

    /**
     * Column order matters because the loop reads by index: 0 is the id, 1 the file path, 2 the
     * bucket id, 3 the bucket name and 4 the date added.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED};

    /**
     * 按加入时间从新到旧读取第 offset 张起的 limit 张照片。结果的第 0 个是“所有图片”，
     * 放这一页的全部照片；其后是各个文件夹。filterList 里的照片（按路径）不算在内。
     */
    public static List<PhotoFolderInfo> getAllPhotoFolder(Context context, List<PhotoInfo> filterList, int limit, int offset) {
        List<PhotoFolderInfo> folders = new ArrayList<>();
        PhotoFolderInfo all = new PhotoFolderInfo();
        all.setFolderName("所有图片");
        folders.add(all);
        List<String> filterPaths = new ArrayList<>();
        if (filterList != null) {
            for (PhotoInfo info : filterList) {
                filterPaths.add(info.getPhotoPath());
            }
        }
        // Maps bucket id to folder, so each bucket gets one folder per call. Folders are appended
        // in order of first appearance, which puts the bucket holding the newest photo on this
        // page first.
        Map<String, PhotoFolderInfo> buckets = new LinkedHashMap<>();
        // Paging rides on the sort clause: limit 20 with offset 40 returns rows 41 to 60 of the
        // newest-first order. Filtered or pathless rows still take slots, so such a page can hold
        // fewer than 20 photos.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC LIMIT " + limit + " OFFSET " + offset);
        if (cursor == null) {
            return folders;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path == null || filterPaths.contains(path)) {
                    continue;
                }
                PhotoInfo photo = new PhotoInfo();
                photo.setPhotoId(cursor.getInt(0));
                photo.setPhotoPath(path);
                photo.setTime(String.valueOf(cursor.getLong(4)));
                addTo(all, photo);
                String bucketId = cursor.getString(2);
                PhotoFolderInfo folder = buckets.get(bucketId);
                if (folder == null) {
                    folder = new PhotoFolderInfo();
                    folder.setFolderName(cursor.getString(3));
                    folder.setFolderPath(new File(path).getParent());
                    buckets.put(bucketId, folder);
                    folders.add(folder);
                }
                addTo(folder, photo);
            }
        } finally {
            cursor.close();
        }
        return folders;
    }

    /**
     * The first photo added becomes the cover. Rows arrive newest first, so each cover is the
     * newest photo of its folder on this page.
     */
    private static void addTo(PhotoFolderInfo folder, PhotoInfo photo) {
        if (folder.getCoverPhoto() == null) {
            folder.setCoverPhoto(photo);
        }
        folder.getPhotoList().add(photo);
    }
}
