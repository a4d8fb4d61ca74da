package com.talvavik.swproject.dynamicscenic.ui.gallery.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

/**
 * 我的作品列表（字段随用到它的页面补全）
 */
public class PanaromaGroupBean extends BaseResult {
}
