/*
 * Holds the two mutable base URLs and the relative endpoint paths that requests are built from.
 * When the class is first loaded, its static block picks the external or internal server from the
 * saved network setting, and useNetWork can be called again later to switch. Both base fields are
 * public and static, so every caller sees the latest choice, but a URL string built before a
 * switch keeps the old server.
 */
package com.talvavik.swproject.dynamicscenic.base.constant;

import com.talvavik.swproject.dynamicscenic.base.app.App;

/**
 * 接口地址。服务器地址是一项设置，外网与内网各一：系统属性 dynamicscenic.server（外网）与
 * dynamicscenic.server.internal（内网），默认都是本机的 stubs/ 后台；按"我的"里切换保存的
 * 网络环境（isNetWork，true 为外网）选用。
 */
public class HttpConstant {

    public static String BASE_URL;
    public static String BASE_LOGIN_URL;

    static {
        // App.getInstance() is null when this class loads before App.onCreate; in that case the
        // external server is chosen.
        App app = App.getInstance();
        useNetWork(app == null || app.sharedPreferencesFactory.getNetWork());
    }

    /**
     * 按网络环境选用服务器：true 外网，false 内网
     */
    public static void useNetWork(boolean external) {
        // Each side reads its own system property and falls back to the same default. With neither
        // property set, both environments resolve to one server; setting only one property makes
        // them differ.
        BASE_URL = external ? System.getProperty("dynamicscenic.server", "http://127.0.0.1:8765/")
                : System.getProperty("dynamicscenic.server.internal", "http://127.0.0.1:8765/");
        // BASE_LOGIN_URL always mirrors BASE_URL after a switch, so the user-center paths go to
        // the same server as the rest.
        BASE_LOGIN_URL = BASE_URL;
    }

    // 用户中心（BASE_LOGIN_URL）
    public static final String LOGIN_URL = "v1/user/login.html";
    public static final String REGISTER_URL = "v1/user/register.html";
    public static final String VERIFICATION_URL = "v1/user/send-code.html";
    public static final String FIND_PASSWORD = "v1/user/find-password.html";
    public static final String THIRD_LOGIN = "v1/user/third-login.html";
    public static final String PREFECT_INFO = "v1/user/perfect-info.html";
    public static final String MODITY_PASSWORD = "v1/user/modify-password.html";
    public static final String UPDATE_MOBILE = "v1/user/update-mobile.html";

    // 应用
    public static final String LOGIN_URL2 = "v1/member/login.html";
    public static final String VERSION_CHECK = "v1/app/version.html";
    public static final String GUIDE_PAGER = "v1/app/guide.html";

    // 动景相册
    public static final String PANAROMA_GROUP_LIST = "v1/pano/user-index.html";
    public static final String DEL_PANAROMA_GROUP = "v1/pano/del.html";
    public static final String GET_PANAROMA_TYPE = "v1/pano-type/index.html";
    public static final String EDIT_PANAROMA_GROUP_MODIFY = "v1/pano/update.html";
    public static final String EDIT_PANAROMA_GROUP_UPDATA = "v1/pano/do-pub-update.html";
    public static final String EDIT_PANAROMA_GROUP = "v1/pano/do-pub.html";
    public static final String UPLOAD_PHOTO = "v1/pano/do-upload.html";
    public static final String VERIFY_IN_CLOUD = "v1/pano-material/in-cloud.html";
    public static final String GET_ONLINE_FOLDER = "v1/atlas/index.html";
    public static final String GET_ONLINE_FOLDER_PHOTOS = "v1/pano-material/index.html";
    public static final String CREAT_ONLINE_FOLDER = "v1/atlas/create.html";
    public static final String DEL_ONLINE_FOLDER = "v1/atlas/del-atlas.html";
    public static final String MODIFY_ONLIE_FOLDER = "v1/atlas/update.html";
    public static final String MODIFY_ONLINE_PHOTO_NAME = "v1/pano-material/update.html";
    public static final String MOVE_ONLINE_PHOTO_PATH = "v1/pano-material/move-atlas.html";
    public static final String DEL_SERI_PHOTO = "v1/pano-material/set-status.html";
    public static final String GET_SECRET = "v1/oss/secret.html";
    public static final String LOACL_SHARE = "v1/pano-material/share.html";

    // 发现、搜索、用户主页
    public static final String DISCOVERY_URL = "v1/discovery/index.html";
    public static final String USER_HOME_PAGE = "v1/member/home.html";
    public static final String ADD_FOLLOW = "v1/follow/add.html";
    public static final String DEL_FOLLOW = "v1/follow/del.html";
    public static final String SEARCH_USER = "v1/search/user.html";
    public static final String SEARCH_PANORAMA = "v1/search/pano.html";
    public static final String SEARCH_USER_HISTORY = "v1/search/user-history.html";
    public static final String SEARCH_PANORAMA_HISTORY = "v1/search/pano-history.html";

    // 我的
    public static final String MY_COLLECTION = "v1/collection/index.html";
    public static final String DEL_MY_COLLECTION = "v1/collection/del.html";
    public static final String MY_COMMENT = "v1/comment/index.html";
    public static final String DEL_COMMENT = "v1/comment/del.html";
    public static final String MY_FANS = "v1/follow/fans.html";
    public static final String MY_FOLLOW_LIST = "v1/follow/index.html";
    public static final String MY_SCORE = "v1/integral/index.html";
    public static final String MY_USER_INFO = "v1/member/index.html";
    public static final String USER_INFO = "v1/member/info.html";
    public static final String UPDATE_USER_INFO = "v1/member/update.html";
    public static final String UPLOAD_HEAD_PORTRAIT = "v1/member/upload-photo.html";
    public static final String GET_BIND_INFO = "v1/member/bind-info.html";
    public static final String BING_THIRD_INFO = "v1/member/bind-third.html";
    public static final String UNBING_THIRD_INFO = "v1/member/unbind-third.html";
    public static final String REWARD_RECORD = "v1/wallet/reward.html";
    public static final String DRAW_MONEY_RECORD = "v1/wallet/withdraw.html";
    public static final String VERIIDENTITY = "v1/wallet/identity.html";

    // 拍摄合成
    public static final String CAMERA_TEMPLATE = "v1/camera/template.html";
    public static final String PANORAMA_MATERIAL = "v1/camera/material.html";
    public static final String PANORAMA_SYNTHETIC = "v1/camera/synthetic.html";
    public static final String QUERY_PROCCESS = "v1/camera/process.html";
}
