/*
 * RecyclerView counterpart of CommonAdapter. onCreateViewHolder asks onCreateItem for an
 * AdapterItem by view type and inflates its layout, and RcvViewHolder binds and sets up that item
 * once. onBindViewHolder then only calls onUpdateViews with the row's data and position.
 */
package com.talvavik.swproject.dynamicscenic.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvavik.swproject.dynamicscenic.base.adapter.item.AdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 通用适配器：每行由 onCreateItem 给出的 AdapterItem 负责
 */
public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<CommonRcvAdapter.RcvViewHolder> {

    private List<T> mDataList;

    public CommonRcvAdapter(List<T> data) {
        mDataList = data == null ? new ArrayList<T>() : data;
    }

    public abstract AdapterItem onCreateItem(Object type);

    public void setData(List<T> data) {
        // Only swaps the list; no change notification is sent here, nor in addData.
        mDataList = data == null ? new ArrayList<T>() : data;
    }

    public void addData(List<T> data) {
        if (data != null) {
            mDataList.addAll(data);
        }
    }

    public List<T> getData() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public RcvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is boxed to an Integer; without a getItemViewType override it is 0 for every
        // row.
        AdapterItem item = onCreateItem(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        return new RcvViewHolder(view, item);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RcvViewHolder holder, int position) {
        holder.item.onUpdateViews(mDataList.get(position), position);
    }

    public static class RcvViewHolder extends RecyclerView.ViewHolder {

        /**
         * There is one AdapterItem per holder, and it lives as long as the holder is recycled and
         * reused.
         */
        final AdapterItem item;

        RcvViewHolder(View itemView, AdapterItem item) {
            super(itemView);
            this.item = item;
            item.onBindViews(itemView);
            item.onSetViews();
        }
    }
}
