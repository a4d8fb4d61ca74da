/*
 * Collects a real name, an ID-card number and two photos (an ID-card image and a half-body image),
 * hands them to IdentityUploadManager, and shows upload progress until it is told the upload is
 * done. Tapping either image slot records that slot in currentSelected and opens a bottom popup
 * offering the gallery or the camera. The chosen source is started for a result, and
 * onActivityResult resolves a file path, stores it in identityPath or bodyPath and shows a 100x100
 * thumbnail in the matching slot. The pending camera URI and the active slot survive recreation
 * through saved state, and canBack blocks the system back key while an upload runs.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.wallet;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.constant.ConstantUtil;
import com.talvavik.swproject.dynamicscenic.ui.mine.bean.UserInfoBean;
import com.talvavik.swproject.dynamicscenic.utils.CameraPhotoUtil;
import com.talvavik.swproject.dynamicscenic.utils.slutils.RegexUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IdentityBindActivity extends BaseActivity {
    @BindView(R.id.name_tv)
    EditText mNameTv;
    @BindView(R.id.identity_tv)
    EditText mIdentityTv;
    @BindView(R.id.add_identity_img)
    ImageView mAddIdentityImg;
    @BindView(R.id.add_half_body_img)
    ImageView mAddHalfBodyImg;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;
    @BindView(R.id.progress_rl)
    RelativeLayout progressRl;
    private UserInfoBean mUserInfoBean;
    /**
     * Holds the output location handed to the camera, or the last picked gallery URI; the camera
     * branch of onActivityResult reads the image path back from it.
     */
    private Uri fileUri;
    private final String IDENTITY = "identity";
    private final String BODY = "body";
    /**
     * Only ever holds the IDENTITY or BODY constant itself, so the reference comparisons in
     * onSaveInstanceState and onActivityResult match; assigning an equal string built some other
     * way would make them fail.
     */
    private String currentSelected = IDENTITY;
    private PopupWindow popupWindow;
    /**
     * Request code for the camera; gallery picks use 3003, and onActivityResult tells the two
     * results apart by these distinct values.
     */
    private final int RESULT_REQUEST_CAMRO = 2017;
    /**
     * Set only in onActivityResult; submit refuses to go on while either path is empty.
     */
    private String identityPath;
    private String bodyPath;
    @BindView(R.id.action_back_btn)
    ImageView actionBackBtn;
    private boolean canBack = true;
    @BindView(R.id.identity_pb)
    NumberProgressBar identityPb;
    @BindView(R.id.body_pb)
    ProgressBar bodyPb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity_bind;
    }

    @Override
    protected void initView() {
        // The user bean arrives inside a bundle extra named "intentData"; when that bundle is
        // absent, mUserInfoBean stays null.
        Bundle bundle = getIntent().getBundleExtra("intentData");
        if (bundle != null) {
            mUserInfoBean = (UserInfoBean) bundle.getSerializable(ConstantUtil.USER_INFO_BEAN);
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {//相机打开期间页面被重建
            fileUri = savedInstanceState.getParcelable("fileUri");
            // Rebuilds the slot from a boolean, so after recreation currentSelected is again one
            // of the two constants.
            currentSelected = savedInstanceState.getBoolean("isBody") ? BODY : IDENTITY;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("fileUri", fileUri);
        // Both values must survive recreation because the camera branch gets its image path from
        // fileUri, not from the result intent.
        outState.putBoolean("isBody", currentSelected == BODY);
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.add_identity_img, R.id.add_half_body_img, R.id.submit_tv,R.id.action_back_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // Finishes directly; only the system back key goes through onBackPressed and the
            // canBack check.
            case R.id.action_back_btn:
                finish();
                break;
            case R.id.add_identity_img:
                this.currentSelected = IDENTITY;
                checkPhoto();
                break;
            case R.id.add_half_body_img:
                this.currentSelected = BODY;
                checkPhoto();
                break;
            case R.id.submit_tv:
                submit();
                break;
        }
    }

    private void submit() {
        // Acts as a re-entry guard: work goes on only when the submit flag reads false, the flag
        // is set to true at once, and each failed check resets it to false so the user can retry.
        // After a successful hand-off it stays set.
        boolean result = getClickEnable(R.id.submit_tv);
        if (!result) {
            setClickEnable(R.id.submit_tv, true);

            Editable name = mNameTv.getText();
            if (TextUtils.isEmpty(name)) {
                doToast("请输入真是姓名");
                setClickEnable(R.id.submit_tv, false);
                return;
            }
            Editable identityNumber = mIdentityTv.getText();
            // The number passes when either RegexUtils check accepts it; because the empty branch
            // is tested first, a blank entry is reported as missing rather than as malformed.
            boolean isIdentityNumber = (RegexUtils.isIDCard15(identityNumber) || RegexUtils.isIDCard18(identityNumber));
            if (TextUtils.isEmpty(identityNumber)) {
                doToast("请输入身份证号");
                setClickEnable(R.id.submit_tv, false);
                return;
            } else if (!isIdentityNumber) {
                doToast("请输入正确的身份证号");
                setClickEnable(R.id.submit_tv, false);
                return;
            }
            if (TextUtils.isEmpty(identityPath)) {
                doToast("请选择身份证图片");
                setClickEnable(R.id.submit_tv, false);
                return;
            }
            if (TextUtils.isEmpty(bodyPath)) {
                doToast("请选择半身照图片");
                setClickEnable(R.id.submit_tv, false);
                return;
            }

            doToast("资料提交中，请耐心等待");
            // Back presses are ignored and the progress overlay stays up until onUploadComplete.
            this.canBack = false;
            progressRl.setVisibility(View.VISIBLE);
            // Paths go in a fixed order, ID-card image first and half-body image second, along
            // with the user id and the current text of both fields.
            List<Object> list = new ArrayList<>();
            list.add(identityPath);
            list.add(bodyPath);
            IdentityUploadManager.getInstance().upLoadPhoto(list, this, mUserInfoBean.getData().getId(),
                    mNameTv.getText().toString(),mIdentityTv.getText().toString());
        }
    }

    private void checkPhoto() {

        showPop();
    }

    private void showPop() {
        getPopupWindow();
        // 显示窗口
        popupWindow.showAtLocation(contentFl, Gravity.BOTTOM, 0, 0);

    }

    /**
     * An existing popup is only dismissed, not rebuilt, and showPop then shows that same instance
     * again. A fresh one is inflated when none exists, either on the first tap or after an option
     * has set the field to null.
     */
    private void getPopupWindow() {

        if (null != popupWindow) {
            popupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
    }

    protected void initPopuptWindow() {
        // 获取自定义布局的视图
        View popupWindow_view = getLayoutInflater().inflate(R.layout.pop_portrait, null, false);
        View camera_tv = popupWindow_view.findViewById(R.id.camera_tv);
        View album_tv = popupWindow_view.findViewById(R.id.album_tv);
        View cancel_tv = popupWindow_view.findViewById(R.id.cancel_tv);
        // 自定义布局中各按钮的事件监听
        album_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each option dismisses the popup and drops it, so the next slot tap builds a new
                // one.
                photo();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        camera_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {//拍照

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

//设置PopupWindow布局
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    }


    private void photo() {//选择图片
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        this.startActivityForResult(intent, 3003);
    }


    private void camera() {//调用相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The output URI is stored before launching because the image path is later taken from
        // this URI.
        fileUri = CameraPhotoUtil.getOutputMediaFileUri();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, RESULT_REQUEST_CAMRO);
    }


    //把指定URI的图片存入指定View中
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3003) {//选择图片
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    fileUri = data.getData();
                }
                // 声明一个文件。
                File file;

                file = Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

                Uri contentUri = Uri.fromFile(file);
                Intent mediaScanIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
                // Asks the media scanner to scan the public Pictures directory; the picked image
                // itself is read through the content resolver below.
                sendBroadcast(mediaScanIntent);

                ContentResolver contentResolver = this.getContentResolver();

                try {
                    Uri originalUri = data.getData();        //获得图片的uri
                    // The full bitmap is decoded from the picked URI, while the file path comes
                    // separately from the DATA column of a MediaStore query on the same URI;
                    // moveToFirst selects that image's row.
                    Bitmap bm = MediaStore.Images.Media.getBitmap(contentResolver, originalUri);  //显得到bitmap图片
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = managedQuery(originalUri, proj, null, null,
                            null);
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String img_path = cursor.getString(column_index); // 图片在的路径
                    // extractThumbnail scales and centre-crops to 100x100, so a 4000x3000 photo
                    // shows as a square cut from its middle; the stored path still points to the
                    // full-size file.
                    if (currentSelected == "identity") {
                        identityPath = img_path;
                        mAddIdentityImg.setImageBitmap(ThumbnailUtils
                                .extractThumbnail(bm, 100, 100));
                    } else if (currentSelected == "body") {
                        bodyPath = img_path;
                        mAddHalfBodyImg.setImageBitmap(ThumbnailUtils
                                .extractThumbnail(bm, 100, 100));
                    }


                } catch (IOException e) {
                    // A decode failure is only logged and no path is set, so submit will still ask
                    // for that image.
                    Log.e("TAG-->Error", e.toString());
                }
            }
        } else if (requestCode == RESULT_REQUEST_CAMRO) {//选照相机图片
            if (resultCode == RESULT_OK) {
                // Uses the path of the URI prepared in camera(); that only works while it is a
                // file URI. If the activity is recreated while the camera is open, fileUri and the
                // chosen image come back from the saved state (initData).
                String path = fileUri.getPath();
                // Decodes the camera's output file at full size before it is cut to the thumbnail.
                Bitmap bm = BitmapFactory.decodeFile(path);

                if (currentSelected == "identity") {
                    identityPath = path;
                    mAddIdentityImg.setImageBitmap(ThumbnailUtils
                            .extractThumbnail(bm, 100, 100));
                } else if (currentSelected == "body") {
                    bodyPath = path;
                    mAddHalfBodyImg.setImageBitmap(ThumbnailUtils
                            .extractThumbnail(bm, 100, 100));
                }
            }
        }

    }

    /**
     * Public setters for the two progress bars; each value is read against that bar's own maximum,
     * with a NumberProgressBar for the ID card and a plain ProgressBar for the body photo.
     */
    public void setIdentityProgress(int degree) {
        identityPb.setProgress(degree);
    }
    public void setBodyProgress(int degree) {
        bodyPb.setProgress(degree);
    }

    /**
     * Hides the overlay, allows back again and closes the screen.
     */
    public void onUploadComplete() {
        this.progressRl.setVisibility(View.GONE);
        canBack = true;
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // When canBack is false, the back press is swallowed entirely.
        if (canBack) {
            super.onBackPressed();
        }
    }
}
