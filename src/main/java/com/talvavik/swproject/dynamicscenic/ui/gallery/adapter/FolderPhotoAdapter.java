/*
 * Shows a folder's photos in a grid; unless noTitleItem is set, each date group starts with a
 * title row. setmData and addData pass incoming photos through alloData. alloData builds the row
 * list mData by inserting a title row, which is the same PhotoInfo object as the group's first
 * photo. It also records each date's title position, photos and select-all flag in three maps
 * keyed by yyyy-MM-dd. rawData keeps the photos without title rows and is used for preview and
 * select-all. Taps, long presses and title checks change each PhotoInfo's selected flag and
 * selectedList, and announce the changes over EventBus. The adapter registers itself with
 * PhotoUploadManager's shared instance, and showProgress pushes progress into visible cells
 * through a small position-to-holder cache.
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

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.photo.GlideUtils;
import com.talvavik.swproject.dynamicscenic.ui.gallery.NativePhotoActivity;
import com.talvavik.swproject.dynamicscenic.ui.gallery.NativePhotoPriviewActivity;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EventType;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PhotoInfo;
import com.talvavik.swproject.dynamicscenic.utils.DensityUtil;
import com.talvavik.swproject.dynamicscenic.utils.MyToast;
import com.talvavik.swproject.dynamicscenic.utils.TimeUtils;
import com.talvavik.swproject.dynamicscenic.view.NumProgress;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FolderPhotoAdapter extends RecyclerView.Adapter implements IUploadAdapter {

    /**
     * Rows the RecyclerView shows; with titles on, each date's first photo appears twice, once as
     * the title row and once as a cell.
     */
    private List mData = new ArrayList<>();
    /**
     * Photos currently selected, in the order they were picked; this list is posted with
     * "phtotoChecked" events.
     */
    private List selectedList = new ArrayList<>();
    /**
     * alloData sets this to false for every new date, and only that date's title check flips it.
     */
    private Map<String, Boolean> dateIsSelectAllMap = new HashMap<>();//记录该日期内的照片是否是全选状态

    private int holdersMaxSize = 30;
    /**
     * Maps a row position to the content holder last bound there, so showProgress can update a
     * visible cell without rebinding; it holds at most 30 entries.
     */
    private MyLruCache<Integer, ViewHolder> holders =new MyLruCache<>(holdersMaxSize);
    private List rawData = new ArrayList<>();//外界传过来的数据
    /**
     * setUpLoadingPhotoIDs fills this with one ID per row of mData, title rows included, so index
     * i matches row position i.
     */
    public List upLoadingPhotoIDs = new ArrayList<>();//指存放需要上传的照片
    private boolean noTitleItem = false;//为true时不插入日期标题item
    // 是否是编辑模式，true编辑模式，false普通模式
    private boolean isEditMode = false;
    /**
     * getItemViewType scans these values, so a position is a title row only if it is recorded
     * here.
     */
    private HashMap<String, Integer> itemTypeMap;//记录每个日期标题item的位置 e.g:<yyyy-MM-dd,position>
    /**
     * Maps a date key to that date's photos, without title duplicates; a title check selects or
     * clears exactly this list.
     */
    private HashMap<String, List> dateImageMap;

    public FolderPhotoAdapter(Context context) {
        this.context = context;
        itemTypeMap = new HashMap<>();
        dateImageMap = new HashMap<>();
    }

    public Map<String, Boolean> getDateIsSelectAllMap() {
        return dateIsSelectAllMap;
    }

    public void setDateIsSelectAllMap(Map<String, Boolean> dateIsSelectAllMap) {
        this.dateIsSelectAllMap = dateIsSelectAllMap;
    }

    @Override
    public List getUpLoadingPhotoIDs() {
        return upLoadingPhotoIDs;
    }

    public void setUpLoadingPhotoIDs(List upLoadingPhotoIDs) {
        this.upLoadingPhotoIDs = upLoadingPhotoIDs;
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

    public void setSelectedList(List selectedList) {
        this.selectedList = selectedList;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Rebinding only on a real change avoids redrawing the grid when the mode is set to its
     * current value.
     */
    public void setEditMode(boolean editMode) {
        if (editMode != isEditMode) {
            isEditMode = editMode;
            //如果是非编辑模式(编辑模式取消)，则所有Item的选择框都隐藏
            notifyDataSetChanged();
        }
    }

    @Override
    public List getmData() {
        return mData;
    }

    @Override
    public List getRawData() {
        return rawData;
    }

    //设置完加载的图片
    public void setmData(List mData) {
        // Replaces all content. Order matters: alloData reads mData's size as the offset for title
        // positions, so mData is emptied first and that offset is 0 here.
        rawData.clear();
        this.mData.clear();
        upLoadingPhotoIDs.clear();
        rawData.addAll(mData);
        //如果需要设置标签item
        if (!noTitleItem) {
            itemTypeMap.clear();
            dateImageMap.clear();
            dateIsSelectAllMap.clear();
            // alloData returns a new list, so mData is replaced by it rather than filled in place.
            List list = alloData(mData);
            this.mData = list;
        } else {
            this.mData.addAll(mData);
        }
        // IDs are rebuilt from the new rows so they line up with positions before the adapter is
        // handed to the upload manager.
        setUpLoadingPhotoIDs();
        PhotoUploadManager.getInstance().setPhotoAdapter(this);
        // Earlier selections referred to the old rows, so they are dropped.
        selectedList.clear();
        notifyDataSetChanged();

    }

    //补充新的数据
    public void addData(List data) {
        // Appends without clearing mData, so alloData offsets new title positions by the current
        // row count. Dates that already have a title get no second title row.
        rawData.addAll(data);
        //与setmData一样，不需要标签item时不插入标题副本
        List list = noTitleItem ? data : alloData(data);
        getmData().addAll(list);
        PhotoUploadManager.getInstance().setPhotoAdapter(this);
        notifyDataSetChanged();
    }

    private Context context;

    /**
     * Adds to upLoadingPhotoIDs rather than replacing it; the only caller here, setmData, clears
     * it first.
     */
    private void setUpLoadingPhotoIDs() {
        for (int i = 0; i < mData.size(); i++) {
            PhotoInfo photoInfo = (PhotoInfo) mData.get(i);
            upLoadingPhotoIDs.add(photoInfo.getPhotoId());
        }
    }

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int TITLE_TYPE = 100;
    private final int CONTENT_TYPE = 101;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        if (viewType == TITLE_TYPE) {
            viewHolder = ViewHolder.get(context, null, parent, R.layout.item_rc_gallery_photo_title);
        } else {
            viewHolder = ViewHolder.get(context, null, parent, R.layout.item_rc_gallery_photo_image);
            View itemView = viewHolder.itemView;
            // Cells are square and a quarter of the parent's width; for example, a 1080 px parent
            // gives 270 x 270 px cells. Title rows keep their layout's size.
            int width = parent.getWidth();
            int eachWidth = width / 4;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = eachWidth;
            layoutParams.height = eachWidth;
            itemView.setLayoutParams(layoutParams);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder relleayHolder = (ViewHolder) holder;
        // Title rows are also PhotoInfo objects, so the same cast serves both view types.
        final PhotoInfo photoInfo = (PhotoInfo) mData.get(position);
        int itemViewType = getItemViewType(position);
        if (itemViewType == CONTENT_TYPE) {
            contentItemAction(relleayHolder, photoInfo, position);
        } else if (itemViewType == TITLE_TYPE) {
            titleItemAction(relleayHolder, photoInfo);
        }
    }

    private void contentItemAction(final ViewHolder relleayHolder, final PhotoInfo photoInfo, int position) {
        boolean containsValue = holders.containsValue(relleayHolder);
        borderSet(relleayHolder, photoInfo);
        //复用的holder先移除旧位置，再记录到当前位置
        if (containsValue) {
            holders.removeValue(relleayHolder);
        }
        holders.put(position, relleayHolder);
        final ImageView photoView = (ImageView) relleayHolder.getView(R.id.photo_iv);
        final ImageView checkView = (ImageView) relleayHolder.getView(R.id.check_iv);
        RelativeLayout check_rl = (RelativeLayout) relleayHolder.getView(R.id.check_rl);
        final NumProgress progress_np = (NumProgress) relleayHolder.getView(R.id.progress_np);
        View cloud_iv = relleayHolder.getView(R.id.cloud_iv);
        boolean uploading = photoInfo.isUploading();

        String photoPath = photoInfo.getPhotoPath();
        boolean inCloud = photoInfo.isInCloud();
        cloud_iv.setVisibility(inCloud?View.VISIBLE:View.GONE);
        GlideUtils.loadBitmap(context, new File(photoPath), photoView);
        boolean selected = photoInfo.isSelected();
        //显示上传进度
        controlPb(progress_np,photoInfo);
        contentEventListenner(relleayHolder, checkView, photoView, photoInfo);
        //如果正在上传中的item,需要将check隐藏，非上传中的item,需要根据isEditMode属性控制item的显示
        if (uploading) {
            checkView.setVisibility(View.GONE);
        } else {
            //非上传中的item,需要根据isEditMode属性控制item的显示
            if (isEditMode) {
                checkView.setVisibility(View.VISIBLE);
                //判断当前Item是否被选中，设置图片
                if (selected) {
                    check_rl.setVisibility(View.VISIBLE);
                    checkView
                            .setImageResource(R.drawable.icon_gallery_selected);
                } else {
                    check_rl.setVisibility(View.GONE);
                    checkView.setImageResource(R.drawable.icon_not_select);
                }
            } else {
                //非编辑模式
                checkView.setVisibility(View.GONE);
                check_rl.setVisibility(View.GONE);
            }
        }
    }

    private void borderSet(ViewHolder relleayHolder,PhotoInfo photoInfo) {
        //boder设置
        View photoIv = relleayHolder.getView(R.id.photo_iv);
        RelativeLayout.LayoutParams layoutParams1= (RelativeLayout.LayoutParams) photoIv.getLayoutParams();
        String time = photoInfo.getTime();
        // Times are stored as a string of seconds, so they are parsed and multiplied by 1000 to
        // get milliseconds; a non-numeric string makes Long.valueOf throw NumberFormatException.
        String stringTime = TimeUtils.millis2String(Long.valueOf(time) * 1000, "yyyy-MM-dd");
        List list = dateImageMap.get(stringTime);
        // The column comes from the first row in mData that holds this object. Outer cells get a 3
        // dp outer margin and 1.5 dp inside; for example, index 5 gives 5 % 4 = 1, an inner column
        // with 1.5 dp on both sides.
        int indexOf = mData.indexOf(photoInfo);
        switch (indexOf%4){
            case 0:
                layoutParams1.leftMargin=DensityUtil.dip2px(3f);
                layoutParams1.rightMargin=DensityUtil.dip2px(1.5f);
                break;
            case 1:
                layoutParams1.leftMargin=DensityUtil.dip2px(1.5f);
                layoutParams1.rightMargin=DensityUtil.dip2px(1.5f);
                break;
            case 2:
                layoutParams1.leftMargin=DensityUtil.dip2px(1.5f);
                layoutParams1.rightMargin=DensityUtil.dip2px(1.5f);
                break;
            case 3:
                layoutParams1.leftMargin=DensityUtil.dip2px(1.5f);
                layoutParams1.rightMargin=DensityUtil.dip2px(3f);
                break;
             default:
                 break;
        }

    }

    private void titleItemAction(final ViewHolder relleayHolder, final PhotoInfo photoInfo) {
        TextView photo_addtime_tv = (TextView) relleayHolder.getView(R.id.photo_addtime_tv);
        String time = photoInfo.getTime();
        // The yyyy-MM-dd form is the key into the date maps; the MM月dd日 form is only the displayed
        // text.
        final String stringTime = TimeUtils.millis2String(Long.valueOf(time) * 1000, "yyyy-MM-dd");
        String stringTime1 = TimeUtils.millis2String(Long.valueOf(time) * 1000, "MM月dd日");
        photo_addtime_tv.setText(stringTime1);
        final ImageView checkView = (ImageView) relleayHolder.getView(R.id.check_iv);
        RelativeLayout view = (RelativeLayout) relleayHolder.getView(R.id.check_rl);
        checkView.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        //switch all photos of this date to selected
        Boolean aBoolean = dateIsSelectAllMap.get(stringTime);
        if (aBoolean) {
            checkView.setImageResource(R.drawable.icon_gallery_selected);
        } else {
            checkView.setImageResource(R.drawable.icon_gallery_select);
        }
        titleEventListenner(checkView, stringTime);
    }

    @Override
    public int getItemViewType(int position) {
        // A row is a title only when noTitleItem is false and its position is a recorded title
        // position.
        boolean titleItem = noTitleItem ? false : itemTypeMap.containsValue(position);
        if (titleItem) {
            return TITLE_TYPE;//title item type
        } else {
            return CONTENT_TYPE;
        }
    }

    //将本地图片按日期分类
    public List alloData(List data) {
        // Builds the rows for a batch by inserting, before the first photo of each new date, a
        // second reference to that photo as its title row. Example with mData empty, photos A and
        // B from one day and C from the next. A is inserted at 0, giving [A, A, B, C]. The loop
        // then meets the copy of A and skips it as already listed, and adds B to that date.
        // Finally C is inserted again, ending with [A, A, B, C, C] and titles at 0 and 3.
        List<PhotoInfo> copyData = new ArrayList<>();
        copyData.addAll(data);
        int oldSize = mData.size();
        for (int i = 0; i < copyData.size(); i++) {
            //处理catagory
            PhotoInfo photoInfo = copyData.get(i);
            String time = photoInfo.getTime();
            String stringTime = TimeUtils.millis2String(Long.valueOf(time) * 1000, "yyyy-MM-dd");

            // A date that already has a title gets no new row. Otherwise the title's position is i
            // plus oldSize: i already counts titles inserted earlier in this batch, and oldSize
            // skips rows already in mData.
            Integer titlePosition = itemTypeMap.get(stringTime);
            if (titlePosition != null) {
                //如果当前时间的分类已将存在
                List list = dateImageMap.get(stringTime);//获取当前分类从属下的图片集合
                boolean contains = list.contains(photoInfo);//判断是不是重复添加
                //如果不包含，则添加进来
                if (!contains) {
                    list.add(photoInfo);
                    dateImageMap.put(stringTime, list);
                }
            } else {
                //如果当前时间的分类不存在 <yyyy-MM-dd,(int)position>
                itemTypeMap.put(stringTime, i + oldSize);

                List<PhotoInfo> datePhotoList = new ArrayList<>();
                //为了代码撰写方便，加入Title,设置imagetype
                copyData.add(i, photoInfo);
                datePhotoList.add(photoInfo);
                //将以stringTime分类的图片，放入map
                dateImageMap.put(stringTime, datePhotoList);

                //将图片是否被选中记录进全局变量--用来判断itemtitle是否选中了全部图片
                dateIsSelectAllMap.put(stringTime, false);
            }
        }

        return copyData;
    }

    //上传时更新进度
    @Override
    public void showProgress(int position, boolean uploading, int progress) {
        // Takes a row position into mData and stores the uploading flag and progress on the
        // PhotoInfo, so later binds show them. It then updates the cached holder directly, if one
        // is cached.
        PhotoInfo photoInfo = (PhotoInfo) mData.get(position);
        photoInfo.setUploading(uploading);
        photoInfo.setProgress(progress);
        ViewHolder viewHolder = holders.get(position);
        // A title position has no content holder, but the next row holds the same photo, so that
        // cell is used instead.
        if(viewHolder==null&&itemTypeMap.containsValue(position)){
            viewHolder = holders.get(position+1);
        }
        if (viewHolder != null) {
            // The cloud icon appears only once progress reaches 100 and the photo is marked as in
            // the cloud.
            if(photoInfo.getProgress()>=100&&photoInfo.isInCloud()){
                View clounIv = viewHolder.getView(R.id.cloud_iv);
                clounIv.setVisibility(View.VISIBLE);
            }
            final NumProgress progress_np = (NumProgress) viewHolder.getView(R.id.progress_np);
            progress_np.setVisibility(!photoInfo.isUploading() ? View.GONE : View.VISIBLE);
            progress_np.setCurrentNum(progress);
        }

    }

    @Override
    public int getItemCount() {
        return (mData != null) ? mData.size() : 0;
    }

    /**
     * Clears the date groups, select-all flags and selection, but leaves mData and rawData as they
     * are.
     */
    public void resetData() {
        itemTypeMap.clear();
        dateImageMap.clear();
        selectedList.clear();
        dateIsSelectAllMap.clear();
    }

    /**
     * 内容item的事件监听，用于普通模式与选择模式的切换
     *
     * @param relleayHolder
     * @param checkView
     * @param photoView
     * @param photoInfo
     */
    private void contentEventListenner(final ViewHolder relleayHolder, final ImageView checkView, final ImageView photoView, final PhotoInfo photoInfo) {
        // Ignored while uploading. Otherwise it flips selection and keeps selectedList in step. It
        // then posts the list in a "phtotoChecked" event and rebinds all rows.
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置点击事件--切换photo的选中状态
                if (!photoInfo.isUploading()) {
                    boolean selected = photoInfo.isSelected();
                    photoInfo.setSelected(!selected);
                    if (!selected) {
                        relleayHolder.getView(R.id.check_rl).setVisibility(View.VISIBLE);
                        checkView.setImageResource(R.drawable.icon_gallery_selected);
                        selectedList.add(photoInfo);
                    } else {
                        relleayHolder.getView(R.id.check_rl).setVisibility(View.GONE);
                        checkView.setImageResource(R.drawable.icon_gallery_select);
                        selectedList.remove(photoInfo);
                    }
                    EventType phtotoChecked = new EventType("phtotoChecked", selectedList);
                    EventBus.getDefault().post(phtotoChecked);
                    notifyDataSetChanged();
                }

            }
        });
        // In edit mode a tap toggles selection like the check does, but reports the count to
        // NativePhotoActivity instead of posting an event, so context must be that activity.
        // Outside edit mode it opens the preview.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!photoInfo.isUploading()) {//上传中的Item不允许点击
                    if (isEditMode) {
                        //显示picture选中状态
                        boolean selected = photoInfo.isSelected();
                        photoInfo.setSelected(!selected);
                        if (!selected) {
                            relleayHolder.getView(R.id.check_rl).setVisibility(View.VISIBLE);
                            checkView.setImageResource(R.drawable.icon_gallery_selected);
                            selectedList.add(photoInfo);
                        } else {
                            relleayHolder.getView(R.id.check_rl).setVisibility(View.GONE);
                            checkView.setImageResource(R.drawable.icon_gallery_select);
                            selectedList.remove(photoInfo);
                        }
                        //activity中根据此时选中的个数 获取标题个数
                        ((NativePhotoActivity)context).setTitle(selectedList.size());
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, NativePhotoPriviewActivity.class);
                        // The index comes from rawData, which has no title rows, so it matches the
                        // list passed as "photo". For example, with rows [A, A, B, C, C], B is row
                        // 2 in mData but index 1 here.
                        int position = rawData.indexOf(photoInfo);
                        intent.putExtra("photo", (Serializable) rawData);
                        intent.putExtra("position", position);
                        context.startActivity(intent);
                    }
                }
            }
        });
        //长按，进入操作模式
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only outside edit mode does this select the photo and post an EventBus request
                // to show edit mode; it does not set isEditMode itself. Returning false in edit
                // mode leaves the long press unconsumed.
                if (!isEditMode()) {
                    //显示完整照片的选中状态
                    relleayHolder.getView(R.id.check_rl).setVisibility(View.VISIBLE);
                    photoInfo.setSelected(true);
                    checkView.setImageResource(R.drawable.icon_gallery_selected);
                    selectedList.add(photoInfo);
                    EventBus.getDefault().post(new EventType("photoactivity_show_edit_mode", null));
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Toggles every photo of the date. Each photo is first removed from selectedList, and when
     * selecting, the whole date list is then added, so no photo is listed twice. For example, a
     * date of 3 photos with 1 already picked ends with all 3 listed once. The toast shows the
     * date's photo count.
     */
    private void titleEventListenner(final ImageView checkView, final String stringTime) {
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置点击事件--切换改分类下所有的photo选中状态
                Boolean aBoolean = dateIsSelectAllMap.get(stringTime);
                aBoolean = !aBoolean;
                dateIsSelectAllMap.put(stringTime, aBoolean);
                final List list = dateImageMap.get(stringTime);
                //批量添加或移除
                for (int i = 0; i < list.size(); i++) {
                    PhotoInfo photoInfo = (PhotoInfo) list.get(i);
                    photoInfo.setSelected(aBoolean);
                    if (selectedList.contains(photoInfo)) {
                        selectedList.remove(photoInfo);
                    }
                }
                if (aBoolean) {
                    checkView.setImageResource(R.drawable.icon_gallery_selected);
                    selectedList.addAll(list);
                } else {
                    selectedList.removeAll(list);
                    checkView.setImageResource(R.drawable.icon_gallery_select);
                }
                EventType phtotoChecked = new EventType("phtotoChecked", selectedList);
                EventBus.getDefault().post(phtotoChecked);
                notifyDataSetChanged();
                MyToast.instance().show(list.size() + "");
            }
        });
    }

    /**
     * The bar is visible only while uploading; the stored progress is set on it either way.
     */
    private void controlPb(NumProgress progress_np,final PhotoInfo photoInfo) {
        progress_np.setVisibility(photoInfo.isUploading() ? View.VISIBLE : View.GONE);
        int progress = photoInfo.getProgress();
        progress_np.setCurrentNum(progress);
    }

    /**
     * Selection is rebuilt from rawData, so title duplicates are not listed. The selected flag is
     * set through mData, which reaches the same objects.
     */
    public void setSelectAll(boolean isSelectAll) {
        selectedList.clear();
        if(isSelectAll){
            selectedList.addAll(rawData);
        }else {
            selectedList.removeAll(rawData);
        }
        for (int i = 0; i < mData.size(); i++) {
            PhotoInfo photoInfo = (PhotoInfo) mData.get(i);
            photoInfo.setSelected(isSelectAll);
        }
        FolderPhotoAdapter.this.notifyDataSetChanged();
    }
}
