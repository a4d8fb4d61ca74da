/*
 * Shows remote photos in a four-column grid of square cells, each loaded with Glide from the
 * bean's remote path and captioned with its title. In edit mode the caption gives way to a check
 * icon, and a tap on the check or the photo flips the bean's selected flag, adds the bean to or
 * removes it from selectedList, and repaints only that cell. Outside edit mode a tap opens
 * PhotoPriviewActivity at the tapped position. A long press there selects the photo and posts an
 * EventBus event, but does not change isEditMode itself. Each toggle keeps selectedList and the
 * beans' flags in step, and setEditMode(false) clears both.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.ui.gallery.PhotoPriviewActivity;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EventType;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderDetailBean;
import com.talvavik.swproject.dynamicscenic.utils.DensityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OnlinePhotoEditAdapter extends RecyclerView.Adapter {
    private final int TITLE_TYPE = 100;//是否为头部
    private final int CONTENT_TYPE = 101;

    private List mData;
    private Context context;
    /**
     * Holds the same bean objects whose selected flag is true; each toggle updates the flag and
     * this list together so the two agree.
     */
    private List selectedList;// 选中的列表
    private Map<String, Boolean> dateIsSelectAllMap;//全选状态

    private HashMap<String, Integer> itemTypeMap;
    private HashMap<String, List> dateImageMap;
    private boolean noTitleItem = false;
    private boolean isEditMode = false;

    public OnlinePhotoEditAdapter(Context context) {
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
     * Refills the existing list rather than swapping the reference, so a list obtained earlier
     * from getSelectedList keeps showing later toggles. The flags on the given beans are not
     * changed here.
     */
    public void setSelectedList(List selectedList) {
        this.selectedList.clear();
        this.selectedList.addAll(selectedList);
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean editMode) {

        // Leaving edit mode unmarks every selected bean before emptying the list, so the next bind
        // draws no check overlays. Entering edit mode keeps the current selection.
        if (!editMode) {
            for (int i = 0; i < selectedList.size(); i++) {
                ((OnlineFolderDetailBean.DataBean.DataListBean) selectedList.get(i)).setSelected(false);
            }
            selectedList.clear();
        }
        // Redraws only on an actual change, so setEditMode(false) while already off still clears
        // the selection but triggers no rebind.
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
        // Only the list is emptied; flags on the incoming beans are drawn as they arrive. A bean
        // that arrives already selected is marked, but it enters selectedList only after two taps.
        selectedList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends without touching the selection, so photos picked before more data loads stay
     * selected.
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
            // Cells are square and a quarter of the parent's width: a 1080 px wide list gives
            // cells of 270 by 270 px.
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
        TextView photo_name_tv = relleayHolder.getView(R.id.photo_name_tv);
        //获取路径
        String photoPath = photoInfo.getRemote_path();
        String title = photoInfo.getTitle();
        photo_name_tv.setText(title);
        //加载图片
        Glide.with(context)
                .load(photoPath)
                .into(photoView);
        // 设置边框
        borderSet(relleayHolder, photoInfo);
        // This value is read once for drawing; the listeners below read isSelected() again on each
        // tap because the flag changes after binding.
        final boolean selected = photoInfo.isSelected();
        // In edit mode check_rl is the selected overlay and is visible only for selected photos.
        // The check icon is always shown and switches between its two images.
        if (isEditMode) {
            photo_name_tv.setVisibility(View.GONE);
            checkView.setVisibility(View.VISIBLE);
            if (selected) {
                relleayHolder.getView(R.id.check_rl).setVisibility(View.VISIBLE);
                checkView.setImageResource(R.drawable.icon_gallery_selected);
            } else {
                relleayHolder.getView(R.id.check_rl).setVisibility(View.GONE);
                checkView.setImageResource(R.drawable.icon_not_select);
            }
        } else {
            relleayHolder.getView(R.id.check_rl).setVisibility(View.GONE);
            checkView.setVisibility(View.GONE);
            photo_name_tv.setVisibility(View.VISIBLE);
        }
        // 事件处理
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean changedSelect = !photoInfo.isSelected();
                photoInfo.setSelected(changedSelect);
                // The cell is updated in place instead of notifying the adapter, so a toggle
                // rebinds no cell.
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
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditMode) {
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
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, PhotoPriviewActivity.class);
                    // The cast holds because mData is always the ArrayList made in the
                    // constructor; the beans must also be Serializable for the extra to be
                    // written.
                    intent.putExtra("photo", (Serializable) mData);
                    // position is captured at bind time; data changes go through
                    // notifyDataSetChanged, which rebinds every cell with fresh positions.
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            }
        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no click follows it. In edit mode
                // false is returned, and the ordinary click then fires on release and toggles the
                // photo.
                if (!isEditMode()) {
                    //切换成编辑模式
                    relleayHolder.getView(R.id.check_rl).setVisibility(View.VISIBLE);
                    checkView.setImageResource(R.drawable.icon_gallery_selected);
                    photoInfo.setSelected(true);
                    selectedList.add(photoInfo);
                    // isEditMode changes only through setEditMode, so until that is called the
                    // other cells keep showing captions and no check icons.
                    EventBus.getDefault().post(new EventType("online_edit_activity_show_edit_mode", null));
                    return true;
                }else {
                    return false;
                }
            }
        });
    }

    private void borderSet(ViewHolder relleayHolder, OnlineFolderDetailBean.DataBean.DataListBean photoInfo) {
        View photoView = relleayHolder.getView(R.id.photo_iv);
        RelativeLayout.LayoutParams layoutParams_photo = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        // The column is the index modulo 4. The outer columns get 3 on their outer side and 1.5
        // inside; for example, index 7 gives 7 % 4 = 3, so left is 1.5 and right is 3. Each case
        // sets both margins, which overwrites values left on a recycled view.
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
