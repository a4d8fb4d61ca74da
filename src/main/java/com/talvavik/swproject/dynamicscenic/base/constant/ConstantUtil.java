/*
 * Shared Intent extra keys and request or result codes, held as compile-time constants.
 */
package com.talvavik.swproject.dynamicscenic.base.constant;

/**
 * 页面间传值的 key 与请求码
 */
public class ConstantUtil {

    // 全景页参数
    public static final String PAN_URL = "pan_url";
    public static final String PAN_TITLE = "pan_title";
    public static final String PAN_ID = "pan_id";
    public static final String AWARD_NUM = "award_num";

    // 用户主页参数
    public static final String USER_PAGER_PHOTO = "user_pager_photo";
    public static final String USER_INFO_BEAN = "user_info_bean";

    // 请求码与返回码
    public static final int MINE_FRAGMENT_REQUEST_CODE = 1001;
    public static final int GO_LOGIN_REQUEST = 1002;
    public static final int LOGIN_BACK_RESULT_CODE = 1003;
}
