/*
 * initView reads the chosen panorama, the photo file and the template id from the launch bundle.
 * loadData shows the panorama and the photo, and the touch listener lets the photo be dragged only
 * within the frame. Tapping the right-hand title text runs synthetic. It converts the photo's
 * position and width into fractions of the frame and adds the Base64 photo and both ids. It then
 * posts the form behind a progress dialog.
 */
package com.talvavik.swproject.dynamicscenic.ui.camera;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.photo.GlideUtils;
import com.talvavik.swproject.dynamicscenic.ui.camera.bean.PanoramaSyntheticBean;
import com.talvavik.swproject.dynamicscenic.ui.camera.bean.SelectPanoramaBean;

import java.io.File;
import java.io.IOException;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

/**
 * 合成动景最后一步：把拍好的照片拖到所选动景中的位置，点合成后由后台把两张图合成，
 * 完成后打开合成的动景。照片位置按动景图的比例提交（x、y 为左上角，width 为宽度）。
 */
public class SelectPanoramaPositionActivity extends BaseActivity {

    @BindView(R.id.position_fl)
    FrameLayout mPositionFl;
    @BindView(R.id.panorama_img)
    ImageView mPanoramaImg;
    @BindView(R.id.shot_img)
    ImageView mShotImg;

    /**
     * Set in initView from the launch bundle; loadData and synthetic read it without a null check.
     */
    private SelectPanoramaBean.DataBean.DataProviderBean mPanorama;
    /**
     * The photo to place. If it is null or missing on disk, no photo is shown and no image field
     * is sent.
     */
    private File file;
    private String templeteId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_panorama_position;
    }

    @Override
    protected void initView() {
        setTitle("选择位置");
        showRightText("合成");
        setRightTextOnClickListenner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                synthetic();
            }
        });
        // The launch intent must carry a bundle under INTENT_DATA with the keys
        // "dataProviderBean", "file" and "templeteId".
        Bundle intentData = getIntent().getBundleExtra(INTENT_DATA);
        mPanorama = (SelectPanoramaBean.DataBean.DataProviderBean) intentData.getSerializable("dataProviderBean");
        file = (File) intentData.getSerializable("file");
        templeteId = intentData.getString("templeteId");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {
        // 单指拖动照片，限制在动景图内
        mShotImg.setOnTouchListener(new View.OnTouchListener() {
            private float lastX;
            private float lastY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used so that the finger's delta does not
                        // shift as the view moves under it.
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Largest left edge that keeps the photo inside the frame; it is held at 0
                        // when the photo is wider than the frame.
                        float maxX = Math.max(0, mPositionFl.getWidth() - view.getWidth());
                        float maxY = Math.max(0, mPositionFl.getHeight() - view.getHeight());
                        // New position is the old one plus the finger's delta, clamped to the
                        // range from 0 to max. For example, with a 1000 px frame and a 300 px
                        // photo, a view at 650 moved 100 gives 750, which is clamped to 700.
                        view.setX(Math.max(0, Math.min(maxX, view.getX() + event.getRawX() - lastX)));
                        view.setY(Math.max(0, Math.min(maxY, view.getY() + event.getRawY() - lastY)));
                        // Updated on each move so the next delta counts only the new motion.
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        break;
                }
                // Every event is consumed, including ACTION_DOWN; without that the view would not
                // receive the MOVE events that follow.
                return true;
            }
        });
    }

    @Override
    protected void loadData() {
        // The panorama is loaded from the thumbnail URL of the selected item.
        GlideUtils.loadBitmap(this, mPanorama.getRemote_file_thumb_2k_1k(), mPanoramaImg);
        if (file != null && file.exists()) {
            // The photo is decoded at full size straight from the file.
            mShotImg.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
    }

    /**
     * 提交合成：照片以 Base64 随表单提交
     */
    private void synthetic() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", App.getInstance().sharedPreferencesFactory.getToken());
        map.put("templete_id", templeteId);
        map.put("material_id", mPanorama.getId());
        // Positions are sent as fractions of the frame, so they do not depend on screen size; for
        // example, x of 250 in a 1000 px frame sends "0.2500".
        map.put("x", ratio(mShotImg.getX(), mPositionFl.getWidth()));
        map.put("y", ratio(mShotImg.getY(), mPositionFl.getHeight()));
        // Only the width is sent as a fraction; no height field is passed.
        map.put("width", ratio(mShotImg.getWidth(), mPositionFl.getWidth()));
        if (file != null && file.exists()) {
            try {
                // NO_WRAP keeps the Base64 text on one line; the DEFAULT flag would insert line
                // breaks into the form value.
                map.put("image", Base64.encodeToString(readFile(file), Base64.NO_WRAP));
            } catch (IOException e) {
                doToast(e.toString());
                // A read failure stops here, before any request is sent.
                return;
            }
        }
        HttpUtils.post_default(this, HttpConstant.BASE_URL + HttpConstant.PANORAMA_SYNTHETIC, map, PanoramaSyntheticBean.class, new HttpUtils.MyCallBack<PanoramaSyntheticBean>() {
            @Override
            public void onSuccess(PanoramaSyntheticBean bean) {
                // Any status other than "1" counts as failure, shows the reply's message and
                // leaves the user on this screen.
                if (!"1".equals(bean.getStatus())) {
                    doToast(bean.getMsg());
                    return;
                }
                // 打开合成的动景：图片地址为 Uri，作品 id 放在 "bundle" 里
                Intent intent = new Intent(SelectPanoramaPositionActivity.this, NativePanaromaDemolActivity.class);
                intent.setData(Uri.parse(bean.getData().getPano_url()));
                Bundle bundle = new Bundle();
                bundle.putString("pano_id", bean.getData().getPano_id());
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }

            @Override
            public void onError(Exception e) {
                doToast(e.toString());
            }
        });
    }

    /**
     * Reads the whole file into memory in 8 KB chunks. The input stream is closed in finally even
     * when a read fails, and the exception still reaches the caller.
     */
    private static byte[] readFile(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    private static String ratio(float value, int total) {
        // A US locale keeps the decimal point as "." whatever the device locale. A zero or
        // negative total gives "0.0000" rather than NaN or infinity. For example, 300 over 1000
        // gives "0.3000".
        return String.format(Locale.US, "%.4f", total <= 0 ? 0 : value / total);
    }
}
