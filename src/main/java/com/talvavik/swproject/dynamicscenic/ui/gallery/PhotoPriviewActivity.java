/*
 * Full-screen pager that previews a list of online photos passed in through the launching Intent
 * and shows the current photo's time as the title. Tapping a photo toggles the title bar and a
 * bottom popup together. The popup's delete action asks for confirmation, has the gallery model
 * delete the current photo on the server, then moves on or closes. Its panorama action opens
 * PanaromaDeatailActivity with the current photo and the whole list. The pager position,
 * mPhotoList and isPopShow are the state these paths share, and the popup first appears from
 * onWindowFocusChanged.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.PhotoPreviewAdapter;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.PreviewUploadPop;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderDetailBean;
import com.talvavik.swproject.dynamicscenic.view.GFViewPager;
import com.talvavik.swproject.dynamicscenic.view.photoview.PhotoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoPriviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key for the serialized photo list. The selected index arrives under the separate
     * "position" key.
     */
    private static final String PHOTO_LIST = "photo";
    @BindView(R.id.vp_pager)
    GFViewPager vpPager;
    private List<OnlineFolderDetailBean.DataBean.DataListBean> mPhotoList;
    private PhotoPreviewAdapter mPhotoPreviewAdapter;

    @BindView(R.id.action_back_btn)
    ImageView actionBackBtn;
    @BindView(R.id.action_left_img)
    ImageView actionLeftImg;
    @BindView(R.id.action_title)
    TextView actionTitle;
    @BindView(R.id.action_sub_title)
    TextView actionSubTitle;
    @BindView(R.id.action_right_img)
    ImageView actionRightImg;
    @BindView(R.id.navbar_line)
    View navbarLine;

    private PreviewUploadPop previewUploadPop;

    /**
     * Whether the title bar and popup should be visible. It starts true so the first focus shows
     * them, and each tap on a photo flips it.
     */
    private boolean isPopShow = true;
    private View titleBar;
    /**
     * Guards the one-time showing of the popup in onWindowFocusChanged, which can run many times
     * as focus comes and goes.
     */
    private boolean initOnce = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_priview;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initView() {
        // The list arrives through the Intent as a Serializable and is cast unchecked. A missing
        // extra leaves it null.
        mPhotoList = (List<OnlineFolderDetailBean.DataBean.DataListBean>) getIntent().getSerializableExtra(PHOTO_LIST);
        titleBar = getContentView().findViewById(R.id.title_bar);
        // Defaults to the first photo when no position extra is given. A position past the end of
        // the list would make get throw.
        int position = getIntent().getIntExtra("position", 0);
        mPhotoPreviewAdapter = new PhotoPreviewAdapter(this, mPhotoList);
        if (mPhotoList != null) {
            OnlineFolderDetailBean.DataBean.DataListBean photoInfo = mPhotoList.get(position);
            String time = photoInfo.getTime();
            actionTitle.setText(time);
        }
        vpPager.setAdapter(mPhotoPreviewAdapter);
        vpPager.setCurrentItem(position);

        previewUploadPop = new PreviewUploadPop(this);
        // Upload is hidden in this popup, which leaves the delete and panorama actions.
        previewUploadPop.setUploadGone(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        actionBackBtn.setOnClickListener(this);
        // The tap callback is wrapped in runOnUiThread, so the flip and the visibility change run
        // on the main thread whichever thread reports the tap.
        vpPager.setOnTabListenner(new PhotoView.OnTabListenner() {
            @Override
            public void onTab() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isPopShow = !isPopShow;
                        showTitleBar(isPopShow);
                    }
                });
            }
        });
        previewUploadPop.setOnUploadAndDelClickListenner(new PreviewUploadPop.OnUploadAndDelAndPanaromaClickListenner() {
            @Override
            public void onDelClick() {
                // Deletion only starts from the dialog's confirm button.
                showDialog("确定删除吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        delPhoto();

                    }
                });
            }

            @Override
            public void onUploadClick() {

            }

            @Override
            public void onPanaromaClick() {
                showPanaroma();
            }
        });
        vpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title in step with the page: swiping to index 3 shows photo 3's time.
                OnlineFolderDetailBean.DataBean.DataListBean photoInfo = mPhotoList.get(position);
                String time = photoInfo.getTime();
                actionTitle.setText(time);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Opens the panorama detail screen for the page in view. It passes the photo's view_path as
     * "url", its title, its index under the key "postion", and the full list so the next screen
     * can move between photos. The receiving screen must read these exact key spellings.
     */
    private void showPanaroma() {
        int currentItem = vpPager.getCurrentItem();
        OnlineFolderDetailBean.DataBean.DataListBean photoInfo = mPhotoList.get(currentItem);
        String title = photoInfo.getTitle();
        photoInfo.getRemote_path();
        String view_path = photoInfo.getView_path();

        Bundle bundle = new Bundle();
        bundle.putString("url", view_path);
        bundle.putString("title", title);
        bundle.putInt("postion", currentItem);
        bundle.putSerializable("mPhotoList", (Serializable) mPhotoList);
        goToOthers(PanaromaDeatailActivity.class, bundle);

    }

    /**
     * Deletes the current photo by sending its id as "ids" along with the stored token.
     * currentItem and photoInfo are final, so the callback sees the page that was current when the
     * request went out. The server's message is toasted whatever the status; only status "1" moves
     * the pager on or finishes the screen.
     */
    private void delPhoto() {
        final int currentItem = vpPager.getCurrentItem();
        final OnlineFolderDetailBean.DataBean.DataListBean photoInfo = mPhotoList.get(currentItem);

        List<OnlineFolderDetailBean.DataBean.DataListBean> mPhotos = new ArrayList<>();
        mPhotos.add(photoInfo);
        int id = photoInfo.getId();

        final HashMap<Object, Object> paramsMap = new HashMap<>();
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        paramsMap.put("token", token);
        // The id is sent as a string: for example, id 42 becomes "42".
        paramsMap.put("ids", id + "");
        new GalleryModel().delSeriPhoto(this, paramsMap, new HttpUtils.MyCallBack() {
            @Override
            public void onSuccess(Object o) {
                BaseResult baseResult = (BaseResult) o;
                String status = baseResult.getStatus();
                PhotoPriviewActivity.this.doToast(baseResult.getMsg());
                if ("1".equals(status)) {
                    // With 5 photos, deleting index 2 moves the pager to index 3, while deleting
                    // index 4 (the last) closes the screen.
                    if (currentItem < mPhotoList.size() - 1) {
                        vpPager.setCurrentItem(currentItem + 1);
                    } else {
                        finish();
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }


    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, and it closes the screen.
        switch (view.getId()) {
            case R.id.action_back_btn:
                finish();
                break;
        }
    }

    @Override
    public void showTitleBar(boolean isPopShow) {
        titleBar.setVisibility(isPopShow ? View.VISIBLE : View.GONE);
        if (isPopShow) {
            previewUploadPop.showAtLocation(contentFl, Gravity.BOTTOM, 0, 0);
        } else {
            previewUploadPop.dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A popup window needs the activity's window attached, so the first showing waits for
        // focus. initOnce stops later focus changes, such as returning from the dialog or the
        // panorama screen, from re-showing it over the user's toggle.
        if (initOnce && hasFocus) {
            showTitleBar(isPopShow);
            initOnce = false;
        }
    }
}
