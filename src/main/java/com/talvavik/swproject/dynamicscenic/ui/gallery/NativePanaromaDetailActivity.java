/*
 * Shows one local panorama photo from a list passed in the Intent, drawn by an MDVRLibrary bitmap
 * player. The player asks for pixels through onProvideBitmap, and loadImage then decodes
 * currentUri() with Picasso and hands the bitmap back. The previous and next buttons move
 * currentPosition, set nextUri and call notifyPlayerChanged, so the next load picks up the new
 * file. Tapping the main area toggles the title and bottom bars, and the double button toggles
 * glass display in landscape. Share posts the photo's net id with the stored token and opens a
 * share dialog from the reply.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.IEmptyView;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PhotoInfo;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.ShareBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.vrplay.CustomProjectionFactory;
import com.talvavik.swproject.dynamicscenic.ui.gallery.vrplay.MD360PlayerActivity;
import com.talvavik.swproject.dynamicscenic.utils.MyToast;
import com.talvavik.swproject.dynamicscenic.utils.SharePanoramaUtils;
import com.talvavik.swproject.dynamicscenic.utils.slutils.MySensorHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativePanaromaDetailActivity extends MD360PlayerActivity implements View.OnClickListener, IEmptyView {
    private static final String TAG = "BitmapPlayerActivity";
    View action_sub_title;
    /**
     * Stays null until the first page change. Until then currentUri falls back to getUri().
     */
    private Uri nextUri;

    /**
     * Picasso keeps its Target only as a weak reference, so this field holds the callback until
     * the load ends.
     */
    private Target mTarget;
    private TextView action_title;
    private PhotoInfo photoInfo;
    private int currentPosition;
    private List<PhotoInfo> mPhotoList;
    /**
     * Starts false, so the first tap on the double button switches to glass display.
     */
    private boolean isDoubleScreen;
    View title_rl;
    View bottom_rl;
    private HidenTopAndBottomRelativieLayout main_rl;
    boolean isShowTopAndBottom = true;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_native_panaroma_detail);
        findViewById(R.id.next_page_iv).setOnClickListener(this);
        findViewById(R.id.pre_page_iv).setOnClickListener(this);
        findViewById(R.id.double_iv).setOnClickListener(this);
        findViewById(R.id.action_back_btn).setOnClickListener(this);
        findViewById(R.id.action_back_btn).setOnClickListener(this);
        action_sub_title = findViewById(R.id.action_sub_title);
        action_sub_title.setOnClickListener(this);
        main_rl = (HidenTopAndBottomRelativieLayout) findViewById(R.id.main_rl);
        title_rl = findViewById(R.id.title_rl);
        bottom_rl = findViewById(R.id.bottom_rl);
        action_title = (TextView) findViewById(R.id.action_title);
        // The "list" extra must be non-null, and "currentPosition" (default 0) must index into it,
        // or get throws.
        mPhotoList = (List<PhotoInfo>) getIntent().getSerializableExtra("list");
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        photoInfo = mPhotoList.get(currentPosition);
        action_title.setText(photoInfo.getPhotoId() + "");
        // Share is offered only for photos that isInCloud reports as already in the cloud.
        action_sub_title.setVisibility(photoInfo.isInCloud() ? View.VISIBLE : View.GONE);
        // Both branches give VISIBLE, so the bars always start shown, and isShowTopAndBottom
        // starts true to match.
        title_rl.setVisibility(isShowTopAndBottom ? View.VISIBLE : View.VISIBLE);
        bottom_rl.setVisibility(isShowTopAndBottom ? View.VISIBLE : View.VISIBLE);
        main_rl.setOnViewTickListenner(new HidenTopAndBottomRelativieLayout.OnViewTickListenner() {
            @Override
            public void onTick() {
                // Each tick flips the flag and both bars follow it together. Starting from shown,
                // the first tap hides both and the second brings them back.
                isShowTopAndBottom = !isShowTopAndBottom;
                title_rl.setVisibility(isShowTopAndBottom ? View.VISIBLE : View.GONE);
                bottom_rl.setVisibility(isShowTopAndBottom ? View.VISIBLE : View.GONE);
            }
        });
        // The helper is enabled here and disabled in onDestroy, before super, so its lifetime
        // matches the activity's.
        mySensorHelper = new MySensorHelper(this);
        mySensorHelper.enable();
    }

    private void loadImage(Uri uri, final MD360BitmapTexture.Callback callback) {
        mTarget = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                // switch image will lead to a resize progress.
                getVRLibrary().onTextureResize(bitmap.getWidth(), bitmap.getHeight());
                // Handing the bitmap to the player's callback completes the request that
                // onProvideBitmap started.
                callback.texture(bitmap);
                // Both outcomes call cancelBusy, so the busy state set before a page change always
                // ends.
                cancelBusy();
            }

            // A missing or unreadable file: the busy indicator goes and the user is told.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                cancelBusy();
                MyToast.instance().show("图片加载失败");
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        // The decoded image is scaled to fit inside 3072x2048 with its aspect ratio kept. For
        // example, 6000x3000 gives a factor of min(3072/6000, 2048/3000) = 0.512, so the result is
        // 3072x1536. Both memory-cache policies are set, so each switch decodes the file again and
        // no large bitmap is kept in the cache.
        Picasso.with(getApplicationContext())
                .load(uri)
                .resize(3072, 2048)
                .centerInside()
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(mTarget);
    }


    private Uri currentUri() {
        return nextUri == null ? getUri() : nextUri;
    }

    @Override
    protected MDVRLibrary createVRLibrary() {
        // Touch interaction is used for normal display, and vRMode switches to motion with touch
        // for glass display.
        return MDVRLibrary.with(this)
                .displayMode(MDVRLibrary.DISPLAY_MODE_NORMAL)
                .interactiveMode(MDVRLibrary.INTERACTIVE_MODE_TOUCH)
                .asBitmap(new MDVRLibrary.IBitmapProvider() {
                    @Override
                    public void onProvideBitmap(final MD360BitmapTexture.Callback callback) {
                        // Runs for the first display and again after each notifyPlayerChanged,
                        // always loading whatever currentUri returns at that moment.
                        loadImage(currentUri(), callback);
                    }
                })
                .listenTouchPick(new MDVRLibrary.ITouchPickListener() {
                    @Override
                    public void onHotspotHit(IMDHotspot hitHotspot, MDRay ray) {
                        // A hotspot hit is only logged.
                        Log.d(TAG, "Ray:" + ray + ", hitHotspot:" + hitHotspot);
                    }
                })
                .pinchEnabled(true)
                .projectionFactory(new CustomProjectionFactory())
                .build(R.id.gl_view);
    }

    private Uri getDrawableUri(@DrawableRes int id) {
        Resources r = getResources();
        return Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE +
                        "://" + r.getResourcePackageName(id) +
                        "/" + r.getResourceTypeName(id) + "/" + r.getResourceEntryName(id));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_sub_title:
                share();
                break;
            case R.id.action_back_btn:
                finish();
                break;
            case R.id.pre_page_iv:
                // Stepping back from position 0 gives -1, which fails the inner range check, so
                // the position is restored to 0 and "no previous" is shown. In a three-photo list,
                // position 2 becomes 1, and photo 1 loads.
                if (currentPosition > mPhotoList.size()) {
                    currentPosition = mPhotoList.size();
                    MyToast.instance().show("没有上一张了！");
                } else if (currentPosition < 0) {
                    currentPosition = 0;
                } else {
                    currentPosition = currentPosition - 1;
                    if (currentPosition > mPhotoList.size() || currentPosition < 0) {
                        currentPosition = currentPosition + 1;
                        MyToast.instance().show("没有上一张了！");
                    } else {
                        busy();
                        photoInfo = mPhotoList.get(currentPosition);
                        String photoPath = photoInfo.getPhotoPath();
                        // Photo paths are plain file paths, so the file scheme is added before
                        // parsing into a URI that Picasso can load.
                        photoPath = "file://" + photoPath;
                        action_title.setText(photoInfo.getPhotoId() + "");
                        action_sub_title.setVisibility(photoInfo.isInCloud() ? View.VISIBLE : View.GONE);
                        nextUri = Uri.parse(photoPath);
                        // Triggers onProvideBitmap, which loads nextUri; busy() is ended by
                        // cancelBusy() when the bitmap arrives or fails to load.
                        getVRLibrary().notifyPlayerChanged();
                    }

                }
                break;
            case R.id.next_page_iv:
                // With three photos, pressing next at position 2 gives 3, which is above size - 1
                // = 2, so it goes back to 2 and "no next" is shown. From position 1 the position
                // becomes 2 and that photo loads.
                if (currentPosition > mPhotoList.size() - 1) {
                    currentPosition = mPhotoList.size();
                    MyToast.instance().show("没有下一张了！");
                } else if (currentPosition < 0) {
                    currentPosition = 0;
                } else {
                    currentPosition = currentPosition + 1;
                    if (currentPosition > mPhotoList.size() - 1) {
                        currentPosition = currentPosition - 1;
                        MyToast.instance().show("没有下一张了！");
                    } else {
                        // Busy is started before the new path is set, and ended by cancelBusy in
                        // the Picasso target.
                        busy();
                        photoInfo = mPhotoList.get(currentPosition);
                        String photoPath = photoInfo.getPhotoPath();
                        action_title.setText(photoInfo.getPhotoId() + "");
                        action_sub_title.setVisibility(photoInfo.isInCloud() ? View.VISIBLE : View.GONE);
                        nextUri = Uri.parse("file://" + photoPath);
                        getVRLibrary().notifyPlayerChanged();
                    }


                }
                break;
            case R.id.double_iv:
                vRMode();
                break;
        }

    }

    /**
     * Glass display always goes with motion-with-touch interaction and landscape, and normal
     * display with touch interaction and portrait.
     */
    private void vRMode() {
        isDoubleScreen = !isDoubleScreen;
        if (isDoubleScreen) {
            mVRLibrary.switchDisplayMode(this, MDVRLibrary.DISPLAY_MODE_GLASS);
            mVRLibrary.switchInteractiveMode(this, MDVRLibrary.INTERACTIVE_MODE_MOTION_WITH_TOUCH);
            // set screen orientation landscape
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            mVRLibrary.switchDisplayMode(this, MDVRLibrary.DISPLAY_MODE_NORMAL);
            mVRLibrary.switchInteractiveMode(this, MDVRLibrary.INTERACTIVE_MODE_TOUCH);
            // set screen orientation portrait
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    private MySensorHelper mySensorHelper;

    /**
     * Returns a new raw map holding only the "token" entry from shared preferences, to which
     * callers add request fields.
     */
    private Map getHasTokenMap() {
        Map hasTkenMap = new HashMap();
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        hasTkenMap.put("token", token);
        return hasTkenMap;
    }

    private void share() {
        // The share request uses the photo's net id, not the local id shown in the title.
        final String photoId = photoInfo.getNetId();
        String url = HttpConstant.BASE_URL + HttpConstant.LOACL_SHARE;
        Map hasTkenMap = getHasTokenMap();
        hasTkenMap.put("id", photoId + "");
        HttpUtils.postNp(this, url, hasTkenMap, ShareBean.class, new HttpUtils.MyCallBack<ShareBean>() {

            @Override
            public void onSuccess(ShareBean baseResult) {
                String status = baseResult.getStatus();
                // Only a status of exactly "1" counts as success. Any other status shows the
                // server's message instead of sharing.
                if (!"1".equals(status)) {
                    doToast(baseResult.getMsg());
                } else {
                    ShareBean.DataBean dataBean = baseResult.getData();
                    ShareBean.DataBean.DataListBean dataList = dataBean.getDataList();
                    String pano_thumb_url = dataList.getPano_thumb_url();
                    String share_url = dataList.getShare_url();
                    String title = dataList.getTitle();
                    // The share dialog gets an empty description, with the title, thumbnail and
                    // share link taken from the reply's data list.
                    showShare(title, "", pano_thumb_url, share_url);
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                // After the base handler runs, a network failure is reported with a toast.
                doToast("网络连接失败");
            }
        });

    }

    @Override
    protected void onDestroy() {
        mySensorHelper.disable();
        super.onDestroy();
    }

    private void showShare(String title, String description, String icon_url, String shareUrl) {
        SharePanoramaUtils.showShare(this, title, description, icon_url, shareUrl);
    }

    /**
     * The IEmptyView view-state callbacks do nothing here. doToast(String) is the only one that
     * shows anything.
     */
    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorMessage() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void doToast(int id) {

    }

    @Override
    public void doToast(String message) {
        MyToast.instance().show(message);
    }

    /**
     * The activity itself serves as the Context that IEmptyView callers ask for.
     */
    @Override
    public Context getActivity() {
        return this;
    }
}
