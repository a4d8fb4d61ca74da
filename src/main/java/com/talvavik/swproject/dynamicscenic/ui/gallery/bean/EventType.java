/*
 * Posted on EventBus, as NewFolderPop does with the typed name; a subscriber reads getType to
 * decide what getData holds.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.bean;

/**
 * EventBus 事件：type 区分事件，data 携带数据
 */
public class EventType {

    private String type;
    /**
     * Untyped; a receiver casts it according to type, and a wrong cast throws ClassCastException.
     */
    private Object data;

    public EventType() {
    }

    public EventType(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
