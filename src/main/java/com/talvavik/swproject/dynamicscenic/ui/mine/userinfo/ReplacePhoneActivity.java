/*
 * First step of changing the phone number. It shows the current number from the stored user info,
 * then checks the format of the entered new number and compares a locally drawn image code. When
 * both pass, it hands the number to ReplacePhone2Activity under "update_phone". The image and its
 * code come from the CodeUtils singleton, and each tap on the image draws a new one and replaces
 * mCode.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.userinfo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.utils.CodeUtils;
import com.talvavik.swproject.dynamicscenic.utils.RegexTool;

public class ReplacePhoneActivity extends BaseActivity {

    @BindView(R.id.phone_edt)
    EditText mPhoneEdt;
    @BindView(R.id.verification_code_edt)
    EditText mVerificationCodeEdt;
    @BindView(R.id.photo_code_img)
    ImageView mPhotoCodeImg;
    @BindView(R.id.subject_btn)
    Button mSubjectBtn;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    private CodeUtils mInstance;
    /**
     * Expected image code, kept in lowercase.
     */
    private String mCode;
    private String mPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_replace_phone;
    }

    @Override
    protected void initView() {
        setTitle("更换手机号码");
        String telphone = App.getInstance().sharedPreferencesFactory.getUserInfo().getData().getMobile();
        mPhoneTv.setText("当前号码为:" + telphone);
        mInstance = CodeUtils.getInstance();
        getPhotoCode();
    }

    private void getPhotoCode() {
        Bitmap bitmap = mInstance.createBitmap();
        mPhotoCodeImg.setImageBitmap(bitmap);
        // Stored lowercased, and the typed code is lowercased too, so either case matches.
        mCode = mInstance.mCode.toLowerCase();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.subject_btn, R.id.photo_code_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.subject_btn:
                mPhone = getStringByUI(mPhoneEdt);
                String code = getStringByUI(mVerificationCodeEdt).toLowerCase();
                // The phone number is checked before the code, so a bad number reports the phone
                // error even when the code is also wrong.
                if (!RegexTool.regexPhoneNumber(mPhone)) {
                    doToast(R.string.phone_error_info);
                } else if (!TextUtils.equals(code, mCode)) {
                    doToast(R.string.code_error_info);
                } else {
                    // Only the number is passed on; the image-code check happens here on the
                    // device, with no server request.
                    Bundle bundle = new Bundle();
                    bundle.putString("update_phone", mPhone);
                    goToOthers(ReplacePhone2Activity.class,bundle);
                }

                break;
            case R.id.photo_code_img:
                // Tapping the image replaces both the picture and the expected code, so a code
                // typed for the old image no longer matches.
                getPhotoCode();
                break;
        }
    }
}
