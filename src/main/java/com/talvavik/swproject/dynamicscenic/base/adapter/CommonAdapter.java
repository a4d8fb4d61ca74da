/*
 * Base adapter for ListView and GridView that hands each row to an AdapterItem. The item is
 * created and bound once, when a row view is inflated, and kept as the view's tag. When the view
 * is reused, the item is only asked to refresh with onUpdateViews.
 */
package com.talvavik.swproject.dynamicscenic.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talvavik.swproject.dynamicscenic.base.adapter.item.AdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 通用适配器：每行由 onCreateItem 给出的 AdapterItem 负责
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    private List<T> mDataList;

    public CommonAdapter() {
        this(null);
    }

    public CommonAdapter(List<T> data) {
        // A null list becomes an empty one; a non-null list is kept as given, not copied.
        mDataList = data == null ? new ArrayList<T>() : data;
    }

    public abstract AdapterItem onCreateItem(Object type);

    public Object getItemType(T t) {
        // Default type passed to onCreateItem for every row unless a subclass overrides this
        // method.
        return -1;
    }

    public void setData(List<T> data) {
        mDataList = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        // Appends without calling notifyDataSetChanged, unlike setData.
        if (data != null) {
            mDataList.addAll(data);
        }
    }

    public List<T> getData() {
        return mDataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterItem item;
        // convertView is null only for a row view not yet created; a recycled view already carries
        // its AdapterItem in the tag.
        if (convertView == null) {
            item = onCreateItem(getItemType(getItem(position)));
            convertView = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
            item.onBindViews(convertView);
            item.onSetViews();
            convertView.setTag(item);
        } else {
            item = (AdapterItem) convertView.getTag();
        }
        item.onUpdateViews(getItem(position), position);
        return convertView;
    }
}
