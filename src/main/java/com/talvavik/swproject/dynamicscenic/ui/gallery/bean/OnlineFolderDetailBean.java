package com.talvavik.swproject.dynamicscenic.ui.gallery.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

/**
 * 一个在线相册里的素材，分页（字段随用到它的页面补全）
 */
public class OnlineFolderDetailBean extends BaseResult {
}
