package com.talvavik.swproject.dynamicscenic.ui.userpage.bean;

/**
 * 用户主页的粉丝（type=5）：与关注列表同一结构
 */
public class UserHomePageFans extends UserHomePageFollow {
}
