/*
 * Fills RecyclerView rows with online atlas folders in the modify flow: the folder name, its count
 * text and a thumbnail loaded with Glide. A tapped row launches
 * OnlineFolderPhotoNextModifyActivity. Calling setmData swaps in a new list and redraws every row,
 * and a null list yields no rows. Each row's listener captures its own bean and id at bind time,
 * so recycled holders always open the folder currently shown.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.ui.gallery.OnlineFolderPhotoNextModifyActivity;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderBean;

import java.util.List;

/**
 * 选择文件夹（修改界面）适配器
 */
public class SelectFolderModifyAdapter extends RecyclerView.Adapter {

    /**
     * Needed for inflation, Glide and startActivity. With the no-argument constructor it stays
     * null, so create the adapter with a Context.
     */
    private Context context;
    private List<OnlineFolderBean.DataBean.AtlasProviderBean> mData;

    public SelectFolderModifyAdapter(Context context) {
        this.context = context;
    }

    public SelectFolderModifyAdapter() {
    }

    public List getmData() {
        return mData;
    }

    /**
     * Elements are later cast to AtlasProviderBean. A list holding any other type fails with
     * ClassCastException when a row binds.
     */
    public void setmData(List mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.get(context, null, parent, R.layout.item_rv_gallery_folder);
    }

    // 数据绑定
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder reallyHolder = (ViewHolder) holder;
        TextView folder_name_tv = (TextView) reallyHolder.getView(R.id.folder_name_tv);
        TextView folder_path_tv = (TextView) reallyHolder.getView(R.id.folder_path_tv);
        ImageView folder_thumb_iv = (ImageView) reallyHolder.getView(R.id.folder_thumb_iv);
        // The position is safe to index because getItemCount returns mData.size().
        final OnlineFolderBean.DataBean.AtlasProviderBean photoFolderInfo = mData.get(position);
        String folderName = photoFolderInfo.getAtlas_name();
        final String id = photoFolderInfo.getId();
        String thumb = photoFolderInfo.getThumb();
        String size = photoFolderInfo.getCount();
        // The count is a String, so TextView displays it as-is instead of looking it up as a
        // resource id.
        folder_path_tv.setText(size);

        folder_name_tv.setText(folderName);
        Glide.with(context).load(thumb).into(folder_thumb_iv);

        reallyHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, OnlineFolderPhotoNextModifyActivity.class);
                intent.putExtra("fileName", id);
                // The bean must be Serializable or Parcelable to fit in the Intent. It travels
                // with the id under "fileName".
                intent.putExtra("AtlasProviderBean", photoFolderInfo);
                context.startActivity(intent);
            }
        });
    }


    // 获取数据条目的数量
    @Override
    public int getItemCount() {
        // Returns 0 when no list has been set yet.
        return mData != null ? mData.size() : 0;
    }
}
