/*
 * Pages full-screen through a list of photos passed in the intent, starting at a given position. A
 * title bar shows each photo's time, and a bottom popup offers upload, delete and panorama view. A
 * tap on the pager shows or hides the title bar and the popup together through isPopShow. Each
 * page change refreshes the time title and sets the upload label from the photo's isInCloud state.
 * The popup is first shown when the window gains focus, and resetData rebuilds the screen from the
 * intent by running initView and setListener again.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.NativePhotoPreviewAdapter;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.PhotoUploadManager;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.PreviewUploadPop;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PhotoInfo;
import com.talvavik.swproject.dynamicscenic.utils.TimeUtils;
import com.talvavik.swproject.dynamicscenic.view.GFViewPager;
import com.talvavik.swproject.dynamicscenic.view.photoview.PhotoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NativePhotoPriviewActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.vp_pager)
    GFViewPager vpPager;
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
    /**
     * The same list the adapter shows; delete removes from it in place, and panorama passes it on.
     */
    private List<PhotoInfo> mPhotoList;
    /**
     * Extra key under which the photo list arrives as a Serializable.
     */
    private static final String PHOTO_LIST = "photo";
    private NativePhotoPreviewAdapter mPhotoPreviewAdapter;
    View titleBar;
    /**
     * Whether the title bar and popup are shown; it starts true and flips on each tap.
     */
    private boolean isPopShow = true;
    private PreviewUploadPop previewUploadPop;
    /**
     * Makes the popup appear on the first focus gain only, not each time focus returns.
     */
    private boolean initOnce = true;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_priview;
    }


    @Override
    protected void initView() {
        // Reads the list under PHOTO_LIST and the start page under "position", which defaults to
        // 0.
        mPhotoList = (List<PhotoInfo>) getIntent().getSerializableExtra(PHOTO_LIST);
        titleBar = getContentView().findViewById(R.id.title_bar);
        int position = getIntent().getIntExtra("position", 0);
        mPhotoPreviewAdapter = new NativePhotoPreviewAdapter(this, mPhotoList);
        vpPager.setAdapter(mPhotoPreviewAdapter);
        vpPager.setCurrentItem(position);
        previewUploadPop = new PreviewUploadPop(this);

        // The start photo sets the first title and upload label; onPageSelected sets them for
        // every later page.
        if (mPhotoList != null) {
            PhotoInfo photoInfo = mPhotoList.get(position);
            boolean inCloud = photoInfo.isInCloud();
            String time = photoInfo.getTime();
            // getTime holds seconds as a decimal string, which is parsed and multiplied by 1000
            // for millis2String, e.g. "1500000000" becomes 1500000000000 ms.
            String s = TimeUtils.millis2String(Long.valueOf(time)*1000);
            actionTitle.setText(s);
            if (inCloud) {
                previewUploadPop.setUploadTitle("已上传");
            } else {
                previewUploadPop.setUploadTitle("上传");
            }
        }
    }

    @Override
    protected void setListener() {
        actionBackBtn.setOnClickListener(this);
        // The tap callback is posted to the UI thread before it touches views.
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
                // Deletes only the photo on the current page.
                showDialog("确认删除吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        int currentItem = vpPager.getCurrentItem();
                        PhotoInfo deletePhoto = mPhotoList.get(currentItem);
                        ArrayList<PhotoInfo> delPhotoList = new ArrayList<>();
                        delPhotoList.add(deletePhoto);
                        GalleryModel galleryModel = new GalleryModel();
                        galleryModel.delSelectedPhoto(delPhotoList);
                        // The pager moves on before the item is removed, and back to the same
                        // index after it, where the next photo then is (that shows its time and
                        // label again). Deleting the last page closes the activity instead.
                        if (currentItem < mPhotoList.size() - 1) {
                            vpPager.setCurrentItem(currentItem + 1);
                        } else {
                            NativePhotoPriviewActivity.this.finish();
                        }
                        mPhotoList.remove(deletePhoto);
                        mPhotoPreviewAdapter.notifyDataSetChanged();
                        vpPager.setCurrentItem(currentItem, false);
                    }
                });
            }

            @Override
            public void onUploadClick() {
                // Busy flag keyed by 2017: taps are ignored while it reads true. It is released
                // here only when the photo is already in the cloud.
                boolean clickEnable = getClickEnable(2017);
                if (!clickEnable) {
                    setClickEnable(2017, true);
                    int currentItem = vpPager.getCurrentItem();
                    PhotoInfo photoInfo = mPhotoList.get(currentItem);
                    if (!photoInfo.isInCloud()) {//未上传成功增加上传
                        List<PhotoInfo> upLoadPhotoList = new ArrayList<>();
                        upLoadPhotoList.add(photoInfo);
                        PhotoUploadManager.getInstance().upLoadPhoto(upLoadPhotoList, NativePhotoPriviewActivity.this);
                    } else {
                        setClickEnable(2017, false);
                    }
                }
            }

            @Override
            public void onPanaromaClick() {
                int currentItem = vpPager.getCurrentItem();
                PhotoInfo photoInfo = mPhotoList.get(currentItem);
                String photoPath = photoInfo.getPhotoPath();
                Uri uri = Uri.parse("file://" + photoPath);
                Intent intent = new Intent(NativePhotoPriviewActivity.this, NativePanaromaDetailActivity.class);
                intent.putExtra("list", (Serializable) mPhotoList);
                intent.putExtra("currentPosition", currentItem);
                intent.setData(uri);
                startActivity(intent);

            }
        });

        // Only onPageSelected does work, repeating for the new page what initView did for the
        // start page.
        vpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                PhotoInfo photoInfo = mPhotoList.get(position);
                boolean inCloud = photoInfo.isInCloud();
                if (inCloud) {
                    previewUploadPop.setUploadTitle("已上传");
                } else {
                    previewUploadPop.setUploadTitle("上传");
                }
                String time = photoInfo.getTime();
                String s = TimeUtils.millis2String(Long.valueOf(time)*1000);
                actionTitle.setText(s);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {

    }

    /**
     * The popup is anchored to contentFl at the bottom; showing and hiding always follow the title
     * bar.
     */
    @Override
    public void showTitleBar(boolean isShow) {
        titleBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            previewUploadPop.showAtLocation(contentFl, Gravity.BOTTOM, 0, 0);
        } else {
            previewUploadPop.dismiss();
        }
    }

    /**
     * This re-reads the intent extras and builds a new adapter and popup, with the listeners set
     * again, in place of the old popup.
     */
    public void resetData() {
        // Dismissed first because initView replaces previewUploadPop, which would leave no
        // reference to close the old popup.
        previewUploadPop.dismiss();
        initView();
        setListener();
        // Shows the new popup in the current isPopShow state, because onWindowFocusChanged will
        // not show it again after the first time.
        showTitleBar(isPopShow);
        loadData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back_btn:
                finish();
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Requires both conditions, so later focus changes leave the popup as the user set it.
        if (initOnce&&hasFocus) {
            showTitleBar(isPopShow);
            initOnce=false;
        }
    }
}
