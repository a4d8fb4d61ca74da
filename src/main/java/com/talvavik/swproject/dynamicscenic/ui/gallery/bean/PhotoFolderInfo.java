/*
 * Holds one group of local photos as PhotoTools builds it: a display name, the parent directory, a
 * cover photo and the photo list. The list starts empty and has no setter, so callers fill it by
 * adding to the list that getPhotoList returns.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地的一个相册文件夹：名称、目录、封面和其中的照片
 */
public class PhotoFolderInfo implements Serializable {

    private String folderName;
    private String folderPath;
    private PhotoInfo coverPhoto;
    private List<PhotoInfo> photoList = new ArrayList<>();

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public PhotoInfo getCoverPhoto() {
        return coverPhoto;
    }

    public void setCoverPhoto(PhotoInfo coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }
}
