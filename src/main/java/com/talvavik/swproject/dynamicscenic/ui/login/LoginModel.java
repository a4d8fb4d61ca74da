/*
 * Does the network and ShareSDK work behind the login screen and reports results through the
 * listener passed into each call. Password login uses two requests. The login URL returns a token
 * and uc_id, the token is saved to shared preferences, and then getUserLoginInfo fetches the
 * profile, saves it and calls loginSuccess. Third-party login first runs the platform flow,
 * converts its exported data into a ThirdLoginSubmitBean JSON string and posts it. The server then
 * either logs the user in through the same profile fetch or asks to bind a phone. Register and
 * send code are single requests. In each response handled here, status "1" means success.
 */
package com.talvavik.swproject.dynamicscenic.ui.login;

import android.os.Bundle;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.login.bean.QQInfoBean;
import com.talvavik.swproject.dynamicscenic.ui.login.bean.ResultLogin;
import com.talvavik.swproject.dynamicscenic.ui.login.bean.ResultToken;
import com.talvavik.swproject.dynamicscenic.ui.login.bean.ThirdLoginSubmitBean;
import com.talvavik.swproject.dynamicscenic.ui.login.bean.WeiXinInfoBean;
import com.talvavik.swproject.dynamicscenic.ui.mine.userinfo.BindPhoneActivity;
import com.talvavik.swproject.dynamicscenic.utils.ProgressUtil;

import java.util.HashMap;

public class LoginModel implements LoginConstant.Model {
    private LoginConstant.Action mAction;

    public LoginModel(LoginPresenter presenter) {
        mAction = presenter;
    }

