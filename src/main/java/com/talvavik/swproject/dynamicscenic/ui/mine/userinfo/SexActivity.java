/*
 * Lets the user pick a gender and save it to the server. sexIndex holds the choice as a code (0, 1
 * or 2, or -1 when unset): initData fills it from the incoming bundle, and the wheel picker
 * overwrites it. The picker opens when the screen starts and each time the gender row is tapped.
 * The save text in the title bar calls submitData, which posts the token and code; a status of "1"
 * hands the code back to MyInfoActivity through backForResult. The back arrow asks for
 * confirmation before finishing.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.userinfo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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

/*****
 * @Explain:  修改性别
 */

public class SexActivity extends BaseActivity{

    @BindView(R.id.sex_tv)
    TextView mSexTv;
    /**
     * Bundle key and result code under which the saved code is handed back to MyInfoActivity.
     */
    public static final String MODIFY_SEX_KEY = "modify_sex_key";
    public static final int RESULT_MODIFY_SEX = 20;
    /**
     * Stays -1 if neither the intent nor the picker supplies a value, and is then sent as is.
     */
    private int sexIndex = -1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_sex;
    }

    @Override
    protected void initView() {
        setTitle("修改性别");
        showRightText("保存");
        setRightTextColor("#5ab1e6");
        showLeftImg(R.drawable.icon_setting_back);
        setleftImgOnClickListenner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirming finishes the screen without saving; declining only dismisses the
                // dialog.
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
        sexPicker();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The caller must supply the "intentData" bundle, since getString is called on it
        // directly; an empty or missing "sex_key" leaves sexIndex at -1 and the label unchanged.
        String sexStr = getIntent().getBundleExtra("intentData").getString("sex_key");
        if (!TextUtils.isEmpty(sexStr)) {
            sexIndex = Integer.valueOf(sexStr);
            switchSex(sexStr);
        }
    }

    private void switchSex(String sexStr) {
        // Codes other than "0", "1" and "2" match no case and leave the label as it was.
        switch (sexStr) {
            case "0":
                mSexTv.setText("未知");
                break;
            case "1":
                mSexTv.setText("男");
                break;
            case "2":
                mSexTv.setText("女");
                break;
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * Holds the last parsed reply; onError can show a message only if an earlier successful
     * response set it.
     */
    private BaseResult mResponseBase;

    private void submitData() {
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        // Without a token the save does nothing and shows no message.
        if (token == null){
                return;
        }
        if (!Tools.isConnectNet(this)) {
            doToast(R.string.not_net_work);
            return;
        }
        String updataUserInfoURL = HttpConstant.BASE_URL + HttpConstant.UPDATE_USER_INFO;
        OkGo.post(updataUserInfoURL).tag(this)
                .params("token", token)
                .params("sex",sexIndex)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LogUtils.i(s);
                        if (!TextUtils.isEmpty(s)) {
                            mResponseBase = JSON.parseObject(s,BaseResult.class);
                            // Only status "1" counts as saved; any other status leaves the screen
                            // open without a toast.
                            if ("1".equals(mResponseBase.getStatus())) {
                                doToast(R.string.modify_small_name);
                                Bundle bundle = new Bundle();
                                bundle.putInt(MODIFY_SEX_KEY, sexIndex);
                                backForResult(MyInfoActivity.class, bundle, RESULT_MODIFY_SEX);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (mResponseBase != null) {
                            doToast(mResponseBase.getMsg());
                        }
                    }
                });
    }

    @OnClick(R.id.sex_rl)
    public void onClick() {
        sexPicker();
    }

    private void sexPicker() {
        OptionPicker picker = new OptionPicker(this, new String[]{
                "男",
                "女"
        });
        picker.setOffset(2);
        picker.setSelectedIndex(0);
        picker.setTextSize(16);
        picker.setLineConfig(new WheelView.LineConfig());

        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // The picker offers two entries, so index 0 becomes code 1 and index 1 becomes
                // code 2, the same codes switchSex maps to labels; code 0 can come only from the
                // intent.
                sexIndex = (index + 1);
                switchSex(String.valueOf(index + 1));
            }
        });
        picker.show();
    }
}
