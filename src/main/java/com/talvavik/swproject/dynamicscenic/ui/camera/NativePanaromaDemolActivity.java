/*
 * Shows one panorama image in a VR player and offers share, close, gallery and glass-mode buttons.
 * The library built in createVRLibrary asks for a bitmap, and loadImage fetches it with Picasso
 * from currentUri() and hands it back through the library's callback. initView reads pano_id from
 * the intent, and share() sends it to the server. The share dialog opens only once the server
 * reports processing at "100" percent. isDoubleScreen is the state that vRMode flips to switch
 * between normal touch viewing and landscape glass mode with motion.
 */
package com.talvavik.swproject.dynamicscenic.ui.camera;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.asha.vrlib.MDVRLibrary;
import com.asha.vrlib.model.MDRay;
import com.asha.vrlib.plugins.IMDHotspot;
import com.asha.vrlib.texture.MD360BitmapTexture;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.talvavik.swproject.dynamicscenic.MainActivity;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.IEmptyView;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.app.AppManager;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.camera.bean.QueryProccessBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EventType;
import com.talvavik.swproject.dynamicscenic.ui.gallery.vrplay.CustomProjectionFactory;
import com.talvavik.swproject.dynamicscenic.ui.gallery.vrplay.MD360PlayerActivity;
import com.talvavik.swproject.dynamicscenic.utils.SharePanoramaUtils;
import com.talvavik.swproject.dynamicscenic.utils.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NativePanaromaDemolActivity extends MD360PlayerActivity implements View.OnClickListener,IEmptyView{

    private static final String TAG = "BitmapPlayerActivity";

    private Uri nextUri;

    private String mUrl;
    /**
     * Kept in a field so the Target stays reachable while the load runs, since Picasso holds
     * targets only weakly.
     */
    private Target mTarget;
    TextView mShareTv;
    TextView mOpenPanoramaTv;
    TextView mCloseTv;

    /**
     * The four share values are filled from the server reply in share() and used for the share
     * dialog.
     */
    private String mContent;
    private String mThumb;
    private String mTitle;
    private String pano_id;

    /**
     * Starts false, matching the normal display mode that createVRLibrary sets up.
     */
    private boolean isDoubleScreen;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_native_panaroma_demo);
        mShareTv = (TextView) findViewById(R.id.share_tv);
        mOpenPanoramaTv = (TextView) findViewById(R.id.open_panorama_tv);
        mCloseTv = (TextView) findViewById(R.id.close_tv);
        mShareTv.setOnClickListener(this);
        mCloseTv.setOnClickListener(this);
        mOpenPanoramaTv.setOnClickListener(this);
        findViewById(R.id.double_iv).setOnClickListener(this);
        // Expects the extras under the key "bundle". Without it pano_id stays null, and share()
        // then posts a null id.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            pano_id = bundle.getString("pano_id");
        }
    }

    /**
     * Runs each time the VR library asks for a bitmap. resize with centerInside scales the image
     * to fit inside 3072x2048 and keeps its aspect. For example, 6000x3000 is scaled by 3072/6000
     * to 3072x1536.
     */
    private void loadImage(Uri uri, final MD360BitmapTexture.Callback callback) {
        mTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The texture is resized to the bitmap's size before the bitmap is handed over, so
                // the library sizes it for this image.
                getVRLibrary().onTextureResize(bitmap.getWidth(),bitmap.getHeight());
                callback.texture(bitmap);
                cancelBusy();
            }

            // On failure the callback does not run; the busy state set by the player goes and the
            // user is told.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                cancelBusy();
                MyToast.instance().show("图片加载失败");
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };

        // The application context is used so the load does not hold the activity. NO_CACHE and
        // NO_STORE mean the large bitmap is neither read from nor kept in Picasso's memory cache.
        Picasso.with(this.getApplicationContext())
                .load(uri)
                .resize(3072,2048)
                .centerInside()
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(mTarget);

    }

    /**
     * Prefers nextUri when it is set, and otherwise falls back to the player's getUri().
     */
    private Uri currentUri() {
        if (nextUri == null) {
            return getUri();
        } else {
            return nextUri;
        }
    }

    @Override
    protected MDVRLibrary createVRLibrary() {
        // Starts in normal single-view display with touch interaction; vRMode() switches between
        // this pair and glass mode with motion and touch.
        return MDVRLibrary.with(this)
                .displayMode(MDVRLibrary.DISPLAY_MODE_NORMAL)
                .interactiveMode(MDVRLibrary.INTERACTIVE_MODE_TOUCH)
                .asBitmap(new MDVRLibrary.IBitmapProvider() {
                    @Override
                    public void onProvideBitmap(MD360BitmapTexture.Callback callback) {
                        // Each bitmap request from the library goes through loadImage with the URI
                        // current at that moment.
                        loadImage(currentUri(), callback);
                    }
                })
                .listenTouchPick(new MDVRLibrary.ITouchPickListener() {
                    @Override
                    public void onHotspotHit(IMDHotspot hitHotspot, MDRay ray) {
                        // Hotspot hits are only logged; picking has no other effect here.
                        Log.d(TAG, "Ray:" + ray + ", hitHotspot:" + hitHotspot);
                    }
                })
                .pinchEnabled(true)
                .projectionFactory(new CustomProjectionFactory())
                .build(R.id.gl_view);

    }

    private Uri getDrawableUri(@DrawableRes int id) {
        Resources r = this.getResources();
        String path = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                r.getResourcePackageName(id)
                + '/' + r.getResourceTypeName(id)
                + '/' + r.getResourceEntryName(id);
        return Uri.parse(path);
    }



    /**
     * 关闭其它页面并通知显示图库分组
     */
    private void gotoGroup() {
        // Other pages are finished except MainActivity, then this one, and the group event is
        // posted last.
        EventType type = new EventType("gallery_photo_group", null);
        AppManager.getAppManager().finishActivityExcept(MainActivity.class);
        finish();
        EventBus.getDefault().post(type);
    }

    /**
     * Each call flips isDoubleScreen. Glass mode pairs with motion plus touch and landscape, and
     * normal mode pairs with touch and portrait. Orientation is requested only when it differs
     * from the current request.
     */
    private void vRMode() {
        isDoubleScreen = !isDoubleScreen;
        if (isDoubleScreen) {
            mVRLibrary.switchDisplayMode(this, MDVRLibrary.DISPLAY_MODE_GLASS);
            mVRLibrary.switchInteractiveMode(this, MDVRLibrary.INTERACTIVE_MODE_MOTION_WITH_TOUCH);
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            mVRLibrary.switchDisplayMode(this, MDVRLibrary.DISPLAY_MODE_NORMAL);
            mVRLibrary.switchInteractiveMode(this, MDVRLibrary.INTERACTIVE_MODE_TOUCH);
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Builds a parameter map holding the stored login token under "token".
     */
    private Map getHasTokenMap(){
        HashMap<Object,Object>paramMap=new HashMap<>();
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        paramMap.put("token", token);
        return paramMap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showShare(String NAME, String TEXT, String PIC, String ShareUrl) {
        SharePanoramaUtils.showShare(NativePanaromaDemolActivity.this, NAME, TEXT, PIC, ShareUrl);
    }

    @Override
    public void onClick(View v) {
        // close_tv clears every page but MainActivity. open_panorama_tv does the same through
        // gotoGroup and also posts the group event.
        switch (v.getId()) {
            case R.id.action_back_btn:
                finish();
                break;
            case R.id.close_tv:
                AppManager.getAppManager().finishActivityExcept(MainActivity.class);
                finish();
                break;
            case R.id.share_tv:
                share();
                break;
            case R.id.open_panorama_tv:
                gotoGroup();
                break;
            case R.id.double_iv:
                vRMode();
                break;
        }
    }

    /**
     * 分享
     */
    private void share() {
        // Asks the server for the processing state of pano_id before anything can be shared.
        String url = HttpConstant.BASE_URL + HttpConstant.QUERY_PROCCESS;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("pano_id", pano_id);
        HttpUtils.postNp(this, url, hashMap, QueryProccessBean.class, new HttpUtils.MyCallBack<QueryProccessBean>() {
            @Override
            public void onSuccess(QueryProccessBean queryProccessBean) {
                String status = queryProccessBean.getStatus();
                // Only status "1" is handled; any other status gives no feedback.
                if ("1".equals(status)) {
                    QueryProccessBean.DataBean.DataProviderBean dataProviderBean = queryProccessBean.getData().getDataProvider();
                    dataProviderBean.getPano_id();
                    String process_percent = dataProviderBean.getProcess_percent();
                    QueryProccessBean.DataBean.DataProviderBean.ShareBean share = dataProviderBean.getShare();
                    mContent = share.getContent();
                    mThumb = share.getPano_thumb_url();
                    mUrl = share.getShare_url();
                    mTitle = share.getTitle();

                    // The percentage is compared as a string. Any other value, such as "85", shows
                    // a toast asking the user to wait.
                    if ("100".equals(process_percent)) {
                        SharePanoramaUtils.showShare(NativePanaromaDemolActivity.this, mTitle, mContent, mThumb, mUrl);
                    } else {
                        doToast("后台切图预计30秒,请稍后...");
                    }
                }
            }
        });
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void doToast(int rsd) {

    }

    @Override
    public void doToast(String msg) {
        MyToast.instance().show(msg);
    }

    @Override
    public void showErrorMessage() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public Context getActivity() {
        return null;
    }
}
