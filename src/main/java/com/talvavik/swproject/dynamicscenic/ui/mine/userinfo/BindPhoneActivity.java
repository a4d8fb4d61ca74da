/*
 * Completes a third-party sign-in by attaching a phone number. The starting screen's bundle
 * supplies the pending account id and third-party data, and the user requests a verification code,
 * then submits phone and code. Submitting posts all of this to the complete-info endpoint and
 * saves the returned token. It then exchanges token and uc_id for the full user record, stores it,
 * posts a login_in event and closes the screen. The progress dialog spans both requests and is
 * hidden on every path that ends the chain.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.userinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EventType;
import com.talvavik.swproject.dynamicscenic.ui.login.bean.ResultToken;
import com.talvavik.swproject.dynamicscenic.ui.login.bean.ResultLogin;
import com.talvavik.swproject.dynamicscenic.ui.login.bean.ThirdLoginResultBean;
import com.talvavik.swproject.dynamicscenic.utils.ProgressUtil;
import com.talvavik.swproject.dynamicscenic.utils.RegexTool;
import com.talvavik.swproject.dynamicscenic.utils.TimeCountUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.phone_edt)
    EditText mPhoneEdt;
    @BindView(R.id.verification_code_edt)
    EditText mVerificationCodeEdt;
    @BindView(R.id.send_verification_code_btn)
    Button mSendVerificationCodeBtn;
    @BindView(R.id.subject_btn)
    Button mSubjectBtn;

    /**
     * Countdown tied to the send button. It is created only after a code request succeeds and is
     * cancelled in onDestroy.
     */
    private TimeCountUtil mTimeCountUtil;
    /**
     * Values handed over in the "intentData" bundle. They stay null when the bundle is absent and
     * are sent unchanged on submit.
     */
    private String uc_id;
    private String third_type_id;
    private String thirdType;
    private String userInfo;
    private boolean isLoginBack;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        setTitle("完善账号");

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The keys read here must match those the starting screen writes. A missing key gives
        // null, or false for isLoginBack.
        Bundle intentData = getIntent().getBundleExtra("intentData");


        if (intentData != null) {

            uc_id = (String) intentData.get("uc_id");

            third_type_id = (String) intentData.get("third_type_id");

            thirdType = (String) intentData.get("thirdType");

            userInfo = (String) intentData.get("userInfo");

            isLoginBack = intentData.getBoolean("isLoginBack");
        }

    }

    @Override
    protected void loadData() {

    }


    @OnClick({R.id.send_verification_code_btn, R.id.subject_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_verification_code_btn:
                getCode();
                break;
            case R.id.subject_btn:
                submit();
                break;
        }

    }

    private void getCode() {
        // A null text becomes "", so the phone check always gets a string, and no request is sent
        // unless the check passes.
        String phone = mPhoneEdt.getText() == null ? "" : mPhoneEdt.getText().toString();
        if (!RegexTool.regexPhoneNumber(phone)) {
            doToast(R.string.phone_error_info);
        } else {
            HashMap<String, String> childrens = new HashMap<>();
            childrens.put("mobile", phone);
            childrens.put("param", "register");
            HttpUtils.post_default(this, HttpConstant.BASE_LOGIN_URL + HttpConstant.VERIFICATION_URL, childrens, ThirdLoginResultBean.class, new HttpUtils.MyCallBack<ThirdLoginResultBean>() {
                @Override
                public void onSuccess(ThirdLoginResultBean bean) {
                    String msg = bean.getMsg();
                    // The status here is read as an int, unlike the string status of the other
                    // responses in this file.
                    int status = bean.getStatus();
                    if (status == 1) {
                        // Created and started only on status 1, with 60000, 1000 and the send
                        // button. A failed request only shows the server's message, and a second
                        // success replaces the reference.
                        mTimeCountUtil = new TimeCountUtil(BindPhoneActivity.this, 60000, 1000, mSendVerificationCodeBtn);
                        mTimeCountUtil.start();
                    }
                    doToast(msg);
                }

                @Override
                public void onError(Exception ex) {

                }
            });
        }


    }


    /**
     * A bad phone is reported before an empty code. No request or progress dialog starts until
     * both checks pass.
     */
    private void submit() {
        String code = mVerificationCodeEdt.getText() == null ? "" : mVerificationCodeEdt.getText().toString();
        String phone = mPhoneEdt.getText() == null ? "" : mPhoneEdt.getText().toString();
        if (!RegexTool.regexPhoneNumber(phone)) {
            doToast(R.string.phone_error_info);
        } else {
            if (TextUtils.isEmpty(code)) {
                doToast(R.string.verification_error_info);
            } else {
                HashMap<String, Object> childrens = new HashMap<>();
                childrens.put("uc_id", uc_id);
                childrens.put("mobile", phone);
                childrens.put("code", code);
                childrens.put("thirdTypeId", third_type_id);
                childrens.put("thirdType", thirdType);
                childrens.put("userInfo", userInfo);

                // Shown here and left up on success, so it also covers the request in
                // getTokenFromservice.
                ProgressUtil.show(BindPhoneActivity.this, R.string.loading);

                HttpUtils.postNp(this, HttpConstant.BASE_LOGIN_URL + HttpConstant.PREFECT_INFO, childrens, ResultToken.class, new HttpUtils.MyCallBack<ResultToken>() {
                    @Override
                    public void onSuccess(ResultToken bean) {
                        if (bean.getStatus().equals("1")) {
                            // The token is saved before the second request, which reads it from
                            // this response rather than from storage.
                            App.getInstance().sharedPreferencesFactory.saveToken(bean.getData().getToken());
                            getTokenFromservice(bean);
                        } else {
                            ProgressUtil.hide();
                            doToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        ProgressUtil.hide();
                    }
                });


            }
        }

    }


    /**
     * Second step: posts the new token and uc_id to the login endpoint. On status "1" it stores
     * the user record and login flag, posts login_in on the EventBus and finishes the screen. The
     * dialog is hidden first on every outcome, and the message is shown either way.
     */
    private void getTokenFromservice(ResultToken temp) {
        ResultToken.DataBean data = temp.getData();
        HashMap<String, Object> childrens = new HashMap<>();

        childrens.put("token", data.getToken());
        childrens.put("uc_id", data.getUc_id());

        HttpUtils.postNp(this, HttpConstant.BASE_URL + HttpConstant.LOGIN_URL2, childrens, ResultLogin.class, new HttpUtils.MyCallBack<ResultLogin>() {
            @Override
            public void onSuccess(ResultLogin bean) {

                ProgressUtil.hide();
                final String message = bean.getMsg();
                if (bean.getStatus().equals("1")) {
                    App.getInstance().sharedPreferencesFactory.saveUserInfo(bean);
                    App.getInstance().sharedPreferencesFactory.saveIsLogin(true);
                    EventBus.getDefault().post(new EventType("login_in", null));
                    finish();
                }
                doToast(message);
            }

            @Override
            public void onError(Exception ex) {
                ProgressUtil.hide();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null if no code request ever succeeded, so the countdown is cancelled only
        // when one was started.
        if (mTimeCountUtil != null) {
            mTimeCountUtil.cancel();
        }
    }
}
