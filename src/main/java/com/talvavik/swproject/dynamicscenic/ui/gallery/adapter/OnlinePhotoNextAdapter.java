/*
 * Shows remote photos in the same four-column square grid as a plain picker, with no caption,
 * preview or long press, and edit mode starts on. A tap on a photo or its check icon flips the
 * bean's selected flag, adds the bean to or removes it from selectedList, and repaints only that
 * cell. setEditMode only shows or hides the check icons and redraws; it leaves the flags and the
 * list alone. setmData empties the selection, and setSelectedList makes the adapter share the
 * caller's list.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderDetailBean;
import com.talvavik.swproject.dynamicscenic.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlinePhotoNextAdapter extends RecyclerView.Adapter {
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
     * Starts true, so check icons show from the first bind without a call to setEditMode.
     */
    private boolean isEditMode = true;

    public OnlinePhotoNextAdapter(Context context) {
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
     * Keeps the caller's list itself rather than a copy: later toggles add to and remove from it,
     * and setmData clears it.
     */
    public void setSelectedList(List selectedList) {
        this.selectedList = selectedList;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Turning edit mode off keeps every flag and list entry, so switching it back on shows the
     * same picks.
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
        // Only the list is cleared; flags on the new beans are drawn as they arrive. A bean that
        // arrives already selected is marked, but it is not in selectedList until it has been
        // tapped twice.
        selectedList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends and keeps the current selection.
     */
    public void addData(List mData) {
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 获取ViewHodler
        ViewHolder viewHolder = ViewHolder.get(context, null, parent, R.layout.item_rc_gallery_photo_image);
            //设置图片的大小
            View photo_rl = viewHolder.itemView;
            // Square cells a quarter of the parent's width: a 720 px wide list gives cells of 180
            // by 180 px.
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
        // Every element of mData must be a DataListBean, or this cast throws ClassCastException.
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
        // This value is captured for drawing only; the listeners read the flag again on each tap.
        final boolean selected = photoInfo.isSelected();
        // 设置边框
        borderSet(relleayHolder, photoInfo);
        // check_rl is the selected overlay and is shown only for selected beans. The check icon
        // itself stays visible so it can show both states.
        if (isEditMode) {
            checkView.setVisibility(View.VISIBLE);
            if (selected) {
                relleayHolder.getView(R.id.check_rl).setVisibility(View.VISIBLE);
                checkView.setImageResource(R.drawable.icon_gallery_selected);
            } else {
                relleayHolder.getView(R.id.check_rl).setVisibility(View.GONE);
                checkView.setImageResource(R.drawable.icon_not_select);
            }
        } else {
            // With edit mode off the check icon and overlay are hidden. The photo listener below
            // has no mode test, so taps still change the selection, with no visible mark until
            // edit mode is on again.
            relleayHolder.getView(R.id.check_rl).setVisibility(View.GONE);
            checkView.setVisibility(View.GONE);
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
                if (changedSelect) {
                    relleayHolder.getView(R.id.check_rl).setVisibility(View.VISIBLE);
                    checkView.setImageResource(R.drawable.icon_gallery_selected);
                } else {
                    relleayHolder.getView(R.id.check_rl).setVisibility(View.GONE);
                    checkView.setImageResource(R.drawable.icon_not_select);
                }

            }
        });
        // Same toggle as the check icon. Both update the cell in place rather than notifying the
        // adapter.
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
                if (changedSelect) {
                    relleayHolder.getView(R.id.check_rl).setVisibility(View.VISIBLE);
                    checkView.setImageResource(R.drawable.icon_gallery_selected);
                } else {
                    relleayHolder.getView(R.id.check_rl).setVisibility(View.GONE);
                    checkView.setImageResource(R.drawable.icon_not_select);
                }
            }
        });
    }

    private void borderSet(ViewHolder relleayHolder, OnlineFolderDetailBean.DataBean.DataListBean photoInfo) {
        View photoView = relleayHolder.getView(R.id.photo_iv);
        RelativeLayout.LayoutParams layoutParams_photo = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        // Same column margins as the edit grid: index 4 gives 4 % 4 = 0, so left is 3 and right is
        // 1.5. Each case sets both sides, so a recycled view keeps no stale margin.
        int location = mData.indexOf(photoInfo);
        switch (location % 4) {
            case 0:
                layoutParams_photo.leftMargin = DensityUtil.dip2px(3f);
                layoutParams_photo.rightMargin = DensityUtil.dip2px(1.5f);
                break;
            case 1:
                layoutParams_photo.leftMargin = DensityUtil.dip2px(1.5f);
                layoutParams_photo.rightMargin = DensityUtil.dip2px(1.5f);
                break;
            case 2:
                layoutParams_photo.leftMargin = DensityUtil.dip2px(1.5f);
                layoutParams_photo.rightMargin = DensityUtil.dip2px(1.5f);
                break;
            case 3:
                layoutParams_photo.leftMargin = DensityUtil.dip2px(1.5f);
                layoutParams_photo.rightMargin = DensityUtil.dip2px(3f);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

}
