/*
 * Caches child views per item so that each id found is looked up with findViewById only once.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用的列表项 holder：按 id 找控件并缓存
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 没有可复用的 convertView 时按 layoutId 新建一项
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // Reuse path for callers that pass a recycled view whose tag is a holder; with null, a new
        // item is inflated.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            return (ViewHolder) convertView.getTag();
        }
        // attachToRoot is false: the parent supplies layout params, but the list adds the view
        // itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        itemView.setTag(holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            // A missing id stores null, which get() treats as absent, so that id is searched again
            // on every call.
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked: asking for the wrong view type fails with ClassCastException where the result
        // is assigned.
        return (T) view;
    }
}
