/*
 * Shows the edited work's images followed by one extra add cell. Positions 0 to size-1 bind an
 * image with a delete button, and position size binds the add cell. setData replaces the list,
 * addData appends to it and a delete tap removes one image; each of these ends in
 * notifyDataSetChanged. getData returns the live list, so the screen reads back what remains.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.ui.gallery.SelectFolderActivityModify;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.IImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品编辑页的图片（4 列）：每张可删去，最后一格“添加”经 SelectFolderActivityModify 选图，
 * 选中的图片由编辑页收到后 addData
 */
public class PanaromaImageAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Owned list; setData and addData copy elements into it, so the caller's list object is not
     * stored.
     */
    private final List<IImageBean> data = new ArrayList<>();

    public PanaromaImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the inner list itself, so removals made by delete taps show up in it.
     */
    public List getData() {
        return data;
    }

    public void setData(List list) {
        data.clear();
        // A null list just clears, which leaves only the add cell.
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List list) {
        // Unlike setData, there is no null check here: ArrayList.addAll(null) throws
        // NullPointerException.
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No convertView is passed, so ViewHolder.get always inflates a new item.
        return ViewHolder.get(context, null, parent, R.layout.item_rc_panaroma_image);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ImageView photoIv = viewHolder.getView(R.id.photo_iv);
        View delIv = viewHolder.getView(R.id.del_iv);
        // With 3 images getItemCount is 4, and only position 3 is the add cell.
        boolean isAdd = position == data.size();
        viewHolder.getView(R.id.add_tv).setVisibility(isAdd ? View.VISIBLE : View.GONE);
        delIv.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        if (isAdd) {
            // Holders are reused, so any load still running for an image bound here before is
            // cancelled and its picture is cleared.
            Glide.clear(photoIv);
            photoIv.setImageDrawable(null);
            photoIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, SelectFolderActivityModify.class));
                }
            });
            return;
        }
        final IImageBean image = data.get(position);
        Glide.with(context).load(image.getRemote_path()).into(photoIv);
        // Drops the add-cell click that a reused holder may still carry.
        photoIv.setOnClickListener(null);
        delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the captured object rather than a position, so the right image goes even
                // if positions have shifted since binding.
                data.remove(image);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the image count for the trailing add cell, so an empty list still shows 1
        // item.
        return data.size() + 1;
    }
}
