/*
 * Shows a welcome pager with one full-size, center-cropped image per URL. Each page is a new
 * ImageView that instantiateItem adds to the container and returns as the page key.
 * isViewFromObject then matches a page by identity, and destroyItem removes that same view.
 * Nothing is reused between pages, and a null list gives zero pages.
 */
package com.talvavik.swproject.dynamicscenic.ui.updateapk.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvavik.swproject.dynamicscenic.photo.GlideUtils;

import java.util.ArrayList;

/**
 * 引导页：每页一张图片
 */
public class WelcomeViewPagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<String> urlList;

    public WelcomeViewPagerAdapter(Context context, ArrayList<String> urlList) {
        this.context = context;
        // A null list becomes an empty list, so getCount returns 0 and instantiateItem is never
        // asked for a position.
        this.urlList = urlList == null ? new ArrayList<String>() : urlList;
    }

    @Override
    public int getCount() {
        return urlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the ImageView itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image is loaded through GlideUtils before the view is attached. Each call creates a
        // fresh ImageView.
        GlideUtils.loadBitmap(context, urlList.get(position), imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page key is the ImageView added in instantiateItem, so the cast always gets back a
        // View.
        container.removeView((View) object);
    }
}
