/*
 * Lets the user edit their nickname. initData prefills the edit text with the current name, and
 * saving posts the text to the user-info endpoint. On success it also writes the new name into the
 * user info cached through sharedPreferencesFactory, then returns the name to MyInfoActivity. An
 * empty name is refused locally, before the network check. The back button asks for confirmation
 * before finishing.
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
import com.talvavik.swproject.dynamicscenic.ui.login.bean.ResultLogin;
import com.talvavik.swproject.dynamicscenic.utils.LogUtils;
import com.talvavik.swproject.dynamicscenic.utils.Tools;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 修改昵称
 */

public class ModifyNameActivity extends BaseActivity {
    //intent接收key
    public static final String MODIFY_NICE_NAME_KEY = "nice_name_key";
    //修改后昵称接收值
    public static final int RESULT_MODIFY_NICK_NAME = 10;
    @BindView(R.id.name_edt)
    EditText mNameEdt;
    /**
     * The last parsed server response, kept in a field so that onError can still show its message.
     * It stays null until onSuccess has parsed a response.
     */
    private BaseResult mResponseBase;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_name;
    }

    @Override
    protected void initView() {
        setTitle("修改昵称");
        showRightText("保存");
        setRightTextColor("#5ab1e6");
        showLeftImg(R.drawable.icon_setting_back);
        setleftImgOnClickListenner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("确定取消吗？", "确定退出吗？", "确定", "取消", new DialogInterface.OnClickListener() {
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
        // 获取传过来的昵称
        String nickName = getIntent().getBundleExtra("intentData").getString(MODIFY_NICE_NAME_KEY);
        // The nickname must be present in the bundle, because a null value would make length()
        // below throw NullPointerException. Moving the cursor to the end lets the user append or
        // delete straight away.
        mNameEdt.setText(nickName);
        mNameEdt.setSelection(nickName.length());

    }

    @Override
    protected void loadData() {

    }

    private void submitData() {
        final String nickName = getStringByUI(mNameEdt);
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        // Without a stored token the save does nothing and shows nothing.
        if (token != null) {
            if (TextUtils.isEmpty(nickName)) {
                doToast("昵称不能为空");
            } else {
                if (!Tools.isConnectNet(this)) {
                    doToast(R.string.not_net_work);
                } else {
                    OkGo.post(HttpConstant.BASE_URL + HttpConstant.UPDATE_USER_INFO)
                            .tag(this)
                            .params("token", token)
                            .params("nick_name", nickName)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    LogUtils.i(s);
                                    // Null and empty response bodies are both ignored.
                                    if (!TextUtils.isEmpty(s)) {
                                        mResponseBase = JSON.parseObject(s, BaseResult.class);
                                        // Comparing from the literal means a missing status does
                                        // not throw. Statuses other than "1" show nothing in this
                                        // branch.
                                        if ("1".equals(mResponseBase.getStatus())) {
                                            doToast(R.string.modify_small_name);
                                            // Updating the cached user info keeps any screen that
                                            // reads it in step with the server. The edited copy is
                                            // saved back before leaving.
                                            ResultLogin userInfo = App.getInstance().sharedPreferencesFactory.getUserInfo();
                                            userInfo.getData().setNick_name(nickName);
                                            App.getInstance().sharedPreferencesFactory.saveUserInfo(userInfo);
                                            Bundle bundle = new Bundle();
                                            bundle.putString(MODIFY_NICE_NAME_KEY, nickName);
                                            backForResult(MyInfoActivity.class, bundle, RESULT_MODIFY_NICK_NAME);
                                        }

                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    // Shows the message of the most recently parsed response,
                                    // which may come from an earlier request. If no response has
                                    // been parsed yet, the error passes without a message.
                                    if (mResponseBase != null) {
                                        doToast(mResponseBase.getMsg());
                                    }
                                }
                            });
                }
            }
        }
    }

}
