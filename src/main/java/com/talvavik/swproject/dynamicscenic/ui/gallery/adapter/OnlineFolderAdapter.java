/*
 * Shows online folders in a list that switches between browse mode and edit mode. In browse mode,
 * each row shows an arrow and a tap opens OnlineFolderPhotoEditActivity for that folder with
 * request code 1000. A long press marks the folder and posts an EventBus event named
 * online_fragment_show_edit_mode. In edit mode, each row shows a selected or unselected icon and a
 * tap toggles it. The selection is kept both in each bean's selected flag and in selectedData,
 * which callers read through getSelectedData.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.adapter.CommonAdapter;
import com.talvavik.swproject.dynamicscenic.base.adapter.item.AdapterItem;
import com.talvavik.swproject.dynamicscenic.ui.gallery.OnlineFolderPhotoEditActivity;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EventType;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OnlineFolderAdapter extends CommonAdapter {

    private Context context;
    /**
     * Only setEditMode changes this. The long-press handler posts an event but does not set it.
     */
    private boolean isEditMode = false;
    /**
     * Beans the user has marked, in the order they were marked. It is not cleared when edit mode
     * changes.
     */
    private List selectedData = new ArrayList();

    public OnlineFolderAdapter(Context context) {
        this.context = context;
    }

    public List getSelectedData() {
        return selectedData;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Skips the redraw when the mode is unchanged, so repeated calls with the same value do not
     * refresh the list.
     */
    public void setEditMode(boolean editMode) {
        if (editMode != isEditMode) {
            isEditMode = editMode;
            notifyDataSetChanged();
        }

    }

    @NonNull
    @Override
    public AdapterItem onCreateItem(Object type) {

        // Every row gets the same item type, whatever type value is passed in.
        return new MyAdapterItem();
    }

    public class MyAdapterItem implements AdapterItem {
        /**
         * Created in onBindViews and read in onUpdateViews, so onBindViews must run first for each
         * item.
         */
        private ViewHolder reallyHolder;

        @Override
        public int getLayoutResId() {
            return R.layout.item_rv_gallery_folder;
        }

        @Override
        public void onBindViews(View root) {
            reallyHolder = new ViewHolder(root);
        }

        @Override
        public void onSetViews() {

        }

        @Override
        public void onUpdateViews(Object model, int position) {
            TextView folder_name_tv = (TextView) reallyHolder.getView(R.id.folder_name_tv);
            final TextView folder_path_tv = (TextView) reallyHolder.getView(R.id.folder_path_tv);
            ImageView folder_thumb_iv = (ImageView) reallyHolder.getView(R.id.folder_thumb_iv);
            ImageView arrolw_tag = (ImageView) reallyHolder.getView(R.id.arrolw_tag);
            final ImageView select_iv = (ImageView) reallyHolder.getView(R.id.select_iv);

            final OnlineFolderBean.DataBean.AtlasProviderBean photoFolderInfo = (OnlineFolderBean.DataBean.AtlasProviderBean) model;
            // Read once at bind time. The click handler toggles from this captured value, which
            // stays in step with the bean because each toggle calls notifyDataSetChanged and
            // rebinds the row.
            final boolean selected = photoFolderInfo.isSelected();
            if (isEditMode) {
                arrolw_tag.setVisibility(View.GONE);
                select_iv.setVisibility(View.VISIBLE);
                if (selected) {
                    select_iv.setImageResource(R.drawable.icon_gallery_selected);
                } else {
                    select_iv.setImageResource(R.drawable.icon_not_select);
                }
            } else {
                arrolw_tag.setVisibility(View.VISIBLE);
                select_iv.setVisibility(View.GONE);
            }
            String folderName = photoFolderInfo.getAtlas_name();
            final String id = photoFolderInfo.getId();
            String thumb = photoFolderInfo.getThumb();
            String size = photoFolderInfo.getCount();
            folder_path_tv.setText(size);
            folder_name_tv.setText(folderName);

            Glide.with(context)
                    .load(thumb)
                    .into(folder_thumb_iv);
            reallyHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isEditMode) {
                        // Example: an unselected folder tapped in edit mode becomes selected and
                        // is appended to selectedData. Tapped again after the rebind, it becomes
                        // unselected and is removed.
                        photoFolderInfo.setSelected(!selected);
                        if (!selected) {
                            selectedData.add(photoFolderInfo);
                        } else {
                            selectedData.remove(photoFolderInfo);
                        }

                        notifyDataSetChanged();
                    } else {
                        // fileName carries the folder id and the whole bean is passed as an extra.
                        // The result is requested on context, so context must be an Activity.
                        Intent intent = new Intent();
                        intent.setClass(context, OnlineFolderPhotoEditActivity.class);
                        intent.putExtra("fileName", id);
                        intent.putExtra("AtlasProviderBean", photoFolderInfo);
                        ((Activity) context).startActivityForResult(intent, 1000);
                    }

                }
            });

            reallyHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // In edit mode the long press is not consumed and makes no selection.
                    if (isEditMode()) {
                        return false;
                    } else {
                        // long press selects this folder and switches the fragment into edit mode
                        select_iv.setImageResource(R.drawable.icon_gallery_selected);
                        // The icon is set directly because no redraw is triggered here. The bean
                        // is added to selectedData without first checking whether it is already
                        // there.
                        photoFolderInfo.setSelected(true);
                        selectedData.add(photoFolderInfo);
                        EventBus.getDefault().post(new EventType("online_fragment_show_edit_mode", null));
                    }
                    return true;
                }
            });
        }

    }
}
