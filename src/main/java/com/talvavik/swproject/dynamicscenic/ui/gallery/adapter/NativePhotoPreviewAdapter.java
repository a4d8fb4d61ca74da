/*
 * Backs a swipeable preview of local photos. Each page inflates a layout holding a zoomable
 * PhotoView and loads the photo's path into it with Glide. The list and the inflater come from the
 * base class through its constructor, getDatas and getLayoutInflater. A single tap listener set on
 * this adapter is handed to each PhotoView as its page is bound.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PhotoInfo;
import com.talvavik.swproject.dynamicscenic.utils.DeviceUtils;
import com.talvavik.swproject.dynamicscenic.view.photoview.PhotoView;

import java.util.List;

public class NativePhotoPreviewAdapter extends ViewHolderRecyclingPagerAdapter<NativePhotoPreviewAdapter.PreviewViewHolder, PhotoInfo> {

    private Activity mActivity;
    private DisplayMetrics mDisplayMetrics;
    private PhotoView.OnTabListenner onTabListenner;

    /**
     * Applied only when a page is bound, so a listener set after pages exist reaches only the
     * pages bound afterwards.
     */
    public void setOnTabListenner(PhotoView.OnTabListenner onTabListenner) {
        this.onTabListenner = onTabListenner;
    }

    public NativePhotoPreviewAdapter(Activity activity, List<PhotoInfo> list) {
        super(activity, list);
        this.mActivity = activity;
        mDisplayMetrics = DeviceUtils.getScreenPix(mActivity);
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.vp_priview_photo, null);
        return new PreviewViewHolder(view);

    }

    @Override
    public void onBindViewHolder(PreviewViewHolder holder, int position) {
        PhotoInfo photoInfo = getDatas().get(position);
        // path stays empty when the list holds null at this position.
        String path = "";
        if (photoInfo != null) {
            path = photoInfo.getPhotoPath();
        }

        // The PhotoView is looked up inside the page root, which the holder keeps as mImageView.
        PhotoView imageView = (PhotoView) holder.mImageView.findViewById(R.id.image_view);
        if (imageView != null) {
            imageView.setOnTabListenner(onTabListenner);
        }
        Glide.with(mActivity).
                load(path)
                .into(imageView);
    }

    /**
     * Holds the page root cast to RelativeLayout, so the root of the page layout must be a
     * RelativeLayout.
     */
    static class PreviewViewHolder extends ViewHolderRecyclingPagerAdapter.ViewHolder {

        RelativeLayout mImageView;

        public PreviewViewHolder(View view) {
            super(view);
            mImageView = (RelativeLayout) view;
        }
    }

}
