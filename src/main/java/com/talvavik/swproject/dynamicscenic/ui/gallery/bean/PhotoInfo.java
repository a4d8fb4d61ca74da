/*
 * Carries one media-store image row plus per-photo UI state (cloud id, selection, upload progress)
 * that the gallery changes in place. Identity rests on photoId alone, so equals and hashCode
 * ignore every other field.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.bean;

import java.io.Serializable;

/**
 * 本地的一张照片（媒体库一行），以及它在相册里的云端、选择和上传状态。
 * 同一张照片（媒体库 id 相同）的两份视为相等，如经 Intent 传到预览页的那份。
 */
public class PhotoInfo implements Serializable {

    private int photoId;
    private String photoPath;
    // 加入媒体库的时间，秒
    private String time;
    private boolean inCloud;
    // 云端素材 id
    private String netId;
    private boolean selected;
    private boolean uploading;
    // 上传进度 0..100
    private int progress;

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isInCloud() {
        return inCloud;
    }

    public void setInCloud(boolean inCloud) {
        this.inCloud = inCloud;
    }

    public String getNetId() {
        return netId;
    }

    public void setNetId(String netId) {
        this.netId = netId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Two objects with photoId 42 are equal even if one is selected and the other is uploading, so
     * list lookups such as contains or indexOf find the matching photo whatever its state.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof PhotoInfo && ((PhotoInfo) o).photoId == photoId;
    }

    @Override
    public int hashCode() {
        // Returning photoId keeps hashCode consistent with equals; for example, id 42 hashes to
        // 42.
        return photoId;
    }
}
