/*
 * Runs a shooting screen where the camera preview sits inside a template image. A worker thread
 * loads the template and its overlay with Glide. A second task merges them and takes a rectangle
 * from the overlay, and the UI thread then sizes and places the preview over that rectangle,
 * scaled by initRatio. Dragging the template scrolls its container, pinching changes camera zoom,
 * and the seek bar scales template and preview together. showPhoto swaps the preview for a
 * captured picture, cancel restores the preview through showCamero, and ok forwards the picture
 * file and template id. The camera starts in onResume once the CAMERA permission is held and stops
 * in onPause.
 */
package com.talvavik.swproject.dynamicscenic.ui.camera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.cameraview.CameraView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.ui.camera.adapter.CameraViewCallback;
import com.talvavik.swproject.dynamicscenic.utils.BitmapUtil;
import com.talvavik.swproject.dynamicscenic.utils.ThreadPoolManager;
import com.talvavik.swproject.dynamicscenic.view.VerticalSeekBar;
import com.talvavik.swproject.dynamicscenic.view.ZoomImageView1;

import java.io.File;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraShootActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Request code used by both the rationale dialog and the direct request, and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private static final String FRAGMENT_DIALOG = "dialog";

    /**
     * Parallel to FLASH_ICONS: entry i of that array is the icon for flash mode i here, so both
     * must keep the same order and length.
     */
    private static final int[] FLASH_OPTIONS = {
            CameraView.FLASH_AUTO,
            CameraView.FLASH_OFF,
            CameraView.FLASH_ON,
    };

    private static final int[] FLASH_ICONS = {
            R.drawable.ic_flash_auto,
            R.drawable.ic_flash_off,
            R.drawable.ic_flash_on,
    };

    @BindView(R.id.camera_cv)
    CameraView mCameraView;
    /**
     * Created on first use by getBackgroundHandler; onDestroy quits its looper and resets it to
     * null.
     */
    private Handler mBackgroundHandler;
    @BindView(R.id.place_holder_rl)
    RelativeLayout placeHolderRl;
    @BindView(R.id.templete_ziv)
    ZoomImageView1 mTempleteZiv;
    @BindView(R.id.seekbar)
    VerticalSeekBar mSeekbar;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.lens_reverse_img)
    ImageView mLensReverseImg;
    @BindView(R.id.shoot_img)
    ImageView mShootImg;
    @BindView(R.id.cancel_img)
    ImageView mCancelImg;
    @BindView(R.id.ok_img)
    ImageView mOkImg;
    @BindView(R.id.ratio_tv)
    TextView ratioTv;
    /**
     * Template image downloaded in initView and returned by getRawBitmap; it stays null until that
     * download finishes.
     */
    Bitmap bitmap;
    private String icon;
    /**
     * Overlay image from the "iconTrans" URL; its pixel width and height are the base that the
     * preview layout is scaled from.
     */
    private Bitmap boradBitmap;
    private String iconsTransparent;
    /**
     * Picture file recorded by showPhoto and sent under "file" when ok is pressed; it is null if
     * no photo has been shown yet.
     */
    private File file;
    private Bitmap finalBitmap;
    private String templeteId;
    @BindView(R.id.image_container_rl)
    RelativeLayout imageContainerRl;
    /**
     * Rectangle in overlay pixel coordinates; every use copies it before mapping, so it always
     * stays unscaled.
     */
    private RectF rawRect;
    Bitmap mergeBitmap;
    /**
     * A one-element array, so the scale listener can change the value it shares with
     * mCameraView.setZoom.
     */
    private float[] zoom = new float[]{1.0f};
    private int imagWidth;
    /**
     * A copy of rawRect that is handed to setRectF and then scaled in place by initRatio on the UI
     * thread.
     */
    private RectF neddRect;
    private RectF rectMargin;
    /**
     * Fit-inside scale of the overlay within the template view; until the layout step sets it, it
     * is 0 and the seek bar scale is progress/100 alone.
     */
    private float initRatio;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_shoot;
    }

    @Override
    protected void initView() {
        if (mCameraView != null) {
            mCameraView.addCallback(mCallback);
        }

        // The caller must pass a Bundle under "intentData" holding the keys CameraTemplateActivity
        // puts in its bundle; without it this line throws.
        Bundle bundleExtra = getIntent().getBundleExtra("intentData");
        icon = bundleExtra.getString("icon");
        templeteId = bundleExtra.getString("templeteId");
        iconsTransparent = bundleExtra.getString("iconTrans");
        // Loading stays up until the layout step calls showContent, or until showError runs.
        showLoading();
        // A template that can't be loaded shows the error page instead of loading for ever.
        final Runnable showError = new Runnable() {
            @Override
            public void run() {
                showErrorMessage();
            }
        };

        final ThreadPoolManager threadPoolManager = ThreadPoolManager.getInstance();

        threadPoolManager.addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // Integer.MIN_VALUE for both sizes asks Glide for the original size, and get()
                    // blocks this pool thread until decoding finishes or throws.
                    bitmap = Glide.with(CameraShootActivity.this).load(icon).asBitmap().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    // Loaded only after the template succeeds; if either download fails, the catch
                    // shows the error page and no layout is done.
                    boradBitmap = Glide.with(CameraShootActivity.this).load(iconsTransparent).asBitmap().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    // While loading the content is GONE and has no size: it is shown first, so the
                    // views are measured before the result below comes back to the UI thread.
                    mCameraView.post(new Runnable() {
                        @Override
                        public void run() {
                            showContent();
                            // The merge and the rectangle search run on the pool rather than the
                            // UI thread; the later getWidth call gives a real size only because
                            // showContent ran just before.
                            threadPoolManager.addTask(new Runnable() {
                                @Override
                                public void run() {

                                    mergeBitmap = BitmapUtil.mergeBitmap(boradBitmap, bitmap);
                                    rawRect = BitmapUtil.getColorRect(boradBitmap, 0);
                                    neddRect = new RectF(rawRect);
                                    imagWidth = mTempleteZiv.getWidth();
                                    mTempleteZiv.setRectF(neddRect);

                                    // Views may only be changed on the UI thread, so the computed
                                    // bitmap and rectangles are applied there.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {


                                            mTempleteZiv.setImageBitmap(mergeBitmap);
                                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCameraView.getLayoutParams();

                                            int width = boradBitmap.getWidth();
                                            int height = boradBitmap.getHeight();


                                            // Example: a 1080x1500 view and a 720x1280 overlay
                                            // give ration 1.5 and rationDown 1.171875; the smaller
                                            // value wins, so the whole overlay fits.
                                            float ration = mTempleteZiv.getWidth() / (float) width;
                                            float rationDown = mTempleteZiv.getHeight() / (float) height;

                                            initRatio = Math.min(rationDown, ration);


                                            // Scaling about the origin scales left and top as well
                                            // as the size, so the rectangle's position keeps pace
                                            // with the scaled overlay.
                                            Matrix matrix = new Matrix();
                                            matrix.postScale(initRatio, initRatio, 0, 0);

                                            matrix.mapRect(neddRect);
                                            // rectMargin is scaled exactly like neddRect; its left
                                            // and top supply the margins, while neddRect supplies
                                            // the size.
                                            rectMargin = new RectF(rawRect);

                                            Matrix matrix1 = new Matrix();
                                            matrix1.postScale(initRatio, initRatio, 0, 0);

                                            matrix1.mapRect(rectMargin);

                                            // Fit the camera preview into the template's transparent area, centered like the scaled template
                                            layoutParams.width = (int) neddRect.width();
                                            layoutParams.height = (int) neddRect.height();

                                            // Adds the centering gap of the scaled overlay; in the
                                            // example above, (int)(1080 - 843.75) = 236, then 236
                                            // / 2 = 118 px, and the vertical gap is 0.
                                            layoutParams.leftMargin = (int) rectMargin.left + (int) (mTempleteZiv.getWidth() - width * initRatio) / 2;
                                            layoutParams.topMargin = (int) rectMargin.top + (int) (mTempleteZiv.getHeight() - height * initRatio) / 2;


                                            mCameraView.setLayoutParams(layoutParams);


                                            showContent();
                                        }
                                    });

                                }
                            });
                        }
                    });

                } catch (InterruptedException e) {
                    e.printStackTrace();
                    runOnUiThread(showError);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    runOnUiThread(showError);
                }

            }
        });

        // Runs with the template view's current matrix: mapping a fresh copy of rawRect through it
        // gives the preview's new size and its left and top, so the preview follows the template's
        // transform.
        mTempleteZiv.setOntouch(new ZoomImageView1.ontouch() {
            @Override
            public void ontouch(Matrix matrix) {
                Log.e("sl", "" + System.currentTimeMillis());

                RectF rectF = new RectF(rawRect);
                float[] values = new float[9];
                matrix.getValues(values);
                matrix.mapRect(rectF);


                Log.e("sl----------rectwidth", "" + rectF.width());
                int width = (int) rectF.width();
                int widthCamer = mCameraView.getWidth();

                Log.e("sl-------------width", "" + mCameraView.getWidth());

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCameraView.getLayoutParams();

                layoutParams.width = (int) rectF.width();
                layoutParams.height = (int) rectF.height();
                layoutParams.leftMargin = (int) rectF.left;
                layoutParams.topMargin = (int) rectF.top;

                mCameraView.setLayoutParams(layoutParams);
                Log.e("sl----------layoutwidth", "" + layoutParams.width);

            }
        });

        // Spreading the fingers gives a factor above 1, which lowers zoom[0] (1.0 / 1.25 = 0.8).
        // Returning true makes the next factor relative to this step rather than to the gesture
        // start.
        final ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.OnScaleGestureListener() {
            public CameraManager mCameraManager;

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom[0] = zoom[0] / detector.getScaleFactor();
                mCameraView.setZoom(zoom);
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        });


        // The scale detector sees every event first, then a one-finger move scrolls
        // imageContainerRl.
        findViewById(R.id.templete_ziv).setOnTouchListener(new View.OnTouchListener() {
            public float lastX;
            public float lastY;
            // Starts at 0; any multi-finger move pushes it above 1 and blocks dragging until UP or
            // CANCEL sets it back to 1, so fingers lifting after a pinch cause no jump.
            public int lastPointerCount = 0;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                scaleGestureDetector.onTouchEvent(event);


                int action = event.getAction();
                int pointerCount = event.getPointerCount();


                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Uses screen coordinates, which do not shift as the container scrolls
                        // under the finger.
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        break;


                    case MotionEvent.ACTION_MOVE:
                        if (pointerCount > 1 || lastPointerCount > 1) {
                            lastPointerCount++;
                            break;
                        }
                        float curX = event.getRawX();
                        float curY = event.getRawY();

                        double v = curX - lastX;
                        double v1 = curY - lastY;

                        // scrollBy moves the viewport, so the delta is negated: a finger moving 30
                        // px right scrolls by -30 and the content follows the finger.
                        imageContainerRl.scrollBy(-(int) v, -(int) v1);

                        lastX = curX;
                        lastY = curY;
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        lastPointerCount = 1;
                        break;


                }
                // Returning true keeps the MOVE and UP events of this gesture coming to this
                // listener.
                return true;
            }

        });


    }

    @Override
    protected void setListener() {
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("sl", "----------------------------onprogess----------" + progress);

                // The sum is divided as an int before it becomes a float, so an odd sum loses its
                // half pixel.
                float cameraViewY = (mCameraView.getTop() + mCameraView.getBottom()) / 2;
                float cameraViewX = (mCameraView.getLeft() + mCameraView.getRight()) / 2;
                float proRatio = progress / 100.0f;
                // Example: initRatio 1.17 with progress 50 gives scale 1.67 for both the template
                // and the preview.
                float scale = proRatio + initRatio;
                ratioTv.setText("" + progress);

                Matrix matrix1 = mTempleteZiv.getMatrix();
                matrix1.setScale(scale, scale);

                // The template pivots at the preview's centre, measured in parent coordinates,
                // while the preview pivots at its own centre.
                mTempleteZiv.setPivotX(cameraViewX);
                mTempleteZiv.setPivotY(cameraViewY);

                mTempleteZiv.setScaleX(scale);
                mTempleteZiv.setScaleY(scale);

                mCameraView.setPivotX(mCameraView.getWidth() / 2);
                mCameraView.setPivotY(mCameraView.getHeight() / 2);


                mCameraView.setScaleX(scale);
                mCameraView.setScaleY(scale);


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                Log.e("sl", "----------------------------onStartTrackingTouch--------------" + progress);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                Log.e("sl", "----------------------------onStopTrackingTouch--------------" + progress);

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected View getContentView() {
        return placeHolderRl;
    }


    @OnClick({R.id.back_img, R.id.lens_reverse_img, R.id.shoot_img, R.id.cancel_img, R.id.ok_img})
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            // Toggles between front and back: any facing other than front switches to front.
            case R.id.lens_reverse_img:
                if (mCameraView != null) {
                    int facing = mCameraView.getFacing();
                    mCameraView.setFacing(facing == CameraView.FACING_FRONT ?
                            CameraView.FACING_BACK : CameraView.FACING_FRONT);
                }

                break;
            case R.id.shoot_img:
                if (mCameraView != null) {

                    // The picture is delivered through mCallback, which was built with this
                    // activity.
                    mCameraView.takePicture();
                }
                break;
            case R.id.cancel_img:
                // Puts the merged template back and shows the live preview again; file keeps the
                // last picture.
                showCamero(mergeBitmap);
                break;

            case R.id.ok_img:
                Bundle bundle = new Bundle();
                // file is null if ok is pressed before any picture has been shown.
                bundle.putSerializable("file", file);
                bundle.putString("templeteId", templeteId);
                goToOthers(SelectPanoramaActivity.class, bundle);
                break;
        }
    }

    /**
     * The reverse of showPhoto: it shows the preview, shutter and lens switch, and hides cancel
     * and ok.
     */
    public void showCamero(Bitmap mergeBitmap) {

        mTempleteZiv.setImageBitmap(mergeBitmap);
        mCameraView.setVisibility(android.view.View.VISIBLE);
        mShootImg.setVisibility(View.VISIBLE);
        mCancelImg.setVisibility(View.INVISIBLE);
        mOkImg.setVisibility(View.INVISIBLE);
        mLensReverseImg.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the picture and its file for ok, hides the preview and shows the picture in the
     * template view, then shows only cancel and ok.
     */
    public void showPhoto(Bitmap bitmap, File imageFile) {
        file = imageFile;
        finalBitmap = bitmap;

        mCameraView.setVisibility(android.view.View.INVISIBLE);

        mTempleteZiv.setImageBitmap(bitmap);
        mCancelImg.setVisibility(android.view.View.VISIBLE);
        mOkImg.setVisibility(android.view.View.VISIBLE);

        mLensReverseImg.setVisibility(android.view.View.INVISIBLE);
        mShootImg.setVisibility(android.view.View.INVISIBLE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a permission granted in the system dialog takes effect when the
        // activity comes back.
        startCamaro();
    }

    /**
     * Starts the camera if CAMERA is granted; otherwise it shows the rationale dialog when Android
     * asks for one, or requests the permission directly.
     */
    public void startCamaro() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            mCameraView.start();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ConfirmationDialogFragment
                    .newInstance(R.string.camera_permission_confirmation,
                            new String[]{Manifest.permission.CAMERA},
                            REQUEST_CAMERA_PERMISSION,
                            R.string.camera_permission_not_granted)
                    .show(getSupportFragmentManager(), FRAGMENT_DIALOG);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    protected void onPause() {
        // The camera is released before the base class pauses.
        mCameraView.stop();
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(Object object) {

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (mBackgroundHandler != null) {
            // quitSafely (API 18+) lets messages that are already due finish; quit drops any that
            // are pending.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBackgroundHandler.getLooper().quitSafely();
            } else {
                mBackgroundHandler.getLooper().quit();
            }
            mBackgroundHandler = null;
        }
    }

    /**
     * Built at field initialization with this activity, and attached to the camera in initView.
     */
    private CameraView.Callback mCallback = new CameraViewCallback(this);

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // The request asks for exactly one permission, so any other array length throws.
                if (permissions.length != 1 || grantResults.length != 1) {
                    throw new RuntimeException("Error on requesting camera permission.");
                }
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, R.string.camera_permission_not_granted,
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Returns null until the template download has finished.
     */
    public Bitmap getRawBitmap() {

        return bitmap;
    }

    public Bitmap getBoradBitmap() {

        return boradBitmap;
    }

    /**
     * Lazily creates one HandlerThread named "background"; later calls reuse it until onDestroy
     * clears it.
     */
    public Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper());
        }
        return mBackgroundHandler;
    }

    public ZoomImageView1 getmTempleteZiv() {
        return mTempleteZiv;
    }

    /**
     * Null until the merge task has run.
     */
    public RectF getRawRect() {
        return rawRect;

    }

    public RectF getNeddRect() {
        return neddRect;
    }

    public CameraView getmCameraView() {
        return mCameraView;
    }
}
