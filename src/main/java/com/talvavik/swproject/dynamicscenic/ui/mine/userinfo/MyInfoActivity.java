/*
 * Shows the signed-in user's profile and lets the user edit single fields or replace the avatar.
 * loadData posts the stored token to the user info endpoint, and when the status is "1" setUIData
 * maps the returned codes to labels and keeps the raw values in fields. A row click hands the
 * current field value to an editor activity under request codes 0 to 4, and onActivityResult reads
 * the edited value back from the "intentData" bundle and refreshes that row. The avatar runs
 * through the chooser popup, then camera or album, then a square crop, then upload. fileUri and
 * fileCropUri carry the image between those activity results.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.userinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.entity.UserInfo;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.photo.GlideUtils;
import com.talvavik.swproject.dynamicscenic.ui.login.bean.ResultLogin;
import com.talvavik.swproject.dynamicscenic.ui.mine.bean.UploadphotoBean;
import com.talvavik.swproject.dynamicscenic.utils.CameraPhotoUtil;
import com.talvavik.swproject.dynamicscenic.utils.LogUtils;
import com.talvavik.swproject.dynamicscenic.utils.ProgressUtil;
import com.talvavik.swproject.dynamicscenic.utils.TimeUtils;
import com.talvavik.swproject.dynamicscenic.utils.Tools;
import com.talvavik.swproject.dynamicscenic.view.VScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能描述：个人资料界面
 *
 */
public class MyInfoActivity extends BaseActivity {

