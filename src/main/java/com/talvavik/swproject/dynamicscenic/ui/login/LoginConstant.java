/*
 * Declares the contracts of the login screen's three layers as nested interfaces. LoginView is
 * what the screen exposes. Action holds the user actions the presenter handles. Model holds the
 * network operations, each of which reports back through one of the listener interfaces.
 */
package com.talvavik.swproject.dynamicscenic.ui.login;

import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;

/**
 * LoginPresenter implements Action, and LoginModel implements Model.
 */
public interface LoginConstant {

    //登录View的接口
    interface LoginView {
        /**
         * Getters that let a presenter read the form fields directly.
         */
        String getUserName();

        String getUserPwd();

        String getSendCode();

        void showPhoneErrorToast();

        void showPwdNullErrorToast();

        void showPwdLengthErrorToast();

        void showCodeNotNullToast();

        void goToMain();

        void showLoginSuccessToast();

        void showLoginFailToast(String msg);

        void showLoginLayout();

        void showRegisterLayout();

        void showRegisterSuccessToast();

        void showRegisterFailToast(String msg);

        void showProgress();

        void hideProgress();

        /**
         * Starts the send-code countdown; LoginPresenter calls it only after the server accepts
         * the send request.
         */
        void startTime();

    }

    //Presenter完成的动作
    interface Action {
        void loginClick(BaseActivity activity, String userName, String pwd);

        void registerClick(BaseActivity activity, String userName, String pwd, String code);

        void sendCodeClick(BaseActivity activity, String userName);

        void selectLoginLayout();

        void selectRegisterLayout();

        /**
         * thirdType is the server's key for the login type, and name is the ShareSDK platform name
         * passed to the model.
         */
        void thirdLoginAction(BaseActivity baseActivity, String thirdType, String name);

        void forgetPwd();
    }

    //Model层执行的动作
    interface Model {
        //用户登录
        void login(BaseActivity activity, String userName, String pwd, OnLoginFinishListener loginListener);

        //用户注册
        void register(BaseActivity activity, String userName, String pwd, String code, OnRegisterFinishListener registerListener);

        //发送验证码
        void sendCode(BaseActivity activity, String userName, OnSendFinishListener onSendFinishListener);

        /**
         * Reports through the same OnLoginFinishListener as password login, so the presenter
         * treats both kinds of success alike.
         */
        void thirdLogin(BaseActivity baseActivity, String thirdType, String name, OnLoginFinishListener listener);

        /**
         * Success and failure each carry the server's message text.
         */
        interface OnLoginFinishListener {
            void loginSuccess(String msg);

            void loginFail(String msg);
        }

        interface OnRegisterFinishListener {
            void registerSuccess(String msg);

            void registerFail(String msg);
        }

        interface OnSendFinishListener {
            void sendSuccess(String msg);

            void sendFail(String msg);
        }
    }
}
