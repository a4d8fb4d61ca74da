/*
 * Asks the server whether a newer app version exists: each request posts the stored login token to
 * the version-check endpoint and parses the reply into VersionBean. The WelcomeActivity overload
 * forwards each successful reply to that activity's onGetVersion, while the general overload hands
 * it to whatever callback the caller supplies. VersionBean carries the server's version number,
 * the old and new download URLs and the description text.
 */
package com.talvavik.swproject.dynamicscenic.ui.updateapk;

import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.utils.slutils.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class VersionCheckUtils {
    /**
     * Only onSuccess is overridden here, so failures go to the onError that MyCallBack already
     * provides.
     */
    public static void checkVersion(final WelcomeActivity activity) {

        int code = AppUtils.getAppVersionCode(activity);
        String version = AppUtils.getAppVersionName(activity);
        checkVersion(activity, new HttpUtils.MyCallBack<VersionBean>() {
                    @Override
                    public void onSuccess(VersionBean result) {
                        String isSuccess = result.getStatus();
                        // The reply is forwarded whatever its status; the activity then decides by
                        // whether data is present.
                        activity.onGetVersion(result);
                    }
                });

    }

    /**
     * The same check from any screen (settings' 检查更新), its reply handed to callBack.
     */
    public static void checkVersion(BaseActivity activity, HttpUtils.MyCallBack<VersionBean> callBack) {
        // The token is the only form parameter sent with the check.
        final Map hasTokenMap = getHasTokenMap();
        HttpUtils.postNp(activity, HttpConstant.BASE_URL + HttpConstant.VERSION_CHECK,
                hasTokenMap, VersionBean.class, callBack);
    }

    private static Map getHasTokenMap() {
        Map<String, String> paramsMap = new HashMap<>();

        // The token is read from shared preferences and put into the map as is, with no check for
        // a missing value.
        String token = App.getInstance().sharedPreferencesFactory.getToken();

        paramsMap.put("token", token);
        return paramsMap;
    }

    /**
     * Reply model for the version check: status comes from BaseResult, and data holds the version
     * details.
     */
    public static class VersionBean extends BaseResult {

        /**
         * data : {"version":"2","old_app_url":"...","new_app_url":"...","description":"1.新功能开发\\n2.优化界面\\n3.修复一些bug"}
         */

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * version is a string, but WelcomeActivity parses it as an integer version code and
         * compares it with the installed code, so a server value of "2" against an installed code
         * of 1 leads to an update.
         */
        public static class DataBean {
            /**
             * version : 2
             * old_app_url : 旧版apk地址
             * new_app_url : 新版apk地址
             * description : 1.新功能开发\n2.优化界面\n3.修复一些bug
             */

            private String version;
            private String old_app_url;
            private String new_app_url;
            /**
             * Holds the change notes, with lines separated by \n as in the sample above.
             */
            private String description;

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getOld_app_url() {
                return old_app_url;
            }

            public void setOld_app_url(String old_app_url) {
                this.old_app_url = old_app_url;
            }

            public String getNew_app_url() {
                return new_app_url;
            }

            public void setNew_app_url(String new_app_url) {
                this.new_app_url = new_app_url;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }
    }

}