    @BindView(R.id.header_img)
    CircleImageView mHeaderImg;
    @BindView(R.id.header_rl)
    RelativeLayout mHeaderRl;
    @BindView(R.id.small_name_tv)
    TextView mSmallNameTv;
    @BindView(R.id.small_name_rl)
    RelativeLayout mSmallNameRl;
    @BindView(R.id.sex_tv)
    TextView mSexTv;
    @BindView(R.id.sex_rl)
    RelativeLayout mSexRl;
    @BindView(R.id.birthday_tv)
    TextView mBirthdayTv;
    @BindView(R.id.birthday_rl)
    RelativeLayout mBirthdayRl;
    @BindView(R.id.worker_tv)
    TextView mWorkerTv;
    @BindView(R.id.worker_rl)
    RelativeLayout mWorkerRl;
    @BindView(R.id.constellation_tv)
    TextView mConstellationTv;
    @BindView(R.id.constellation_rl)
    RelativeLayout mConstellationRl;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.phone_rl)
    RelativeLayout mPhoneRl;
    @BindView(R.id.blood_type_tv)
    TextView mBloodTypeTv;
    @BindView(R.id.blood_type_rl)
    RelativeLayout mBloodTypeRl;
    @BindView(R.id.register_time_tv)
    TextView mRegisterTimeTv;
    @BindView(R.id.content_ll)
    LinearLayout mContentll;
    @BindView(R.id.scroll_my)
    VScrollView mScrollMy;
    /**
     * Source image for the crop step. camera() sets it before launching, and an album pick
     * overwrites it with the chosen image's uri.
     */
    private Uri fileUri;
    /**
     * Output file of the crop step, created just before the crop is launched. The crop result
     * uploads the file at this path.
     */
    private Uri fileCropUri;

    /**
     * Editor request codes run from 0 to 4, apart from the photo codes 3003 and 3006, so a result
     * matches at most one branch across the two if-chains in onActivityResult.
     */
    public static final int REQUEST_MODIFY_NICKNAME = 0;
    public static final String NICE_NAME_KEY = "nice_name_key";
    /**
     * Last parsed user info response, assigned on every successful load whatever its status.
     */
    private UserInfo mUserInfo;
    /**
     * Raw values as loaded or as last returned by an editor. They are passed to the editors so
     * each one opens with the current value.
     */
    private String mNickName;
    public static final int REQUEST_MODIFY_SEX = 1;
    public static final String SEX_KEY = "sex_key";
    private String mGender;
    public static final int REQUEST_MODIFY_BIRTHDAY = 2;
    public static final String BIRTHDAY_KEY = "birthday_key";
    private String mBirthday;
    public static final int REQUEST_MODIFY_PROFESSION = 3;
    public static final String PROFESSION_KEY = "profession_key";
    private String mProfession;
    private String mConstellation;
    public static final int REQUEST_MODIFY_BLOODTYPE = 4;
    public static final String BLOODTYPE_KEY = "contellation_key";
    private String mBlood_type;
    /**
     * Avatar source chooser. It is null until first built and is set back to null whenever one of
     * its options dismisses it, so the next show builds a new one.
     */
    private PopupWindow popupWindow;
    /*切换到系统照相*/
    public static final int RESULT_REQUEST_PHOTO = 3003;
    /**
     * Request code for the crop screen, whose result triggers the upload.
     */
    private final int RESULT_REQUEST_PHOTO_CROP = 3006;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void initView() {
        setTitle("个人资料");
    }

    @Override
    protected View getContentView() {
        // The scroll view is handed to the base class as this screen's content view.
        return mScrollMy;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {
        // With no stored token nothing is requested and no progress or empty view is shown.
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        if (token != null) {
            // Offline, the empty view is shown instead of requesting. onRetryLoadData calls this
            // method again.
            if (!Tools.isConnectNet(this)) {
                showEmptyView();
                doToast(R.string.not_net_work);
            } else {
                ProgressUtil.show(this, R.string.loading);
                // The request is tagged with this activity, which OkGo uses to identify requests
                // for cancellation by tag.
                PostRequest postNickName = OkGo.post(HttpConstant.BASE_URL + HttpConstant.USER_INFO)
                        .tag(this)
                        .params("token", token);
                postNickName.execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ProgressUtil.hide();
                        LogUtils.i(s);
                        // Any status other than "1" leaves the rows as they are. Only the progress
                        // dialog is hidden.
                        mUserInfo = JSON.parseObject(s, UserInfo.class);
                        if (mUserInfo.getStatus().equals("1")) {
                            setUIData(mUserInfo);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On failure only the progress dialog is hidden. The rows keep their
                        // previous content.
                        super.onError(call, response, e);
                        ProgressUtil.hide();
                    }
                });

            }
        }
    }

    @Override
    protected void onRetryLoadData() {
        super.onRetryLoadData();
        // Retry re-runs the whole load, including the token and network checks.
        loadData();
    }

    /**
     * 接口返回的的UserInfo对象填充界面
     *
     * @param userInfo
     */
    private void setUIData(UserInfo userInfo) {
        mNickName = userInfo.getData().getNick_name();
        mSmallNameTv.setText(mNickName);
        mGender = userInfo.getData().getSex();
        switchSex(mGender);
        mBirthday = userInfo.getData().getBirthday();
        // The birthday arrives in seconds and is scaled to milliseconds for formatting. For
        // example "86400" becomes 86400000 ms. A non-empty value that is not a number makes
        // Long.valueOf throw.
        if (!TextUtils.isEmpty(mBirthday)) {
            String pattern = "yyyy-MM-dd";
            String birthday_str = TimeUtils.millis2String(Long.valueOf(mBirthday) * 1000, pattern);
            mBirthdayTv.setText(birthday_str);
        } else {
            mBirthdayTv.setText("" + mBirthday);
        }
        mProfession = userInfo.getData().getJob_type();
        switchProfession(mProfession);
        mConstellation = userInfo.getData().getConstellation();
        mConstellationTv.setText(mConstellation);
        String mobile = userInfo.getData().getMobile();
        mPhoneTv.setText(mobile);
        mBlood_type = userInfo.getData().getBlood_type();
        switchBloodType(mBlood_type);
        // The registration time is shown exactly as the server returns it, without formatting.
        mRegisterTimeTv.setText(userInfo.getData().getCreated_at());

        // The avatar is loaded from the server's photo path.
        GlideUtils.loadBitmap(MyInfoActivity.this, userInfo.getData().getPhoto_path(), mHeaderImg);
    }

    /**
     * Maps blood type codes "0" to "4" to labels. Empty or null shows the A label, and any other
     * code leaves the previous text.
     */
    private void switchBloodType(String type) {
        if (TextUtils.isEmpty(type)) {
            mBloodTypeTv.setText("A型");
        } else {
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
    }

    /**
     * Maps the gender code "0", "1" or "2" to a label; any other value, null too, leaves the text
     * unchanged.
     */
    private void switchSex(String gender) {
        switch (String.valueOf(gender)) {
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

    /**
     * Maps profession codes "1" to "4" to labels. Empty or null clears the row, and any other code
     * leaves the previous text.
     */
    private void switchProfession(String profession) {
        if (TextUtils.isEmpty(profession)) {
            mWorkerTv.setText("");
        } else {
            switch (profession) {
                case "1":
                    mWorkerTv.setText("摄影师");
                    break;
                case "2":
                    mWorkerTv.setText("导游");
                    break;
                case "3":
                    mWorkerTv.setText("翻译");
                    break;
                case "4":
                    mWorkerTv.setText("其他");
                    break;
            }
        }
    }

    @OnClick({R.id.header_rl, R.id.small_name_rl, R.id.sex_rl, R.id.birthday_rl,
            R.id.worker_rl, R.id.constellation_rl, R.id.phone_rl,
            R.id.blood_type_rl})
    public void onClick(View view) {
        // The constellation and phone rows are bound to this handler but fall to the default
        // branch, so tapping them does nothing.
        switch (view.getId()) {
            case R.id.header_rl:
                checkPhoto();
                break;
            case R.id.small_name_rl:
                Bundle bundleName = new Bundle();
                bundleName.putString(NICE_NAME_KEY, mNickName);
                goToOthersForResult(ModifyNameActivity.class, bundleName, REQUEST_MODIFY_NICKNAME);
                break;
            case R.id.sex_rl:
                Bundle bundleSex = new Bundle();
                bundleSex.putString(SEX_KEY, mGender);
                goToOthersForResult(SexActivity.class, bundleSex, REQUEST_MODIFY_SEX);
                break;
            case R.id.birthday_rl:
                Bundle bundleBirthday = new Bundle();
                bundleBirthday.putString(BIRTHDAY_KEY, mBirthday);
                goToOthersForResult(BirthdayActivity.class, bundleBirthday, REQUEST_MODIFY_BIRTHDAY);
                break;
            case R.id.blood_type_rl:
                Bundle bundleContellation = new Bundle();
                // The blood type as loaded (null when the profile did not load), like the other rows.
                bundleContellation.putString(BLOODTYPE_KEY, mBlood_type);
                goToOthersForResult(BloodTypeActivity.class, bundleContellation, REQUEST_MODIFY_BLOODTYPE);
                break;
            case R.id.worker_rl:
                Bundle bundleProfession = new Bundle();
                bundleProfession.putString(PROFESSION_KEY, mProfession);
                goToOthersForResult(ProfessionActivity.class, bundleProfession, REQUEST_MODIFY_PROFESSION);
                break;
            default:
                break;
        }
    }

    /*显示选择头像来源的弹窗*/
    private void checkPhoto() {

        showPop();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // One request code serves both camera and album, and both lead into the crop step.
        if (requestCode == RESULT_REQUEST_PHOTO) {
            if (resultCode == RESULT_OK) {
                Uri uri;
                // The album returns the picked image as the intent data. The camera writes to the
                // fileUri set in camera() and may return no intent or one without data, so fileUri
                // is kept as it was in that case.
                if (data != null && data.getData() != null) {
                    uri = data.getData();
                    fileUri = uri;
                }

                // Asks the media scanner to scan the public Pictures directory before cropping.
                File photoFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                Uri photoUri = Uri.fromFile(photoFile);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
                // Each crop writes to a newly created output uri, which the crop result reads
                // back.
                fileCropUri = CameraPhotoUtil.getOutputMediaFileUri();
                // Crops to a 600 by 600 output, square because of the 1:1 aspect set in
                // cropImageUri.
                cropImageUri(fileUri, fileCropUri, 600, 600, RESULT_REQUEST_PHOTO_CROP);
            }
        } else if (requestCode == RESULT_REQUEST_PHOTO_CROP) {
            if (resultCode == RESULT_OK && fileCropUri != null) {
                // The crop writes its file to fileCropUri, so the upload reads that path and not
                // the result intent.
                File uploadFile = new File(fileCropUri.getPath());
                uploadImage(uploadFile);
            }
        }

        // Editor results are read from the "intentData" bundle extra and are only applied when the
        // editor's own result code comes back.
        if (requestCode == REQUEST_MODIFY_NICKNAME) {
            if (resultCode == ModifyNameActivity.RESULT_MODIFY_NICK_NAME) {
                Bundle bundle = data.getBundleExtra("intentData");
                String nickName = bundle.getString(NICE_NAME_KEY);
                mNickName = nickName;
                mSmallNameTv.setText(nickName);
            }

        } else if (requestCode == REQUEST_MODIFY_SEX) {
            if (resultCode == SexActivity.RESULT_MODIFY_SEX) {
                Bundle bundle = data.getBundleExtra("intentData");
                // Sex comes back as an int and is turned into a string to match the string codes.
                // For example 2 becomes "2", which shows the female label.
                int sex = bundle.getInt("modify_sex_key");

                mGender = sex + "";
                switchSex(String.valueOf(sex));
            }
        } else if (requestCode == REQUEST_MODIFY_BIRTHDAY) {
            if (resultCode == BirthdayActivity.RESULT_MODIFY_BIRTHDAY) {
                Bundle bundle = data.getBundleExtra("intentData");
                Long birthday = bundle.getLong("birthday");
                // The editor returns milliseconds, while the field keeps seconds like the server
                // value. For example 86400500 becomes "86400", with the remainder dropped by
                // integer division.
                mBirthday = String.valueOf(birthday / 1000);
                String pattern = "yyyy-MM-dd";
                String birthday_str = TimeUtils.millis2String(birthday, pattern);
                mBirthdayTv.setText(birthday_str);
            }

        } else if (requestCode == REQUEST_MODIFY_PROFESSION) {
            if (resultCode == ProfessionActivity.RESULT_MODIFY_PROFESSION) {
                Bundle bundle = data.getBundleExtra("intentData");
                String profession = bundle.getString("modify_profession_key");
                mProfession = profession;
                switchProfession(profession);
            }
        } else if (requestCode == REQUEST_MODIFY_BLOODTYPE) {
            if (resultCode == BloodTypeActivity.RESULT_MODIFY_BLOODTYPE) {
                Bundle bundle = data.getBundleExtra("intentData");
                // The returned string is shown as the label directly, not mapped through
                // switchBloodType, and mBlood_type is not reassigned here.
                String blood_type = bundle.getString("modify_email_key");
                mBloodTypeTv.setText(blood_type);
            }
        }
    }

    /**
     * 上传头像
     *
     * @param file
     */
    private void uploadImage(File file) {
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        if (token != null) {
            // The multipart fields are the token and the avatar file itself.
            HashMap<String, Object> map = new HashMap<>();
            map.put("token", token);
            map.put("avatar", file);
            ProgressUtil.show(this, R.string.loading);
            HttpUtils.postNp(this, HttpConstant.BASE_URL + HttpConstant.UPLOAD_HEAD_PORTRAIT, map, UploadphotoBean.class, new HttpUtils.MyCallBack<UploadphotoBean>() {
                @Override
                public void onSuccess(UploadphotoBean uploadphotoBean) {
                    ProgressUtil.hide();
                    // Only status 1 counts as success. A null data block still takes this branch,
                    // with an empty photo path.
                    if (uploadphotoBean != null && uploadphotoBean.getStatus() == 1) {
                        String phtotPath = "";
                        if (uploadphotoBean != null && uploadphotoBean.getData() != null) {
                            phtotPath = uploadphotoBean.getData().getPhoto_path();
                        }
                        //修改用户信息里的头像路径
                        ResultLogin userInfo = App.getInstance().sharedPreferencesFactory.getUserInfo();
                        userInfo.getData().setPhoto_path(phtotPath);
                        /**
                         * 添加本地路径
                         */
                        userInfo.getData().setNativePath(file.getAbsolutePath());
                        // The saved login record is updated with both the server path and the
                        // local file path, so each stays available later.
                        App.getInstance().sharedPreferencesFactory.saveUserInfo(userInfo);
                        String path = userInfo.getData().getPhoto_path();
                        // The server path is shown when it is present. Otherwise the just-cropped
                        // local file is shown.
                        if (!TextUtils.isEmpty(path)) {
                            GlideUtils.loadBitmap(getApplicationContext(), path, mHeaderImg);
                        } else {
                            GlideUtils.loadBitmap(getApplicationContext(), file, mHeaderImg);
                        }
                        // On a non-1 status the server message is shown, and when nothing was
                        // parsed a generic failure text is shown.
                        doToast("上传成功");
                    } else {
                        if (uploadphotoBean != null) {
                            doToast(uploadphotoBean.getMsg());
                        } else {
                            doToast("上传失败");
                        }
                    }
                }

                @Override
                public void onError(Exception e) {
                    // On a network error the dialog is hidden with no message.
                    ProgressUtil.hide();
                }
            });
        }


    }


    //跳转到系统相册
    private void photo() {
        // Picks an image from the shared media store. The chosen uri comes back as the result
        // intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RESULT_REQUEST_PHOTO);
    }

    /**
     * 调用相机获取图片
     */
    private void camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A new output file is chosen for each capture, and the camera writes the photo there
        // through EXTRA_OUTPUT.
        fileUri = CameraPhotoUtil.getOutputMediaFileUri();
        /**
         * 步骤2：设置图像存储的位置
         */
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, RESULT_REQUEST_PHOTO);
    }

    /**
     * 功能描述：显示PopWindow
     */
    private void showPop() {
        getPopupWindow();
        // The birthday row only anchors the popup to this window. Gravity.BOTTOM with zero offsets
        // places it at the bottom.
        popupWindow.showAtLocation(mBirthdayRl, Gravity.BOTTOM, 0, 0);// 需要指定Gravity
    }

    /**
     * 功能描述：获取PopWindow实例并设置相机 相册 取消的监听
     */
    protected void initPopuptWindow() {
        View popupWindow_view = getLayoutInflater().inflate(R.layout.pop_portrait, null, false);
        /**
         * 步骤5：获取相机、相册、取消
         */
        View camera_tv = popupWindow_view.findViewById(R.id.camera_tv);
        View album_tv = popupWindow_view.findViewById(R.id.album_tv);
        View cancel_tv = popupWindow_view.findViewById(R.id.cancel_tv);
        /**
         * 步骤6：设置相册、相机、取消的事件监听
         */
        album_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photo();
                // Each option dismisses the popup and drops it after launching or cancelling, so
                // the next avatar tap builds a fresh chooser.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        camera_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        // Full-screen and focusable, so the popup takes touch and key input while it is shown.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    }

    /**
     * 功能描述：获取PopWindow
     */
    private void getPopupWindow() {
        // When a popup is still held it is only dismissed, and showPop then shows that same
        // instance again. Otherwise a new one is built.
        if (null != popupWindow) {
            popupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
    }

    /**
     * 裁剪图片
     *
     * @param dataUri
     * @param outUri
     * @param outputX
     * @param outputY
     * @param requestCode
     */
    private void cropImageUri(Uri dataUri, Uri outUri, int outputX, int outputY, int requestCode) {
        // Uses the crop action intent on dataUri. The result comes back under requestCode.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(dataUri, "image/*");
        intent.putExtra("crop", "true");
        // An aspect of 1:1 together with the fixed outputX and outputY gives a square image scaled
        // to that size.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        // return-data false with EXTRA_OUTPUT makes the cropped image come back as a JPEG file at
        // outUri rather than inside the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        startActivityForResult(intent, requestCode);
    }
}
