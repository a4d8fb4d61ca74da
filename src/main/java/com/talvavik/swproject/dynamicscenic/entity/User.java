package com.talvavik.swproject.dynamicscenic.entity;

/**
 * 当前登录的用户（本地保存，JSON 形式）
 */
public class User {
}
