/*
 * Shows remote photos in a four-column square grid where the check icon only marks selected
 * photos. In edit mode, which starts on, the icon is visible for selected beans and hidden for the
 * rest. A tap on the photo, or on a visible check, flips the bean's selected flag, updates
 * selectedList to match, and redraws the whole list, since only binding shows or hides the mark.
 * No margins, caption or preview are set here.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlinePhotoNextModifyAdapter extends RecyclerView.Adapter {
    private final int TITLE_TYPE = 100;//是否为头部
    private final int CONTENT_TYPE = 101;

    private List mData;
    private Context context;
    private List selectedList;// 选中的列表
    private Map<String, Boolean> dateIsSelectAllMap;//全选状态

    private HashMap<String, Integer> itemTypeMap;
    private HashMap<String, List> dateImageMap;
    private boolean noTitleItem = false;
    /**
     * Starts true, so marks show from the first bind.
     */
    private boolean isEditMode = true;

    public OnlinePhotoNextModifyAdapter(Context context) {
        mData = new ArrayList();
        selectedList = new ArrayList();
        dateIsSelectAllMap = new HashMap<>();
        this.context = context;
        itemTypeMap = new HashMap<>();
        dateImageMap = new HashMap<>();
    }

    public boolean isNoTitleItem() {
        return noTitleItem;
    }

    public void setNoTitleItem(boolean noTitleItem) {
        this.noTitleItem = noTitleItem;
    }

    public List getSelectedList() {
        return selectedList;
    }

    /**
     * Shares the caller's list instead of copying it; toggles and setmData then change that list.
     */
    public void setSelectedList(List selectedList) {
        this.selectedList = selectedList;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Only redraws; flags and selectedList are left as they are.
     */
    public void setEditMode(boolean editMode) {
        if (editMode != isEditMode) {
            isEditMode = editMode;
            notifyDataSetChanged();
        }
    }

    public List getmData() {
        return mData;
    }

    public void setmData(List mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        // Clears only the selection list. Beans that arrive flagged still show the mark, but they
        // enter selectedList only after two taps.
        selectedList.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 获取ViewHodler
        ViewHolder viewHolder = ViewHolder.get(context, null, parent, R.layout.item_rc_gallery_photo_image);
            //设置图片的大小
            View photo_rl = viewHolder.itemView;
            // Square cells a quarter of the parent's width: a 1080 px wide list gives cells of 270
            // by 270 px.
            int width = parent.getWidth() / 4;
            ViewGroup.LayoutParams lp = photo_rl.getLayoutParams();
            lp.height = width;
            lp.width = width ;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //完成数据的填充
        ViewHolder relleayHolder = (ViewHolder) holder;
        final OnlineFolderDetailBean.DataBean.DataListBean photoInfo = (OnlineFolderDetailBean.DataBean.DataListBean) mData.get(position);
            contentItemAction(relleayHolder, photoInfo, position);
    }

    /**
     * 填充内容
     */
    private void contentItemAction(final ViewHolder relleayHolder,
                                   final OnlineFolderDetailBean.DataBean.DataListBean photoInfo,
                                   final int position) {
        ImageView photoView = relleayHolder.getView(R.id.photo_iv);
        final ImageView checkView = relleayHolder.getView(R.id.check_iv);
        //获取路径
        String photoPath = photoInfo.getRemote_path();
        //加载图片
        Glide.with(context)
                .load(photoPath)
                .into(photoView);
        final boolean selected = photoInfo.isSelected();
        // With edit mode off, the check icon's visibility is not touched, so a recycled view keeps
        // whatever state its last bind left.
        if (isEditMode) {
            if (selected) {
                checkView.setVisibility(View.VISIBLE);
            } else {
                checkView.setVisibility(View.GONE);
            }
        }
        // 事件处理
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean changedSelect = !photoInfo.isSelected();
                photoInfo.setSelected(changedSelect);
                if (changedSelect) {
                    selectedList.add(photoInfo);
                } else {
                    selectedList.remove(photoInfo);
                }
                // A full redraw is needed because the mark is only shown or hidden during bind;
                // the toggle itself does not touch the view.
                OnlinePhotoNextModifyAdapter.this.notifyDataSetChanged();
            }
        });
        // Unlike the check icon, this works for any photo in any mode, but with edit mode off the
        // change is not drawn.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean changedSelect = !photoInfo.isSelected();
                photoInfo.setSelected(changedSelect);
                if (changedSelect) {
                    selectedList.add(photoInfo);
                } else {
                    selectedList.remove(photoInfo);
                }
                OnlinePhotoNextModifyAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

}
