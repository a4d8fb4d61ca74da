/*
 * Pager adapter that reuses page holders. instantiateItem takes a pooled holder or asks the
 * subclass for a new one, binds it and adds its view; destroyItem removes the view and pools the
 * holder. The holder itself is the page key, matched to views by isViewFromObject. Subclasses
 * supply onCreateViewHolder and onBindViewHolder.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的适配器：每页由子类建 holder 并绑定数据，离开屏幕的页面留作下次复用
 */
public abstract class ViewHolderRecyclingPagerAdapter<VH extends ViewHolderRecyclingPagerAdapter.ViewHolder, T> extends PagerAdapter {

    private final Context context;
    private final List<T> datas;
    /**
     * Holders whose views were removed from the pager, waiting to be bound again.
     */
    private final List<VH> recycled = new ArrayList<>();

    public ViewHolderRecyclingPagerAdapter(Context context, List<T> datas) {
        this.context = context;
        // Kept by reference, so changes to the caller's list show up after notifyDataSetChanged.
        this.datas = datas;
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    public List<T> getDatas() {
        return datas;
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Takes the last pooled holder; viewType is always 0, so every page must use one kind of
        // holder.
        VH holder = recycled.isEmpty() ? onCreateViewHolder(container, 0) : recycled.remove(recycled.size() - 1);
        onBindViewHolder(holder, position);
        container.addView(holder.view);
        // The holder is returned as the page object; destroyItem and isViewFromObject expect to
        // get it back.
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void destroyItem(ViewGroup container, int position, Object object) {
        VH holder = (VH) object;
        container.removeView(holder.view);
        recycled.add(holder);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((ViewHolder) object).view == view;
    }

    /**
     * 数据变化后所有页面都重新绑定
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy each page, which sends its holder to the pool, and
        // then instantiate the page again at its position.
        return POSITION_NONE;
    }

    public static class ViewHolder {
        public final View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }
}
