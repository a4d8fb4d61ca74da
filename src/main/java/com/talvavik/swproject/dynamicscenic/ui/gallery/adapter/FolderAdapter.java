/*
 * Shows one row per photo folder using the CommonAdapter item pattern. onCreateItem gives each
 * model a MyAdapterItem, which inflates the folder row, captures its views once in onBindViews and
 * fills them in onUpdateViews. A row shows the folder's cover image, its name and its photo count.
 * Tapping a row opens NativePhotoActivity with the chosen PhotoFolderInfo in a Bundle. The Context
 * passed to the constructor serves both for Glide loading and as the BaseActivity that starts the
 * next screen.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.adapter.CommonAdapter;
import com.talvavik.swproject.dynamicscenic.base.adapter.item.AdapterItem;
import com.talvavik.swproject.dynamicscenic.ui.gallery.NativePhotoActivity;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PhotoFolderInfo;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PhotoInfo;

import java.io.File;
import java.util.List;

public class FolderAdapter extends CommonAdapter {
    /**
     * Glide uses this, and it is cast to BaseActivity on click, so it must be an activity of that
     * type.
     */
    private Context context;
    private List<PhotoFolderInfo> mData;

    public FolderAdapter(Context context) {
        this.context = context;
    }

    public FolderAdapter() {
    }

    @NonNull
    @Override
    public AdapterItem onCreateItem(Object o) {
        return new MyAdapterItem();
    }

    /**
     * Each row gets its own instance; onBindViews sets reallyHolder, which must exist before
     * onUpdateViews reads views from it.
     */
    public class MyAdapterItem implements AdapterItem {
        private ViewHolder reallyHolder;

        @Override
        public int getLayoutResId() {
            return R.layout.item_rv_gallery_folder;
        }

        @Override
        public void onBindViews(View itemView) {
            reallyHolder = new ViewHolder(itemView);
        }

        @Override
        public void onSetViews() {

        }

        @Override
        public void onUpdateViews(Object model, int position) {
            TextView folder_name_tv = (TextView) reallyHolder.getView(R.id.folder_name_tv);
            TextView folder_path_tv = (TextView) reallyHolder.getView(R.id.folder_path_tv);
            ImageView folder_thumb_iv = (ImageView) reallyHolder.getView(R.id.folder_thumb_iv);
            final PhotoFolderInfo photoFolderInfo = (PhotoFolderInfo) model;
            PhotoInfo coverPhoto = photoFolderInfo.getCoverPhoto();//第一张专辑封面
            // A folder with no cover photo gets no text, no image and no click listener from this
            // method.
            if (coverPhoto != null) {
                String photoPath = coverPhoto.getPhotoPath();//第一张图片路径
                String folderName = photoFolderInfo.getFolderName();//文件名
                List<PhotoInfo> photoList = photoFolderInfo.getPhotoList();//照片列表
                String folderPath = photoFolderInfo.getFolderPath();//专辑目录
                int size = photoList.size();
                // The view named for the path shows the photo count; for example, a folder of 12
                // photos displays "12".
                folder_path_tv.setText(size + "");
                folder_name_tv.setText(folderName);
                Glide.with(context).load(new File(photoPath)).into(folder_thumb_iv);
                reallyHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //跳转传递选择后的专辑实例
                        Bundle bundle = new Bundle();
                        // The receiving screen must read the folder back under this exact key.
                        bundle.putSerializable("fodlerSelected", photoFolderInfo);
                        //跳转
                        ((BaseActivity)context).goToOthers(NativePhotoActivity.class, bundle);
                    }
                });
            }
        }
    }
}