    @Override
    public void login(final BaseActivity activity, String userName, String pwd, final OnLoginFinishListener loginListener) {
        // pwd arrives here already hashed by LoginPresenter.
        HashMap<String, Object> map = new HashMap<>();
        map.put("username", userName);
        map.put("password", pwd);
        // This dialog stays open when login succeeds. getUserLoginInfo hides it when the second
        // request finishes, so one dialog covers both requests.
        ProgressUtil.show(activity.getActivity(), R.string.loading);
        HttpUtils.postNp(activity, HttpConstant.BASE_LOGIN_URL + HttpConstant.LOGIN_URL, map,
                ResultToken.class, new HttpUtils.MyCallBack<ResultToken>() {

                    @Override
                    public void onSuccess(ResultToken bean) {
                        if (bean.getStatus().equals("1")) {
                            // The token is saved before the profile fetch starts, and it is passed
                            // along with uc_id as that request's parameters.
                            String token = bean.getData().getToken();
                            String uc_id = bean.getData().getUc_id();
                            App.getInstance().sharedPreferencesFactory.saveToken(token);
                            getUserLoginInfo(activity, token, uc_id, loginListener);
                        } else {
                            ProgressUtil.hide();
                            String message = bean.getMsg();
                            loginListener.loginFail(message);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ProgressUtil.hide();
                    }
                });
    }

    /**
     * This is the shared second step of password login and of third-party login with status "1".
     * Each of its callbacks hides the progress dialog.
     */
    private void getUserLoginInfo(BaseActivity activity, String token, String id, final OnLoginFinishListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("uc_id", id);
        HttpUtils.postNp(activity, HttpConstant.BASE_URL + HttpConstant.LOGIN_URL2, map,
                ResultLogin.class, new HttpUtils.MyCallBack<ResultLogin>() {

                    @Override
                    public void onSuccess(ResultLogin bean) {
                        ProgressUtil.hide();
                        String message = bean.getMsg();
                        if (bean.getStatus().equals("1")) {
                            // The profile and the logged-in flag are saved before loginSuccess is
                            // called, so they are already stored when the presenter moves on to
                            // the main screen.
                            App.getInstance().sharedPreferencesFactory.saveUserInfo(bean);
                            App.getInstance().sharedPreferencesFactory.saveIsLogin(true);
                            listener.loginSuccess(message);
                        } else {
                            listener.loginFail(message);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ProgressUtil.hide();
                    }
                });
    }

    @Override
    public void register(BaseActivity activity, String userName, String pwd, String code, final OnRegisterFinishListener registerListener) {
        // Register and sendCode post String maps through post_default and show no progress dialog
        // here. The login requests post Object maps through postNp.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", userName);
        map.put("password", pwd);
        map.put("code", code);
        HttpUtils.post_default(activity, HttpConstant.BASE_LOGIN_URL + HttpConstant.REGISTER_URL, map,
                ResultToken.class, new HttpUtils.MyCallBack<ResultToken>() {


                    @Override
                    public void onSuccess(ResultToken bean) {
                        String message = bean.getMsg();
                        if (bean.getStatus().equals("1")) {
                            registerListener.registerSuccess(message);
                        } else {
                            registerListener.registerFail(message);
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    @Override
    public void sendCode(BaseActivity activity, String userName, final OnSendFinishListener onSendFinishListener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", userName);
        // "register" marks this as a sign-up code, unlike the "reset_psd" sent by
        // ForgetPwdActivity.
        map.put("param", "register");
        HttpUtils.post_default(activity, HttpConstant.BASE_LOGIN_URL + HttpConstant.VERIFICATION_URL, map,
                ResultToken.class, new HttpUtils.MyCallBack<ResultToken>() {


                    @Override
                    public void onSuccess(ResultToken bean) {
                        String message = bean.getMsg();
                        if (bean.getStatus().equals("1")) {
                            onSendFinishListener.sendSuccess(message);
                        } else {
                            onSendFinishListener.sendFail(message);
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    @Override
    public void thirdLogin(final BaseActivity baseActivity, final String thirdType, final String name, final OnLoginFinishListener listener) {

        // The dialog opened here is closed by the listener's error or cancel callback, or later by
        // startThirdLogin or getUserLoginInfo.
        ProgressUtil.show(baseActivity, R.string.loading);
        Platform share = ShareSDK.getPlatform(name);
        share.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable t) {
                // On error or cancel only the dialog is hidden; the login listener is not called.
                t.printStackTrace();
                ProgressUtil.hide();
            }

            @Override
            public void onComplete(Platform
                                           platform, int i, HashMap<String, Object> hashMap) {
                // userInfo stays "" for "weibo", for any other unmatched thirdType, and when
                // parsing gives null. That empty string is still posted to the server.
                String userInfo = "";
                // Exports the platform's stored data as a JSON string, which is then parsed into
                // the bean for the platform.
                String exportedData = platform.getDb().exportData();
                switch (thirdType) {
                    case "wechat":
                        WeiXinInfoBean weixinInfoBean = JSON.parseObject(exportedData, WeiXinInfoBean.class);
                        if (weixinInfoBean != null) {
                            ThirdLoginSubmitBean bean = new ThirdLoginSubmitBean();
                            bean.setAccess_token(weixinInfoBean.getToken());
                            bean.setAvatar_hd(weixinInfoBean.getIcon());
                            bean.setOpenid(weixinInfoBean.getOpenid());
                            bean.setUsername(weixinInfoBean.getNickname());
                            // The numeric expiry is turned into a string by concatenation, because
                            // the submit bean takes a String.
                            bean.setExpires_in(weixinInfoBean.getExpiresIn() + "");
                            bean.setUnionid(weixinInfoBean.getUnionid());
                            bean.setTalvavik_user_info(userInfo);
                            userInfo = JSON.toJSONString(bean);
                        }
                        break;
                    case "weibo":
                        break;
                    case "qq":
                        QQInfoBean qqInfoBean = JSON.parseObject(exportedData, QQInfoBean.class);
                        if (qqInfoBean != null) {
                            ThirdLoginSubmitBean thirdLoginSubmitBean = new ThirdLoginSubmitBean();
                            thirdLoginSubmitBean.setAccess_token(qqInfoBean.getToken());
                            thirdLoginSubmitBean.setAvatar_hd(qqInfoBean.getIcon());
                            // For QQ the platform user ID is used as openid, and no unionid is
                            // set.
                            thirdLoginSubmitBean.setOpenid(qqInfoBean.getUserID());
                            thirdLoginSubmitBean.setUsername(qqInfoBean.getNickname());
                            thirdLoginSubmitBean.setExpires_in(qqInfoBean.getExpiresIn() + "");
                            userInfo = JSON.toJSONString(thirdLoginSubmitBean);
                        }
                        break;
                }
                final String finalUserInfo = userInfo;
                // startThirdLogin ends in UI work (hiding the dialog, starting an activity), so it
                // is posted to the UI thread instead of running in this listener's thread.
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startThirdLogin(baseActivity, thirdType, name, finalUserInfo, listener);
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ProgressUtil.hide();
            }
        });
        // The stored account is cleared first. Then showUser(null) starts the platform flow, whose
        // outcome arrives in the listener set above.
        share.removeAccount(true);
        share.showUser(null);
    }

    private void startThirdLogin(final BaseActivity baseActivity, final String thirdType, final String name, final String userInfo, final OnLoginFinishListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("thirdType", thirdType);
        map.put("userInfo", userInfo);
        HttpUtils.postNp(baseActivity, HttpConstant.BASE_LOGIN_URL + HttpConstant.THIRD_LOGIN, map,
                ResultToken.class, new HttpUtils.MyCallBack<ResultToken>() {
                    @Override
                    public void onSuccess(ResultToken bean) {
                        String status = bean.getStatus();
                        // Null data is checked before the token is read, so the switch below never
                        // runs with null data; the dialog is hidden and nothing is reported.
                        if (bean.getData() == null) {
                            ProgressUtil.hide();
                            return;
                        }
                        String token = bean.getData().getToken();
                        String uc_id = bean.getData().getUc_id();
                        String third_type_id = bean.getData().getThird_type_id();
                        // "0" only hides the dialog. "1" saves the token and continues like a
                        // password login. "2" opens BindPhoneActivity, passing uc_id,
                        // third_type_id, thirdType and the same userInfo JSON that was just
                        // posted.
                        switch (status) {
                            case "0":
                                ProgressUtil.hide();
                                break;
                            case "1":
                                App.getInstance().sharedPreferencesFactory.saveToken(token);
                                getUserLoginInfo(baseActivity, token, uc_id, listener);
                                break;
                            case "2":
                                ProgressUtil.hide();
                                Bundle bundle = new Bundle();
                                bundle.putString("uc_id", uc_id);
                                bundle.putString("third_type_id", third_type_id);
                                bundle.putString("thirdType", thirdType);
                                bundle.putString("userInfo", userInfo);
                                baseActivity.goToOthersF(BindPhoneActivity.class, bundle);
                                break;
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        ProgressUtil.hide();
                    }
                });
    }
}
