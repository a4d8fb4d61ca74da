/*
 * Links the login/register view to LoginModel. It checks the input, hashes passwords with MD5,
 * calls the model, and turns the results into toasts, navigation or layout changes. Each check
 * helper shows its own error toast and returns false, and the && chains stop at the first failed
 * check. A successful login, by password or third party, posts an EventBus EventType "login_in"
 * before going to the main screen.
 */
package com.talvavik.swproject.dynamicscenic.ui.login;

import android.text.TextUtils;

import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EventType;
import com.talvavik.swproject.dynamicscenic.utils.Md5Util;
import com.talvavik.swproject.dynamicscenic.utils.RegexTool;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter implements LoginConstant.Action {

    private LoginConstant.LoginView mView;
    private LoginConstant.Model mModel;
    /**
     * This is the same object as mView, cast to LoginRegisterActivity so the presenter can call
     * doToast, which LoginView does not declare.
     */
    private LoginRegisterActivity mActivity;

    public LoginPresenter(LoginConstant.LoginView loginView) {
        mView = loginView;
        // The view passed in must be a LoginRegisterActivity; any other LoginView throws a
        // ClassCastException here.
        mActivity = (LoginRegisterActivity) mView;
        // The model keeps this presenter as its Action.
        mModel = new LoginModel(this);
    }

    @Override
    public void selectLoginLayout() {
        if (mView != null)
            mView.showLoginLayout();
    }

    @Override
    public void selectRegisterLayout() {
        if (mView != null)
            mView.showRegisterLayout();
    }

    @Override
    public void forgetPwd() {

    }

    @Override
    public void loginClick(BaseActivity activity, String userName, String pwd) {
        // Checks run in this order: phone number, empty password, password length. Only the first
        // failure's toast appears.
        if (checkPhone(userName)
                && checkPwdNotNull(pwd)
                && checkPwdLength(pwd)) {
            // The password is hashed only after the checks, so the length rule applies to what the
            // user typed, not to the hash.
            pwd = Md5Util.getMd5(pwd);
            mModel.login(activity, userName, pwd, new LoginConstant.Model.OnLoginFinishListener() {
                @Override
                public void loginSuccess(String msg) {
                    // The event is posted before the mView check, so subscribers hear about the
                    // login even without a view.
                    EventBus.getDefault().post(new EventType("login_in", null));
                    if (mView != null) {
                        mActivity.doToast(msg);
                        mView.goToMain();
                    }
                }

                @Override
                public void loginFail(String msg) {
                    if (mView != null)
                        mActivity.doToast(msg);
                }
            });
        }
    }

    @Override
    public void registerClick(BaseActivity activity, String userName, String pwd, String code) {
        //检测手机号码，密码不为空；
        if (checkPhone(userName)
                && checkPwdNotNull(pwd)
                && checkPwdLength(pwd)
                && checkCodeNotNull(code)) {
            pwd = Md5Util.getMd5(pwd);
            mModel.register(activity, userName, pwd, code, new LoginConstant.Model.OnRegisterFinishListener() {
                @Override
                public void registerSuccess(String msg) {
                    if (mView != null) {
                        mActivity.doToast(msg);
                        // After registering, the view switches to the login layout, where the user
                        // logs in with the new account.
                        mView.showLoginLayout();
                    }
                }

                @Override
                public void registerFail(String msg) {
                    if (mView != null)
                        mActivity.doToast(msg);
                }
            });
        }
    }

    @Override
    public void sendCodeClick(BaseActivity activity, String userName) {
        if (checkPhone(userName)) {
            mModel.sendCode(activity, userName, new LoginConstant.Model.OnSendFinishListener() {
                @Override
                public void sendSuccess(String msg) {
                    if (mView != null) {
                        mActivity.doToast(msg);
                        // The countdown starts only after the server accepts the send request.
                        mView.startTime();
                    }
                }

                @Override
                public void sendFail(String msg) {
                    if (mView != null)
                        mActivity.doToast(msg);
                }
            });
        }
    }

    @Override
    public void thirdLoginAction(BaseActivity baseActivity, String thirdType, String name) {
        // No input checks run here; the model runs the whole platform flow.
        mModel.thirdLogin(baseActivity, thirdType, name, new LoginConstant.Model.OnLoginFinishListener() {
            @Override
            public void loginSuccess(String msg) {
                EventBus.getDefault().post(new EventType("login_in", null));
                if (mView != null) {
                    mActivity.doToast(msg);
                    mView.goToMain();
                }
            }

            @Override
            public void loginFail(String msg) {
                if (mView != null)
                    mActivity.doToast(msg);
            }
        });
    }

    /**
     * 判断手机号码
     */
    private boolean checkPhone(String userName) {
        if (!RegexTool.regexPhoneNumber(userName) && mView != null) {
            mView.showPhoneErrorToast();
            return false;
        }
        return true;
    }

    /**
     * 判断密码是否为空
     */
    private boolean checkPwdNotNull(String pwd) {
        if (TextUtils.isEmpty(pwd) && mView != null) {
            mView.showPwdNullErrorToast();
            return false;
        }
        return true;
    }

    /**
     * 判断验证码是否为空
     */
    private boolean checkCodeNotNull(String code) {
        if (TextUtils.isEmpty(code) && mView != null) {
            mView.showCodeNotNullToast();
            return false;
        }
        return true;
    }

    /**
     * 判断密码长度不少于6位
     */
    private boolean checkPwdLength(String pwd) {
        // Six characters is the minimum: "12345" fails and shows the length toast, while "123456"
        // passes.
        if (pwd.length() < 6 && mView != null) {
            mView.showPwdLengthErrorToast();
            return false;
        }
        return true;
    }
}
