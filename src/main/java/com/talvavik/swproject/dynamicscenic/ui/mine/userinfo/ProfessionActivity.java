/*
 * Lets the user pick a profession from a four-item wheel and save it to the server as a numeric
 * job type. The current value arrives under "profession_key" in the "intentData" bundle, and the
 * picker opens as soon as the screen does. Both the incoming value and a pick go through
 * switchProfession, which sets the label and the shared professionIndex. Save posts that index
 * with the stored token. On status "1" it returns the index as a string to MyInfoActivity with
 * result code 40. The back icon asks for confirmation before finishing.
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
import com.lzy.okgo.request.PostRequest;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.utils.LogUtils;
import com.talvavik.swproject.dynamicscenic.utils.Tools;

import okhttp3.Call;
import okhttp3.Response;

public class ProfessionActivity extends BaseActivity {

    /**
     * Result code MyInfoActivity uses to recognise this screen's result.
     */
    public final static int RESULT_MODIFY_PROFESSION = 40;
    /**
     * Bundle key under which the saved job type is handed back as a string, such as "2".
     */
    public static final String MODIFY_PROFESSION_KEY = "modify_profession_key";
    @BindView(R.id.profession_tv)
    TextView mProfessionTv;
    /**
     * Job type sent to the server: 1 to 4 once a value is loaded or picked, and still 0 if the
     * incoming value was empty and nothing was picked.
     */
    private int professionIndex = 0;
    /**
     * Last parsed server reply, held in a field so onError can show its message; it carries over
     * from one save to the next.
     */
    private BaseResult responseBase;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profession;
    }

    @Override
    protected void initView() {
        setTitle("修改职业");
        showRightText("保存");
        setRightTextColor("#5ab1e6");
        showLeftImg(R.drawable.icon_setting_back);
        setleftImgOnClickListenner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming finishes the screen without saving; the other button only dismisses
                // the dialog.
                showDialog("确定取消吗？", "确定退出吗？",
                        "确定", "取消", new DialogInterface.OnClickListener() {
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
        // The picker is shown straight away, so the user can choose without tapping the row first.
        livePicker();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle data = getIntent().getBundleExtra("intentData");
        String profession = data.getString("profession_key");
        // An empty or missing code leaves the label blank and professionIndex at 0.
        if (TextUtils.isEmpty(profession)) {
            mProfessionTv.setText("");
        } else {
            switchProfession(profession);
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * Maps a code from "1" to "4" to its label and stores it as professionIndex; for example "3"
     * shows the translator label and sets the index to 3. Any other number keeps the old label but
     * still sets the index.
     */
    private void switchProfession(String profession) {
        switch (profession) {
            case "1":
                mProfessionTv.setText("摄影师");
                break;
            case "2":
                mProfessionTv.setText("导游");
                break;
            case "3":
                mProfessionTv.setText("翻译");
                break;
            case "4":
                mProfessionTv.setText("其他");
                break;
        }
        professionIndex = Integer.valueOf(profession);
    }

    private void submitData() {
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        // With no stored token the save does nothing at all; with no network connection only a
        // toast appears.
        if (token != null) {
            if (!Tools.isConnectNet(this)) {
                doToast(R.string.not_net_work);
            } else {
                // tag(this) lets OkGo cancel requests from this screen by tag; job_type is sent as
                // the int index.
                PostRequest request = OkGo.post(HttpConstant.BASE_URL + HttpConstant.UPDATE_USER_INFO)
                        .tag(this)
                        .params("token", token)
                        .params("job_type", professionIndex);
                request.execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LogUtils.i(s);
                        // An empty body returns quietly, with no message to the user.
                        if (!TextUtils.isEmpty(s)) {
                            responseBase = JSON.parseObject(s, BaseResult.class);
                        } else {
                            return;
                        }

                        if (responseBase != null) {
                            // Status "1" means success; any other status shows the server's msg.
                            if ("1".equals(responseBase.getStatus())) {
                                doToast(R.string.modify_small_name);
                                Bundle bundle = new Bundle();
                                bundle.putString(MODIFY_PROFESSION_KEY, String.valueOf(professionIndex));
                                // Returns to MyInfoActivity with, for example, "2" under
                                // MODIFY_PROFESSION_KEY and result code 40.
                                backForResult(MyInfoActivity.class, bundle, RESULT_MODIFY_PROFESSION);
                            } else {
                                doToast(responseBase.getMsg());
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // no response has been parsed yet when the first request fails
                        if (responseBase != null) {
                            doToast(responseBase.getMsg());
                        }
                    }
                });
            }
        }
    }

    /**
     * Tapping the profession row opens the picker again.
     */
    @OnClick(R.id.profession_rl)
    public void onClick() {
        livePicker();
    }

    private void livePicker() {
        String[] data = {"摄影师", "导游", "翻译", "其他"};
        final OptionPicker picker = new OptionPicker(this, data);
        picker.setOffset(2);
        // The wheel always starts on the first item, whatever profession is currently loaded.
        picker.setSelectedIndex(0);
        picker.setTextSize(16);
        picker.setLineConfig(new WheelView.LineConfig());
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // The wheel index starts at 0 while job types start at 1, so picking "导游" (index
                // 1) sends job type 2.
                professionIndex = index + 1;
                switchProfession(String.valueOf(index + 1));
            }
        });
        picker.show();
    }
}
