/*
 * Lets the user change their birthday. initData shows the stored birthday, a date picker fills the
 * text view, and the save action posts the chosen date to the user-info endpoint and then returns
 * it to MyInfoActivity. The text view is the only state these steps share: submitData reads back
 * whatever the picker or initData last wrote there, so both must use the yyyy-MM-dd layout. The
 * server works in seconds, while the result bundle carries milliseconds. The back button asks for
 * confirmation before finishing, and a cancelled dialog does nothing.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.userinfo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.utils.LogUtils;
import com.talvavik.swproject.dynamicscenic.utils.TimeUtils;
import com.talvavik.swproject.dynamicscenic.utils.Tools;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 修改生日
 */
public class BirthdayActivity extends BaseActivity {
    //intent接收key
    public static final String MODIFY_BIRTHDAY_KEY = "birthday";
    // 生日修改后接收值
    public static final int RESULT_MODIFY_BIRTHDAY = 30;
    /**
     * Holds the date as yyyy-MM-dd text. It is both what the user sees and the value that
     * submitData parses and sends.
     */
    @BindView(R.id.birthday_tv)
    TextView mBirthdayTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_birthday;
    }

    @Override
    protected void initView() {
        setTitle("修改生日");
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
        // Opens the picker as soon as the screen is built, so the user starts directly on date
        // selection.
        pickerBirthday();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The incoming value is a string of seconds since the epoch, read from the "intentData"
        // bundle. A non-numeric value would make Long.valueOf below throw NumberFormatException.
        String birthday = getIntent().getBundleExtra("intentData").getString("birthday_key");
        if (!TextUtils.isEmpty(birthday)) {
            String pattern = "yyyy-MM-dd";
            // Converts seconds to milliseconds before formatting. For example, "86400" becomes
            // 86400000 ms, one day after the epoch, and is then formatted as yyyy-MM-dd.
            String birthday_str = TimeUtils.millis2String(Long.valueOf(birthday) * 1000, pattern); // 服务器给的是秒数时间戳
            mBirthdayTv.setText(birthday_str);
        } else {
            mBirthdayTv.setText("" + birthday);
        }
    }

    @Override
    protected void loadData() {
    }

    private void submitData() {
        String birthday = getStringByUI(mBirthdayTv);
        String pattern = "yyyy-MM-dd";
        // Parses the displayed text back to epoch milliseconds. The picker writes year, month and
        // day in the same order, so this pattern has to match it.
        final long birthdayLong = TimeUtils.string2Millis(birthday, pattern);
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        // With no stored token the save is skipped: no request is sent and no message is shown.
        if (token != null){
            if (!Tools.isConnectNet(this)) {
                doToast(R.string.not_net_work);
            } else {
                // The birthday is sent divided by 1000, which restores the seconds form that
                // initData received.
                OkGo.post(HttpConstant.BASE_URL + HttpConstant.UPDATE_USER_INFO)
                        .tag(this)
                        .params("token", token)
                        .params("birthday", birthdayLong / 1000)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                LogUtils.i(s);
                                if (s != null) {
                                    BaseResult responseBase = JSON.parseObject(s, BaseResult.class);
                                    // Only a status of "1" counts as success. Any other status
                                    // shows the server's message and keeps the screen open.
                                    if (responseBase.getStatus().equals("1")) {
                                        doToast(R.string.modify_small_name);
                                        Bundle bundle = new Bundle();
                                        // The caller receives milliseconds, not the seconds that
                                        // were sent to the server.
                                        bundle.putLong(MODIFY_BIRTHDAY_KEY, birthdayLong);
                                        backForResult(MyInfoActivity.class, bundle, RESULT_MODIFY_BIRTHDAY);
                                    } else {
                                        doToast(responseBase.getMsg());
                                    }
                                }
                            }
                        });
            }
        }
    }

    @OnClick(R.id.birthday_tv)
    public void onClick() {
        pickerBirthday();
    }

    private void pickerBirthday() {
        // Each call builds a new picker. The selectable range runs from 1970-10-10 to 2088-01-01,
        // and 2000-11-11 is preselected every time, whatever date is already shown.
        DatePicker picker = new DatePicker(this, 0);
        picker.setRangeStart(1970, 10, 10);//起始日期(最小的)
        picker.setRangeEnd(2088, 1, 1);//结束日期(最大的)
        picker.setSelectedItem(2000, 11, 11);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Joins the three picked parts with dashes so that submitData can parse them with
                // yyyy-MM-dd.
                mBirthdayTv.setText(year + "-" + month + "-" + day);

            }
        });
        picker.show();
    }

}
