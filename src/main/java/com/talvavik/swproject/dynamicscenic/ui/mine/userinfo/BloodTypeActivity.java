/*
 * Lets the user change their blood type through a four-item wheel picker and posts the choice as a
 * numeric code to the user-info endpoint. The code lives in bloodIndex, which initData seeds from
 * the intent and the picker overwrites, while the text view shows the matching label. submitData
 * sends the code to the server and hands the label back to MyInfoActivity. Codes 1 to 4 stand for
 * A, B, AB and O, and code 0 is shown as unknown. The back button asks for confirmation before
 * finishing.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.userinfo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.utils.LogUtils;
import com.talvavik.swproject.dynamicscenic.utils.Tools;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 修改血型
 */
public class BloodTypeActivity extends BaseActivity {
    // intent接收key
    public static final String MODIFY_BLOODTYPE_KEY = "modify_email_key";
    // 血型修改后接收值
    public static final int RESULT_MODIFY_BLOODTYPE = 60;
    @BindView(R.id.blood_type_tv)
    TextView mBloodTypeTv;
    /**
     * The numeric blood type code sent to the server. It stays 0 until initData or the picker sets
     * it, so saving without either sends 0.
     */
    private int bloodIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_email;
    }

    @Override
    protected void initView() {
        setTitle("修改血型");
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
        // Tapping the label opens the picker again, building a new picker instance on each tap.
        mBloodTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBloodTypePicker();
            }
        });
        // Shows the picker right away when the screen is built.
        setBloodTypePicker();

    }

    private void setBloodTypePicker() {
        OptionPicker picker = new OptionPicker(this, new String[]{"A型", "B型", "AB型", "O型"});
        picker.setOffset(2);
        // The wheel starts on "A型" each time it opens, not on the current choice.
        picker.setSelectedIndex(0);
        picker.setTextSize(16);
        picker.setLineConfig(new WheelView.LineConfig());
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // Picker positions start at 0 while server codes start at 1, hence the +1. For
                // example, choosing "AB型" at index 2 stores code 3, which switchBloodType also
                // maps to "AB型".
                bloodIndex = index + 1;
                mBloodTypeTv.setText(item);
            }
        });
        picker.show();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The stored code arrives as a numeric string under "contellation_key". Integer.valueOf
        // throws NumberFormatException on anything non-numeric.
        String blood_type = getIntent().getBundleExtra("intentData").getString("contellation_key");
        if (!TextUtils.isEmpty(blood_type)) {
            bloodIndex = Integer.valueOf(blood_type);
            switchBloodType(blood_type);
        }
    }

    /**
     * Maps a code string to its label. A code outside "0" to "4" matches no case and leaves the
     * text view unchanged.
     */
    private void switchBloodType(String type) {
        switch (type) {
            case "0":
                mBloodTypeTv.setText("未知");
                break;
            case "1":
                mBloodTypeTv.setText("A型");
                break;
            case "2":
                mBloodTypeTv.setText("B型");
                break;
            case "3":
                mBloodTypeTv.setText("AB型");
                break;
            case "4":
                mBloodTypeTv.setText("O型");
                break;
        }
    }

    @Override
    protected void loadData() {
    }

    private void submitData() {
        // The label is captured before the request so the callback can return the text the user
        // saw. The request itself sends bloodIndex.
        final String blood_type = getStringByUI(mBloodTypeTv);
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        // Without a token nothing is sent and no message appears.
        if (token != null) {
            if (!Tools.isConnectNet(this)) {
                doToast(R.string.not_net_work);
            } else {
                OkGo.post(HttpConstant.BASE_URL + HttpConstant.UPDATE_USER_INFO)
                        .tag(this)
                        .params("token", token)
                        .params("blood_type", bloodIndex)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                LogUtils.i(s);
                                if (s != null) {
                                    BaseResult responseBase = JSON.parseObject(s, BaseResult.class);
                                    // Only status "1" counts as success. Other statuses show the
                                    // server message and the screen stays open.
                                    if (responseBase.getStatus().equals("1")) {
                                        doToast(R.string.modify_small_name);
                                        Bundle bundle = new Bundle();
                                        bundle.putString(MODIFY_BLOODTYPE_KEY, blood_type);
                                        backForResult(MyInfoActivity.class, bundle, RESULT_MODIFY_BLOODTYPE);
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
