/*
 * Pages a full-screen preview of online folder items. Each page inflates a preview layout, Glide
 * loads the item's remote path into its PhotoView, and the tap listener given through
 * setOnTabListenner is handed to that view. ViewHolderRecyclingPagerAdapter receives the item list
 * and returns it through getDatas.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderDetailBean;
import com.talvavik.swproject.dynamicscenic.utils.DeviceUtils;
import com.talvavik.swproject.dynamicscenic.view.photoview.PhotoView;

import java.util.List;

public class PhotoPreviewAdapter extends ViewHolderRecyclingPagerAdapter<PhotoPreviewAdapter.PreviewViewHolder, OnlineFolderDetailBean.DataBean.DataListBean> {
    private Activity mActivity;
    private DisplayMetrics mDisplayMetrics;
    private PhotoView.OnTabListenner onTabListenner;


    /**
     * Pages bound before this call keep the listener they were given; the new one takes effect on
     * later binds.
     */
    public void setOnTabListenner(PhotoView.OnTabListenner onTabListenner) {
        this.onTabListenner = onTabListenner;
    }

    //由对应的Activity产生的适配器
    public PhotoPreviewAdapter(Activity activity, List<OnlineFolderDetailBean.DataBean.DataListBean> list) {
        super(activity, list);
        mActivity = activity;
        mDisplayMetrics = DeviceUtils.getScreenPix(mActivity);
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup container, int position) {
        // Inflated without a parent, so the root's own layout_ attributes get no parent to apply
        // them.
        View root = getLayoutInflater().inflate(R.layout.vp_priview_photo, null);
        return new PreviewViewHolder(root);
    }


    @Override
    public void onBindViewHolder(final PreviewViewHolder holder, final int position) {
        OnlineFolderDetailBean.DataBean.DataListBean photoInfo = getDatas().get(position);//当前数据

        String path = "";
        // A null entry is not dereferenced; path keeps its initial value.
        if (photoInfo != null) {
            path = photoInfo.getRemote_path();
        }

        PhotoView imageView = (PhotoView) holder.mImageView.findViewById(R.id.image_view);
        if (imageView != null) {
            imageView.setOnTabListenner(onTabListenner);

        }

        Glide.with(mActivity).load(path).into(imageView);
    }

    static class PreviewViewHolder extends ViewHolderRecyclingPagerAdapter.ViewHolder {

        RelativeLayout mImageView;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
            mImageView = (RelativeLayout) itemView;

        }
    }


}
