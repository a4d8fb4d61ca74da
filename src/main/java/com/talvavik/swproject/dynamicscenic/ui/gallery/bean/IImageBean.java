/*
 * Read-write contract for an image item: int id, remote path string and title.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.bean;

/**
 * 图片bean
 */
public interface IImageBean {
    int getId();
    void setId(int id);

    String getRemote_path();
    void setRemote_path(String remote_path);

    String getTitle();
    void setTitle(String title);
}
