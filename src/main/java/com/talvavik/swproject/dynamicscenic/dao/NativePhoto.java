/*
 * Plain mutable holder for one row handled by NativePhotoDao: an id, a path, a netId and a date,
 * each read and written through a getter and setter pair.
 */
package com.talvavik.swproject.dynamicscenic.dao;

/**
 * Photo entity persisted through {@link NativePhotoDao}.
 */
public class NativePhoto {

    /**
     * Boxed Long so the id can stay null until one is assigned.
     */
    private Long id;
    private String path;
    private String netId;
    private java.util.Date date;

    public NativePhoto() {
    }

    public NativePhoto(Long id) {
        this.id = id;
    }

    public NativePhoto(Long id, String path, String netId, java.util.Date date) {
        this.id = id;
        this.path = path;
        this.netId = netId;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getNetId() {
        return netId;
    }

    public void setNetId(String netId) {
        this.netId = netId;
    }

    public java.util.Date getDate() {
        return date;
    }

    /**
     * Stores the given Date object itself, so later changes to that object show through getDate.
     */
    public void setDate(java.util.Date date) {
        this.date = date;
    }

}
