package com.talvavik.swproject.dynamicscenic.ui.gallery.bean;

/**
 * 编辑时载入的一个作品（字段随用到它的页面补全）
 */
public class EditPanaromaBean {
}
