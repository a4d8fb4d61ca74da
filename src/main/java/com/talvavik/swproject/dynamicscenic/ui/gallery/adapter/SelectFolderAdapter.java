/*
 * Binds a list of online atlas folder beans to RecyclerView rows that show the folder name, the
 * item count and a Glide-loaded thumbnail. Tapping a row opens OnlineFolderPhotoNextActivity with
 * that folder's id and bean. setmData replaces the whole list and refreshes every row. Until it is
 * called, getItemCount reports zero. Each bind looks up the child views by id and attaches a new
 * click listener that captures that row's bean.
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
import com.talvavik.swproject.dynamicscenic.ui.gallery.OnlineFolderPhotoNextActivity;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderBean;

import java.util.List;

/**
 * 选择文件夹适配器
 */
public class SelectFolderAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflating rows, for Glide and for starting the activity. The no-argument
     * constructor leaves it unset, so only the Context constructor gives a working adapter.
     */
    private Context context;
    private List<OnlineFolderBean.DataBean.AtlasProviderBean> mData;

    public SelectFolderAdapter(Context context) {
        this.context = context;
    }

    public SelectFolderAdapter() {
    }

    public List getmData() {
        return mData;
    }

    /**
     * The parameter is a raw List, but onBindViewHolder casts each element to AtlasProviderBean,
     * so any other element type throws ClassCastException at bind time.
     */
    public void setmData(List mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    // 创建ViewHolder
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
        // Indexing mData directly is valid because getItemCount reports exactly mData.size().
        final OnlineFolderBean.DataBean.AtlasProviderBean photoFolderInfo = mData.get(position);
        String folderName = photoFolderInfo.getAtlas_name();
        final String id = photoFolderInfo.getId();
        String thumb = photoFolderInfo.getThumb();
        String size = photoFolderInfo.getCount();
        // getCount returns a String, so setText shows it as text rather than treating it as a
        // string resource id.
        folder_path_tv.setText(size);

        folder_name_tv.setText(folderName);
        Glide.with(context).load(thumb).into(folder_thumb_iv);

        reallyHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, OnlineFolderPhotoNextActivity.class);
                intent.putExtra("fileName", id);
                // Passing the bean as an extra needs it to be Serializable or Parcelable. The
                // receiver gets the folder id under "fileName" and the bean under
                // "AtlasProviderBean".
                intent.putExtra("AtlasProviderBean", photoFolderInfo);
                context.startActivity(intent);
            }
        });
    }


    // 获取数据条目的数量
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView draws nothing before the first setmData
        // call.
        return mData != null ? mData.size() : 0;
    }
}
