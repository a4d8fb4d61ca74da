/*
 * Changes the account password. The user enters the old password, a new one and its confirmation;
 * saving validates them, hashes all three with MD5 and posts them to the password endpoint on the
 * login base URL. On success it shows a toast and closes without returning a result. The three
 * string fields are scratch space for one submit: they are filled from the inputs and then
 * replaced with their hashes. The back button asks for confirmation before finishing.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.userinfo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.utils.LogUtils;
import com.talvavik.swproject.dynamicscenic.utils.Md5Util;
import com.talvavik.swproject.dynamicscenic.utils.Tools;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 修改密码
 */

public class ModifyPasswordActivity extends BaseActivity {

    @BindView(R.id.old_pwd_edt)
    EditText mOldPwdEdt;
    @BindView(R.id.nice_pwd_edt)
    EditText mNicePwdEdt;
    @BindView(R.id.nice_pwd_confirm_edt)
    EditText mNicePwdConfirmEdt;
    /**
     * These fields are reloaded from the edit texts at the start of each submit, so hashes left
     * here by a previous attempt are never hashed a second time.
     */
    private String mOldPwd;
    private String mNicePwd;
    private String mNicePwdConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initView() {
        setTitle("修改密码");
        showRightText("完成");
        showLeftImg(R.drawable.icon_setting_back);
        setleftImgOnClickListenner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("确定退出吗？", "", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
            }
        });
        setRightTextOnClickListenner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    private void submitData() {
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        // Without a stored token the inputs are not read and nothing is shown.
        if (token != null) {
            mOldPwd = getStringByUI(mOldPwdEdt);
            mNicePwd = getStringByUI(mNicePwdEdt);
            mNicePwdConfirm = getStringByUI(mNicePwdConfirmEdt);
            // Checks run in order and stop at the first failure: empty old password, empty new
            // password, then a confirmation mismatch. An empty confirmation with a non-empty new
            // password counts as a mismatch.
            if (TextUtils.isEmpty(mOldPwd)) {
                doToast(R.string.password_not_null);
            } else if (TextUtils.isEmpty(mNicePwd)) {
                doToast(R.string.nice_password_not_null);
            } else if (!mNicePwd.equals(mNicePwdConfirm)) {
                doToast(R.string.in_put_pwd_not);
            } else {
                // Hashing happens before the network check, so the fields hold only hashes even
                // when no request is sent.
                mOldPwd = Md5Util.getMd5(mOldPwd);
                mNicePwd = Md5Util.getMd5(mNicePwd);
                mNicePwdConfirm = Md5Util.getMd5(mNicePwdConfirm);
                if (!Tools.isConnectNet(this)) {
                    doToast(R.string.not_net_work);
                } else {
                    // All three hashes are sent, including the confirmation.
                    OkGo.post(HttpConstant.BASE_LOGIN_URL + HttpConstant.MODITY_PASSWORD)
                            .tag(this)
                            .params("token", token)
                            .params("last_pwd", mOldPwd)
                            .params("new_pwd", mNicePwd)
                            .params("renew_pwd", mNicePwdConfirm)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    LogUtils.i(s);
                                    if (s != null) {
                                        BaseResult responseBase = JSON.parseObject(s, BaseResult.class);
                                        // Status "1" means success. Other statuses show the server
                                        // message and leave the inputs in place for another
                                        // attempt.
                                        if (responseBase.getStatus().equals("1")) {
                                            doToast(R.string.modify_small_name);
                                            finish();
                                        } else {
                                            doToast(responseBase.getMsg());
                                        }
                                    }
                                }
                            });
                }
            }
        }
    }
}
