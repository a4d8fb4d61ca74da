package com.talvavik.swproject.dynamicscenic.ui.gallery.bean;

/**
 * 作品可选的分类（字段随用到它的页面补全）
 */
public class PanaromaTypeBean {
}
