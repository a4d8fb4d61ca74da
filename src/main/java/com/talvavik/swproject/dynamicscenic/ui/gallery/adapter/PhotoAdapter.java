/*
 * Feeds a four-column photo grid in a RecyclerView, optionally split into days by title rows.
 * setmData and addData keep the incoming photos in rawData and, unless noTitleItem is set, pass
 * them through alloData. alloData inserts a copy of each day's first photo as that day's title row
 * and fills three maps keyed by the yyyy-MM-dd day string: the title position, the day's photos
 * and the day's all-selected flag. Binding reads those maps to pick the view type, the column
 * margins and the check icons, while click handlers update selectedList and post EventBus events.
 * Upload progress arrives through showProgress, which finds the live cell through an LRU cache of
 * position-to-holder bindings.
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
import com.talvavik.swproject.dynamicscenic.ui.gallery.NativePhotoPriviewActivity;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EventType;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PhotoInfo;
import com.talvavik.swproject.dynamicscenic.utils.DensityUtil;
import com.talvavik.swproject.dynamicscenic.utils.TimeUtils;
import com.talvavik.swproject.dynamicscenic.view.NumProgress;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PhotoAdapter extends RecyclerView.Adapter  implements IUploadAdapter {
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int TITLE_TYPE = 100;//标题类型
    private final int CONTENT_TYPE = 101;//  内容类型
    /**
     * Rows actually displayed. With titles on, each day's first PhotoInfo appears twice, once as
     * the title row and once as the first content row, so row positions differ from rawData
     * indexes.
     */
    private List mData;
    /**
     * Photos the user has picked; passed as the payload of each "phtotoChecked" event.
     */
    private List selectedList;
    /**
     * Per day string, whether the title's check shows all of that day selected. alloData fills it
     * with false, and titleItemAction and the title click listener unbox it, so a day missing here
     * fails there.
     */
    private Map<String, Boolean> dateIsSelectAllMap = new HashMap<>();


    public Map<String, Boolean> getDateIsSelectAllMap() {
        return dateIsSelectAllMap;
    }

    public void setDateIsSelectAllMap(Map<String, Boolean> dateIsSelectAllMap) {
        this.dateIsSelectAllMap = dateIsSelectAllMap;
    }

    private Context context;
    /**
     * Key is the yyyy-MM-dd day string and value is the title row's index in mData;
     * getItemViewType treats any index found among the values as a title.
     */
    private HashMap<String, Integer> itemTypeMap;//图片的时间,和对应的位置

    /**
     * Every photo of a day in first-seen order. Its index decides the photo's column in borderSet,
     * and title clicks select or clear the whole list.
     */
    private HashMap<String, List> dateImageMap;//日期对应的图片集合

    private int holdersMaxSize = 30;//holder缓存的最大数量

    /**
     * Position-to-holder map kept current by contentItemAction and capped at holdersMaxSize
     * entries, so showProgress can reach an on-screen cell without a full rebind.
     */
    private MyLruCache<Integer, ViewHolder> holders;//用户缓存holder的改动  position,holder

    /**
     * Photos exactly as passed in, with no title copies; preview and select-all work from this
     * list.
     */
    private List rawData;//记录原始数据


    /**
     * Filled by setUpLoadingPhotoIDs with the id of every row in mData, title copies included.
     */
    public List upLoadingPhotoIDs;//正在上传的照片ID集合


    @Override
    public List getUpLoadingPhotoIDs() {
        return upLoadingPhotoIDs;
    }

    public void setUpLoadingPhotoIDs(List upLoadingPhotoIDs) {
        this.upLoadingPhotoIDs = upLoadingPhotoIDs;
    }

    /**
     * Must be set before setmData or addData, because it decides whether alloData runs and how
     * getItemViewType and borderSet index rows.
     */
    private boolean noTitleItem;//为true则表示没有title布局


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

    private boolean isEditMode;//是否处于编辑模式下

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Redraws only when the mode actually changes, since every bound cell shows or hides its check
     * icon by this flag.
     */
    public void setEditMode(boolean editMode) {
        if (editMode != isEditMode) {
            isEditMode = editMode;
            notifyDataSetChanged();
        }
    }


    public PhotoAdapter(Context context) {
        mData = new ArrayList();
        holders = new MyLruCache<>(holdersMaxSize);
        selectedList = new ArrayList();

        rawData = new ArrayList();//保存原始数据
        upLoadingPhotoIDs = new ArrayList();//用于记录上传的id
        this.context = context;
        itemTypeMap = new HashMap<>();
        dateImageMap = new HashMap<>();

    }

    @Override
    public List getmData() {
        return mData;
    }

    @Override
    public List getRawData() {
        return rawData;
    }

    /**
     * Replaces all content. mData is cleared before alloData so that alloData's oldSize is 0 and
     * title positions start at zero. Selection and upload ids are then rebuilt from the new rows,
     * and the adapter is handed to the PhotoUploadManager singleton.
     */
    public void setmData(List mData) {
        rawData.clear();//清除之前的数据
        this.mData.clear();
        upLoadingPhotoIDs.clear();
        rawData.addAll(mData);//保存
        if (!noTitleItem) {
            itemTypeMap.clear();
            dateImageMap.clear();
            dateIsSelectAllMap.clear();
            List list = alloData(mData);
            this.mData = list;
        } else {
            this.mData.addAll(mData);
        }
        setUpLoadingPhotoIDs();
        selectedList.clear();
        PhotoUploadManager.getInstance().setPhotoAdapter(this);//注册到manager
        notifyDataSetChanged();

    }

    /**
     * Appends a page of photos. alloData offsets title positions by the current mData size, so it
     * must run before the new rows are added. A photo whose day already has a title joins that
     * day's list without a new title row.
     */
    public void addData(List data) {
        rawData.addAll(data);
        // 与setmData一样，没有标题时不插入标题副本
        List list = noTitleItem ? data : alloData(data);
        getmData().addAll(list);
        notifyDataSetChanged();
        setUpLoadingPhotoIDs();
        PhotoUploadManager.getInstance().setPhotoAdapter(this);

    }

    /**
     * Rebuilds the id list from scratch out of mData, so it matches the rows currently shown.
     */
    private void setUpLoadingPhotoIDs() {
        upLoadingPhotoIDs.clear();
        for (int i = 0; i < mData.size(); i++) {
            PhotoInfo item = (PhotoInfo) mData.get(i);
            upLoadingPhotoIDs.add(item.getPhotoId());

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept so the click handler can look up a title's on-screen view through the layout
        // manager.
        this.parent=(RecyclerView)parent;
        ViewHolder rellayHolder;
        if (viewType == TITLE_TYPE) {
            rellayHolder = ViewHolder.get(context, null, parent,
                    R.layout.item_rc_gallery_photo_title);
        } else {
            rellayHolder = ViewHolder.get(context, null, parent,
                    R.layout.item_rc_gallery_photo_image);

            View itemView = rellayHolder.itemView;
            int width = parent.getWidth();
            // Content cells are square quarters of the list width; for example, a list 1080px wide
            // gives cells of 270 by 270 px.
            int w = width / 4;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = w;
            itemView.setLayoutParams(layoutParams);

        }
        return rellayHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder rellayHolder = (ViewHolder) holder;
        // Title rows hold a PhotoInfo too (the day's first photo), so the cast holds for both view
        // types.
        PhotoInfo photoInfo = (PhotoInfo) mData.get(position);

        int itemViewType = getItemViewType(position);

        if (itemViewType == CONTENT_TYPE) {
            contentItemAction(rellayHolder, photoInfo, position);
        } else if (itemViewType == TITLE_TYPE) {
            titleItemAction(rellayHolder, photoInfo);
        }
    }

    ;

    private void contentItemAction(ViewHolder rellayHolder, PhotoInfo photoInfo, int position) {
        // A recycled holder may still be cached under the position it showed before. Removing that
        // entry first keeps each holder under a single position, so showProgress reaches the cell
        // that now shows this row.
        boolean b = holders.containsValue(rellayHolder);
        borderSet(rellayHolder, photoInfo);
        if (b) {
            holders.removeValue(rellayHolder);
        }
        holders.put(position, rellayHolder);//优化 ，position与holder 绑定，避免重复更新


        ImageView photoView = (ImageView) rellayHolder.getView(R.id.photo_iv);//图片
        ImageView checkView = (ImageView) rellayHolder.getView(R.id.check_iv);//选中标志
        RelativeLayout check_rl=(RelativeLayout)rellayHolder.getView(R.id.check_rl);//选中标志


        NumProgress progress_np = (NumProgress) rellayHolder.getView(R.id.progress_np);//进度条


        View cloud_iv = rellayHolder.getView(R.id.cloud_iv);//云朵标志

        // Every part of the cell's state is reapplied on each bind, because holders are recycled
        // between photos.
        boolean isUploading = photoInfo.isUploading();

        String photoPath = photoInfo.getPhotoPath();

        boolean isInCloud = photoInfo.isInCloud();

        cloud_iv.setVisibility(isInCloud ? View.VISIBLE : View.GONE);//表示在云端
        //加载图片
        GlideUtils.loadBitmap(context, new File(photoPath), photoView);
        boolean select = photoInfo.isSelected();//判断是否选择状态
        controlPb(progress_np, photoInfo);//控制上传进度
        contentEventListenner(rellayHolder, checkView, photoView, photoInfo);

        // Upload state outranks edit mode: an uploading cell shows no check icon even in edit
        // mode.
        if (isUploading) {//正在上传不显示上层控件
            checkView.setVisibility(View.GONE);

        } else {
            if (isEditMode) {
                checkView.setVisibility(View.VISIBLE);
                if (select) {
                    check_rl.setVisibility(View.VISIBLE);
                    checkView.setImageResource(R.drawable.icon_gallery_selected);

                } else {
                    check_rl.setVisibility(View.GONE);
                    checkView.setImageResource(R.drawable.icon_not_select);

                }

            } else {
                check_rl.setVisibility(View.GONE);
                checkView.setVisibility(View.GONE);

            }
        }

    }

    /**
     * 给每行的图片添加 适当的margin边距
     *
     * @param rellayHolder
     * @param photoInfo
     */
    private void borderSet(ViewHolder rellayHolder, PhotoInfo photoInfo) {
        View checkView = rellayHolder.getView(R.id.photo_iv);//图片
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) checkView.getLayoutParams();
        String time = photoInfo.getTime();//时间
        // time holds epoch seconds as a decimal string, hence the multiplication by 1000, and
        // Long.valueOf throws NumberFormatException on anything else. The resulting yyyy-MM-dd
        // string has to match the keys written by alloData.
        String date = TimeUtils.millis2String(Long.valueOf(time) * 1000, "yyyy-MM-dd");
        List list = dateImageMap.get(date);
        // The index within the day list decides the column; without day titles (noTitleItem, no
        // day lists) the rows run on through mData, so the index there does. Outer columns get
        // double margin (3dp) and inner edges get 1.5dp, so the gaps look even.
        int index = noTitleItem ? mData.indexOf(photoInfo) : list.indexOf(photoInfo);
        float horizonMargin = 1.5f;
        // Example: the sixth photo of a day has index 5, and 5 % 4 = 1, so it gets 1.5dp on both
        // sides; index 4 starts a new row with 3dp on the left.
        switch (index % 4) {
            case 0:
                layoutParams.leftMargin = DensityUtil.dip2px(horizonMargin * 2);
                layoutParams.rightMargin = DensityUtil.dip2px(horizonMargin);
                break;
            case 1:
                layoutParams.leftMargin = DensityUtil.dip2px(horizonMargin);
                layoutParams.rightMargin = DensityUtil.dip2px(horizonMargin);
                break;
            case 2:
                layoutParams.leftMargin = DensityUtil.dip2px(horizonMargin);
                layoutParams.rightMargin = DensityUtil.dip2px(horizonMargin);
                break;
            case 3:
                layoutParams.leftMargin = DensityUtil.dip2px(horizonMargin);
                layoutParams.rightMargin = DensityUtil.dip2px(horizonMargin * 2);
                break;
        }
    }

    private RecyclerView parent;

    private void titleItemAction(ViewHolder rellayHolder, PhotoInfo photoInfo) {
        TextView photo_addtime_tv = (TextView) rellayHolder.getView(R.id.photo_addtime_tv);
        String time = photoInfo.getTime();//时间
        // The yyyy-MM-dd form is the map key; the second format is only for display.
        String date = TimeUtils.millis2String(Long.valueOf(time) * 1000, "yyyy-MM-dd");

        String timeString = TimeUtils.millis2String(Long.valueOf(time) * 1000, "yyyy年MM月dd日");//日期
        photo_addtime_tv.setText(timeString);

        ImageView checkView = (ImageView) rellayHolder.getView(R.id.check_iv);//选中标志
        RelativeLayout view = (RelativeLayout) rellayHolder.getView(R.id.check_rl);
        // The icon and listener are set even while the check is hidden, so they are ready once
        // edit mode shows it.
        checkView.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        Boolean aBoolean = dateIsSelectAllMap.get(date);
        // Unboxing throws if the date was never registered by alloData.
        if (aBoolean) {
            checkView.setImageResource(R.drawable.icon_gallery_selected);
        } else {
            checkView.setImageResource(R.drawable.icon_gallery_select);

        }
        titleEventListenner(checkView, date);

    }


    @Override
    public int getItemViewType(int position) {
        // Without titles every row is content. Using the alloData example, rows [A,A,B,C,C] with
        // map values 0 and 3 give titles at 0 and 3 and content at 1, 2 and 4.
        return noTitleItem ? CONTENT_TYPE : (itemTypeMap.containsValue(Integer.valueOf(position)) ? TITLE_TYPE : CONTENT_TYPE);
    }

    /**
     * 整理数据 数据的格式调整为标题+图片 1+n的格式
     *
     * @param data
     * @return
     */
    public List alloData(List data) {
        // Works on a copy, so the inserted title rows never change the caller's list.
        ArrayList copyData = new ArrayList();
        copyData.addAll(data);
        int oldSize = mData.size();
        // Inserting the title copy at i shifts the photo to i+1. On the next pass its day is
        // already known and the photo is already in the day list, so it is not listed twice.
        // Example with oldSize 0 and input [A(day1), B(day1), C(day2)]: A registers day1 at 0,
        // giving [A,A,B,C]; B joins day1's list; C registers day2 at 3, giving [A,A,B,C,C].
        for (int i = 0; i < copyData.size(); i++) {

            PhotoInfo photoInfo = (PhotoInfo) copyData.get(i);
            String time = photoInfo.getTime();
            String date = TimeUtils.millis2String(Long.valueOf(time) * 1000, "yyyy-MM-dd");

            Integer integer = itemTypeMap.get(date);//判断该item是否存在
            if (integer == null) {
                // Positions are absolute in mData: i already counts the titles inserted into
                // copyData, and oldSize offsets for rows already displayed.
                itemTypeMap.put(date, i + oldSize);//保存标题类型的位置
                List dateImageList = new ArrayList();//日期对应的图片集合
                copyData.add(i, photoInfo);//第一个必须是标题
                dateImageList.add(photoInfo);
                dateImageMap.put(date, dateImageList);
                dateIsSelectAllMap.put(date, false);//标题对应是否全选

            } else {//日期相同，则是图片
                List list = dateImageMap.get(date);
                // contains compares with equals, so a photo equal to one already listed for that
                // day is not added again.
                boolean contains = list.contains(photoInfo);
                if (!contains) {//图片原来不是同一张
                    list.add(photoInfo);
                    dateImageMap.put(date, list);
                }
            }
        }
        return copyData;
    }


    @Override
    public void showProgress(int position, boolean show, int progress) {

        // position indexes mData, the displayed rows. The model is updated first, so a later
        // rebind through controlPb shows the same state even when no cell is on screen.
        PhotoInfo photoInfo = (PhotoInfo) mData.get(position);
        photoInfo.setUploading(show);
        photoInfo.setProgress(progress);
        ViewHolder holder = holders.get(position);
        // A title row shares its PhotoInfo with the content row right after it, and titles are
        // never put into holders, so the live cell for that photo is found at position + 1.
        if (holder == null&&itemTypeMap.containsValue(position)){//内容变为了 标题
            holder = holders.get(position+1);
        }
        if (holder != null) {

            boolean inCloud = photoInfo.isInCloud();
            // The cloud badge is only switched on here, once progress reaches 100 and the photo
            // reports being in the cloud.
            if (photoInfo.getProgress() >= 100 && photoInfo.isInCloud()) {
                View clounIv = holder.getView(R.id.cloud_iv);
                clounIv.setVisibility(View.VISIBLE);
                holder.itemView.requestLayout();
            }

            NumProgress pb = (NumProgress) holder.getView(R.id.progress_np);
            pb.setVisibility(photoInfo.isUploading() ? View.VISIBLE : View.GONE);
            pb.setCurrentNum(progress);
        }

    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public void resetData() {
        // 行也一起清掉，重绘时不会再去找已清空的日期集合
        mData.clear();
        itemTypeMap.clear();
        dateImageMap.clear();
        selectedList.clear();
        dateIsSelectAllMap.clear();
        notifyDataSetChanged();

    }

    private void contentEventListenner(final ViewHolder rellayHolder, final ImageView checkView, final ImageView photoView, final PhotoInfo photoInfo) {
        // The handlers capture this bind's PhotoInfo, and each bind sets new listeners, so a
        // recycled cell acts on the photo it currently shows.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean uploading = photoInfo.isUploading();
                // Clicks on a cell that is uploading are ignored in both modes.
                if (!uploading) {
                    String time = photoInfo.getTime();
                    String date = TimeUtils.millis2String(Long.valueOf(time) * 1000, "yyyy-MM-dd");
                    Boolean aBoolean = dateIsSelectAllMap.get(date);
                    if (isEditMode) {
                        boolean selected = photoInfo.isSelected();
                        photoInfo.setSelected(!selected);
                        selected = photoInfo.isSelected();
                        if (selected) {
                            rellayHolder.getView(R.id.check_rl).setVisibility(View.VISIBLE);
                            checkView.setImageResource(R.drawable.icon_gallery_selected);
                            selectedList.add(photoInfo);
                            // A day counts as fully selected only if every photo in its list is.
                            // For example, with three photos of which two are selected, the AND
                            // leaves false.
                            List list1 = dateImageMap.get(date);
                            // 没有标题时没有按日期分的图片集合
                            for (int i = 0; list1 != null && i < list1.size(); i++) {
                                PhotoInfo item = (PhotoInfo) list1.get(i);
                                selected &= item.isSelected();
                            }
                            dateIsSelectAllMap.put(date, selected);

                        } else {
                            // Deselecting any photo clears the day's all-selected flag.
                            rellayHolder.getView(R.id.check_rl).setVisibility(View.GONE);
                            checkView.setImageResource(R.drawable.icon_gallery_select);
                            selectedList.remove(photoInfo);
                            selected=false;
                            dateIsSelectAllMap.put(date,false);
                        }
                        Boolean aBoolean1 = dateIsSelectAllMap.get(date);
                        Integer integer = itemTypeMap.get(date);
                        // The title view is looked up at the stored date position + 1, as
                        // XRecyclerView's refresh header takes layout position 0; without day
                        // titles there is none to look up.
                        View titleholder = integer == null ? null : parent.getLayoutManager().findViewByPosition(integer + 1);
                        if (titleholder!=null){
                            if (aBoolean1) {
                                ImageView imageView2 = (ImageView) titleholder.findViewById(R.id.check_iv);
                                imageView2.setImageResource(R.drawable.icon_gallery_selected);
                            } else {
                                ImageView imageView2 = (ImageView) titleholder.findViewById(R.id.check_iv);
                                imageView2.setImageResource(R.drawable.icon_gallery_select);
                            }
                        }

                        // Listeners get the current selection after every toggle.
                        EventType event = new EventType("phtotoChecked", selectedList);
                        EventBus.getDefault().post(event);
                    } else {//预览

                        Intent intent = new Intent();
                        intent.setClass(context, NativePhotoPriviewActivity.class);
                        // rawData holds no title copies, so this index matches the list sent to
                        // the preview. The extra must be Serializable, which the ArrayList from
                        // the constructor is.
                        int index = rawData.indexOf(photoInfo);


                        intent.putExtra("photo", (Serializable) rawData);
                        intent.putExtra("position", index);
                        context.startActivity(intent);
                    }
                }

            }

        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press outside edit mode selects this photo and asks listeners, through
                // "gallery_show_edit_mode", to enter edit mode. Returning true consumes the press
                // so no click follows; in edit mode false is returned and the press is left
                // unhandled.
                if (!isEditMode()) {

                    rellayHolder.getView(R.id.check_rl).setVisibility(View.VISIBLE);
                    photoInfo.setSelected(true);
                    checkView.setImageResource(R.drawable.icon_gallery_selected);
                    selectedList.add(photoInfo);
                    EventBus.getDefault().post(new EventType("gallery_show_edit_mode", null));
               return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void getItemView(RecyclerView.LayoutManager manager){

    }

    private void titleEventListenner(ImageView checkView, String date) {
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                        // Toggles the whole day. Each of its photos gets the new flag and is first
                        // removed from selectedList, so the later addAll leaves no duplicates.
                        Boolean aBoolean = dateIsSelectAllMap.get(date);
                        aBoolean=!aBoolean;
                        dateIsSelectAllMap.put(date, aBoolean);
                        List list = dateImageMap.get(date);
                        for (int i=0;i<list.size();i++ ) {
                            PhotoInfo photoInfo = (PhotoInfo) list.get(i);
                            photoInfo.setSelected(aBoolean);
                            if (selectedList.contains(photoInfo)) {
                                selectedList.remove(photoInfo);
                            }
                        }


                if (aBoolean) {
                    checkView.setImageResource (R.drawable.icon_gallery_selected);
                    selectedList.addAll(list);
                } else {
                    selectedList.removeAll(list);
                    checkView.setImageResource(R.drawable.icon_gallery_select);
                }
                EventType event = new EventType("phtotoChecked", selectedList);
                EventBus.getDefault().post(event);
                // A full redraw is needed so the day's content cells show the new selection.
                PhotoAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * 控制进度条
     *
     * @param progress_np
     * @param photoInfo
     */
    private void controlPb(NumProgress progress_np, PhotoInfo photoInfo) {
        // The progress bar shows only during upload; the number is set either way, so it is
        // current when the bar reappears.
        progress_np.setVisibility(photoInfo.isUploading() ? View.VISIBLE : View.GONE);
        int progress = photoInfo.getProgress();
        progress_np.setCurrentNum(progress);

    }

    /**
     * Only selectedList is rebuilt, and clearing it first means the false branch leaves it empty.
     * The cells then redraw from each photo's own selected flag.
     */
    public void setSelectAll(boolean selectAll){
        selectedList.clear();
        if (selectAll) {
            selectedList.addAll(rawData);
        } else {
            selectedList.removeAll(rawData);
        }
        notifyDataSetChanged();

    }
}
