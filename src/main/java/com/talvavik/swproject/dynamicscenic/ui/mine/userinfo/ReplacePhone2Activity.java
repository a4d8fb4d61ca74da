/*
 * Second step of changing the account phone number: it takes the new number from the previous
 * screen, sends a verification code to it straight away, and submits the typed code to change the
 * binding. A successful change also writes the new number into the user info stored in shared
 * preferences. The send-code button's 60-second countdown starts only when the server accepts a
 * send request.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.login.bean.ResultLogin;
import com.talvavik.swproject.dynamicscenic.ui.login.bean.ResultToken;
import com.talvavik.swproject.dynamicscenic.utils.RegexTool;
import com.talvavik.swproject.dynamicscenic.utils.TimeCountUtil;

import java.util.HashMap;

public class ReplacePhone2Activity extends BaseActivity {
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.send_code_tv)
    Button mSendCodeTv;
    @BindView(R.id.phone_edt)
    EditText mPhoneEdt;
    @BindView(R.id.subject_btn)
    Button mSubjectBtn;
    /**
     * The new number from the "update_phone" extra; sendCode and completeSubject both depend on
     * it.
     */
    private String mPhone;
    private TimeCountUtil mTimeCountUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_replace_phone2;
    }

    @Override
    protected void initView() {
        setTitle("更换手机号码");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without a bundle, no number is shown and no code is sent.
        Bundle bundle = getIntent().getBundleExtra("intentData");
        if (bundle != null) {
            mPhone = bundle.getString("update_phone");
            // Characters 3 to 6 are masked, so 13812345678 becomes 138****5678; replaceAll treats
            // those four digits as a pattern and replaces every place they occur in the number.
            String temp = mPhone.substring(3, 7);
            String mPhone1 = mPhone.replaceAll(temp, "****");
            mPhoneTv.setText("已经向新绑定的手机 " + mPhone1 + " 发送验证码");
            sendCode();
        }
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.subject_btn, R.id.send_code_tv})
    public void onClick(View view) {
        // The code is read for both buttons, though only the submit branch uses it.
        String mCode = getStringByUI(mPhoneEdt);
        switch (view.getId()) {
            case R.id.subject_btn:
                completeSubject(mCode);
                break;
            case R.id.send_code_tv:
                sendCode();
                break;
        }
    }

    /**
     * Posts new_mobile, code and token to the mobile-update endpoint; only status "1" gives any
     * feedback, a toast plus the saved-profile update.
     */
    private void completeSubject(String code) {
        String accessToken = App.getInstance().sharedPreferencesFactory.getToken();
        HashMap<String, String> map = new HashMap<>();
        map.put("new_mobile", mPhone);
        map.put("code", code);
        map.put("token", accessToken);
        HttpUtils.<ResultToken>post_default(this, HttpConstant.BASE_LOGIN_URL + HttpConstant.UPDATE_MOBILE, map, ResultToken.class, new HttpUtils.MyCallBack<ResultToken>() {
            @Override
            public void onSuccess(ResultToken bean) {
                if (bean.getStatus().equals("1")) {
                    doToast("更换成功");
                    // 保存的用户信息里的手机号随之更新（账号安全、更换手机号页显示它）
                    ResultLogin userInfo = App.getInstance().sharedPreferencesFactory.getUserInfo();
                    userInfo.getData().setMobile(mPhone);
                    App.getInstance().sharedPreferencesFactory.saveUserInfo(userInfo);
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    private void sendCode() {
        // The number format is checked again before any request, so an invalid number only
        // produces a toast.
        if (!RegexTool.regexPhoneNumber(mPhone)) {
            doToast(R.string.phone_error_info);
        } else {
            String accessToken = App.getInstance().sharedPreferencesFactory.getToken();
            HashMap<String, String> map = new HashMap<>();
            map.put("mobile", mPhone);
            map.put("token", accessToken);
            map.put("param", "update_mobile");
            HttpUtils.<ResultToken>post_default(this, HttpConstant.BASE_LOGIN_URL + HttpConstant.VERIFICATION_URL, map, ResultToken.class, new HttpUtils.MyCallBack<ResultToken>() {
                @Override
                public void onSuccess(ResultToken bean) {
                    if (bean.getStatus().equals("1")) {
                        // A new countdown is built for each successful send, running for 60000 ms
                        // in steps of 1000 ms on the send button.
                        mTimeCountUtil = new TimeCountUtil(ReplacePhone2Activity.this, 60000L, 1000L, mSendCodeTv);
                        mTimeCountUtil.start();
                    }
                    // The server's message is shown whether or not the send succeeded.
                    doToast(bean.getMsg());
                }

                @Override
                public void onError(Exception e) {

                }
            });
        }
    }
}
