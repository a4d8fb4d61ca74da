/*
 * Handles the two-step reset of a forgotten password. First, sentVerificationCode checks the phone
 * number and asks the server to send a reset code. When the server replies with status "1", it
 * starts a 60-second countdown on the code button. Then modifyComplete sends that phone number,
 * the typed code and the MD5 hash of the new password, and closes the screen when the server
 * replies with status "1". Butter Knife binds the views and sends the three button taps through
 * onClick. Both requests show a progress dialog that every callback hides, and any status other
 * than "1" shows the server's message in a toast.
 */
package com.talvavik.swproject.dynamicscenic.ui.login;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.utils.LogUtils;
import com.talvavik.swproject.dynamicscenic.utils.Md5Util;
import com.talvavik.swproject.dynamicscenic.utils.ProgressUtil;
import com.talvavik.swproject.dynamicscenic.utils.RegexTool;
import com.talvavik.swproject.dynamicscenic.utils.TimeCountUtil;

import okhttp3.Call;
import okhttp3.Response;

public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.phone_find_pwd_edt)
    EditText mPhoneFindPwdEdt;
    @BindView(R.id.code_find_pwd_edt)
    EditText mCodeFindPwdEdt;
    @BindView(R.id.password_find_pwd_edt)
    EditText mPasswordFindPwdEdt;
    @BindView(R.id.code_find_pwd_btn)
    Button mCodeFindPwdBtn;
    @BindView(R.id.img_show_pwd_register)
    ImageView mImgShowPwdRegister;
    @BindView(R.id.ok_find_pwd_btn)
    Button mOkFindPwdBtn;
    /**
     * True while the password field shows plain text; showOrHideRegisterPwd flips it after
     * changing the icon and the input type.
     */
    private boolean isShowPwd = false;
    /**
     * A new countdown is built on each valid send tap: 60000 ms in total, ticking every 1000 ms,
     * attached to the code button.
     */
    private TimeCountUtil mTimeCountUtil;
    /**
     * Holds the phone number as it was when a code was last requested. The reset request sends
     * this value, not the field's current text, so it stays null until a valid send tap has
     * happened.
     */
    private String mPhone;
    /**
     * Holds the typed new password at first, then is overwritten with its MD5 hash before the
     * request is built.
     */
    private String mPwd;
    /**
     * The most recently parsed response from either request; the reset request's error handler
     * reads it to choose its toast text.
     */
    private BaseResult responseBase;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {
        setTitle("找回密码");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.code_find_pwd_btn, R.id.img_show_pwd_register, R.id.ok_find_pwd_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code_find_pwd_btn:
                //发送验证码
                sentVerificationCode();
                break;
            case R.id.img_show_pwd_register:
                //显示或隐藏密码
                showOrHideRegisterPwd();
                break;
            case R.id.ok_find_pwd_btn:
                //完成
                modifyComplete();
                break;
            default:
                break;
        }
    }

    /**
     * 显示或隐藏密码
     */
    private void showOrHideRegisterPwd() {
        // Example: on the first tap isShowPwd is false, so the field switches to visible text with
        // the show icon; the second tap restores the password input type and the hide icon.
        if (!isShowPwd) {
            mImgShowPwdRegister.setImageResource(R.drawable.icon_show_psd);
            mPasswordFindPwdEdt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            mImgShowPwdRegister.setImageResource(R.drawable.icon_hide_psd);
            mPasswordFindPwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        isShowPwd = !isShowPwd;
    }

    /**
     * 完成
     */
    private void modifyComplete() {
        String code = getStringByUI(mCodeFindPwdEdt);
        mPwd = getStringByUI(mPasswordFindPwdEdt);
        // The empty code is reported before the empty password, so one tap shows at most one
        // toast.
        if (TextUtils.isEmpty(code)) {
            doToast(R.string.verification_error_info);
        } else if (TextUtils.isEmpty(mPwd)) {
            doToast(R.string.password_error_info);
        } else {
            // Only the MD5 hash of the new password goes to the server, in the "pwd" parameter.
            mPwd = Md5Util.getMd5(mPwd);
            ProgressUtil.show(this, R.string.loading);
            OkGo.post(HttpConstant.BASE_LOGIN_URL + HttpConstant.FIND_PASSWORD).tag(this)
                    .params("mobile", mPhone)
                    .params("code", code)
                    .params("pwd", mPwd)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            LogUtils.i(s);
                            ProgressUtil.hide();
                            responseBase = JSON.parseObject(s, BaseResult.class);
                            // Status "1" means the reset worked; finish() closes this screen. Any
                            // other status keeps the screen open and shows the server's message.
                            if (responseBase.getStatus().equals("1")) {
                                finish();
                            } else {
                                doToast(responseBase.getMsg());
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ProgressUtil.hide();
                            // On a network failure it shows the message of the last parsed
                            // response from either request if there is one; otherwise it shows the
                            // fixed connection-error text.
                            doToast(responseBase != null ? responseBase.getMsg() : "服务器连接错误");
                        }
                    });
        }
    }

    /**
     * 发送验证码
     */
    private void sentVerificationCode() {
        // The phone number is stored here because the later reset request reuses it.
        mPhone = getStringByUI(mPhoneFindPwdEdt);
        if (!RegexTool.regexPhoneNumber(mPhone)) {
            doToast(R.string.phone_error_info);
        } else {
            // The countdown is built before the request so the success callback can start it. It
            // starts only when the status is "1", so a rejected or failed request never begins the
            // countdown.
            mTimeCountUtil = new TimeCountUtil(this, 60000, 1000, mCodeFindPwdBtn);
            ProgressUtil.show(this, R.string.loading);
            // "param" = "reset_psd" marks what the code is for; LoginModel.sendCode sends
            // "register" for sign-up codes.
            OkGo.post(HttpConstant.BASE_LOGIN_URL + HttpConstant.VERIFICATION_URL).tag(this)
                    .params("mobile", mPhone)
                    .params("param", "reset_psd")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            LogUtils.i(s);
                            ProgressUtil.hide();
                            responseBase = JSON.parseObject(s, BaseResult.class);
                            if (responseBase.getStatus().equals("1")) {
                                mTimeCountUtil.start();
                            } else {
                                doToast(responseBase.getMsg());
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ProgressUtil.hide();
                            // Unlike the reset handler, this one always shows the fixed
                            // connection-error text.
                            doToast("服务器连接错误");
                        }
                    });
        }
    }
}
