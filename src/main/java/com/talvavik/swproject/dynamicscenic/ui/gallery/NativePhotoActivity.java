/*
 * Shows the photos of one folder passed in the intent in a flow layout and lets the user switch to
 * an edit mode where photos can be selected, then uploaded or deleted. initView registers with
 * EventBus and creates the adapter, and initData then fills that adapter from the serialized
 * folder, so it needs the adapter to exist already. The adapter owns the selection. showEditMode,
 * setSelectAll and the click handlers read its selected list and keep isEditMode, isSelectAll and
 * the title bar in step with it. An EventBus event of type SHOW_EDIT_MODE also enters edit mode,
 * and onDestroy unregisters from EventBus and from the upload manager.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.FlowLayoutManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.FolderPhotoAdapter;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.NumProgressPop;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.PhotoUploadManager;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EventType;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PhotoFolderInfo;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view fields below are assigned directly by the ButterKnife binding class in the same
 * package, so they must not be made private.
 */
public class NativePhotoActivity extends BaseActivity{
    @BindView(R.id.action_back_btn)
    ImageView actionBackBtn;
    @BindView(R.id.action_left_img)
    ImageView actionLeftImg;
    @BindView(R.id.action_left_tv)
    TextView actionLeftTv;
    @BindView(R.id.action_right_img)
    ImageView actionRightImg;
    @BindView(R.id.navbar_line)
    View navbarLine;
    @BindView(R.id.action_title)
    TextView actionTitle;
    @BindView(R.id.action_sub_title)
    TextView actionSubTitle;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.list_rv)
    XRecyclerView listRv;
    @BindView(R.id.upload_tv)
    TextView uploadTv;
    @BindView(R.id.del_tv)
    TextView delTv;
    @BindView(R.id.edit_rl)
    RelativeLayout editRl;
    /**
     * Holds the photo list and the selection; every count and selected list read in this class
     * comes from it.
     */
    private FolderPhotoAdapter folderPhotoAdapter;
    private NumProgressPop numProgressPop;
    /**
     * Flipped by the subtitle while editing and reset to false whenever edit mode is left.
     */
    private boolean isSelectAll;
    private boolean isEditMode;
    /**
     * Selection count read when edit mode is switched, used only for the title at that moment.
     */
    private int selectedSize;
    private String folderName;
    /**
     * Compared against the event type in handEventBus; posting an EventType with this string puts
     * the screen into edit mode.
     */
    public static final String SHOW_EDIT_MODE = "photoactivity_show_edit_mode";

    private ArrayList uploadList = new ArrayList<PhotoInfo>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_native_photo;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; without this, handEventBus receives no events.
        EventBus.getDefault().register(this);
        folderPhotoAdapter = new FolderPhotoAdapter(this);
        folderPhotoAdapter.setNoTitleItem(true);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        listRv.setLayoutManager(flowLayoutManager);
        listRv.setAdapter(folderPhotoAdapter);

        numProgressPop = new NumProgressPop();
    }

    @Override
    protected void setListener() {
        // Both pull-to-refresh and load-more end their indicator straight away without loading
        // anything.
        listRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                listRv.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                listRv.loadMoreComplete();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Expects a bundle under "intentData" that holds a PhotoFolderInfo under "fodlerSelected".
        // If either is absent, the following lines throw NullPointerException.
        Bundle bundle = intent.getBundleExtra("intentData");
        PhotoFolderInfo fodlerSelected = (PhotoFolderInfo) bundle.getSerializable("fodlerSelected");
        // Kept so that leaving edit mode can restore it as the title.
        folderName = fodlerSelected.getFolderName();
        actionTitle.setText(folderName);
        List<PhotoInfo> photoList = fodlerSelected.getPhotoList();
        folderPhotoAdapter.setmData(photoList);

    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.action_back_btn, R.id.action_left_tv, R.id.action_sub_title, R.id.upload_tv, R.id.del_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back_btn:
                finish();
                break;
            case R.id.action_left_tv://退出编辑模式
                isEditMode = false;
                showEditMode(isEditMode);
                break;
            case R.id.action_sub_title://进入编辑模式或切换全选
                // The first tap only enters edit mode; later taps while editing alternate between
                // select all and clear all.
                if (!isEditMode) {
                    showEditMode(true);
                } else {
                    isSelectAll = !isSelectAll;
                    setSelectAll(isSelectAll);
                }
                break;
            case R.id.upload_tv://上传
                upLoad();
                break;
            case R.id.del_tv://删除
                del();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the adapter to select or clear all items and sets the subtitle to the opposite action.
     * The title then shows whatever count the adapter's selected list reports: 12 after selecting
     * all of 12 photos, 0 after clearing.
     */
    private void setSelectAll(boolean selectAll) {
        isSelectAll = selectAll;
        actionSubTitle.setText(selectAll ? "取消全选" : "全选");
        List allSelectedList = folderPhotoAdapter.getRawData();
        List<PhotoInfo> selectedList = new ArrayList<>();
        selectedList.addAll(allSelectedList);
        folderPhotoAdapter.setSelectAll(selectAll);
        setTitle(folderPhotoAdapter.getSelectedList().size());
    }

    /**
     * getClickEnable/setClickEnable with 2017 act as a busy flag, and taps are ignored while it
     * reads true. Here the flag is cleared only when nothing is selected; on the upload path it is
     * left set.
     */
    public void upLoad() {
        boolean clickEnable = getClickEnable(2017);
        if (!clickEnable) {
            setClickEnable(2017, true);
            List<PhotoInfo> selectedList = folderPhotoAdapter.getSelectedList();
            if(selectedList.size()==0){
                doToast("请选择上传的照片");
                setClickEnable(2017, false);
            }else {
                PhotoUploadManager.getInstance().upLoadPhoto(new ArrayList<>(selectedList),this);
                // Leaving edit mode clears the adapter's selected list, so upLoadPhoto is handed
                // a copy of it.
                showEditMode(false);
            }
        }


    }

    /**
     * Confirms with the count, so 3 selected photos give 确定删除3张图片吗？. On confirm, the selection
     * goes to GalleryModel.delSelectedPhoto and is removed from the adapter's data, and edit mode
     * is left.
     */
    private void del() {
        if(folderPhotoAdapter.getSelectedList().size()==0){
            doToast("请选择要删除的图片");
        }else{
            showDialog("确定删除"+folderPhotoAdapter.getSelectedList().size()+"张图片吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    List<PhotoInfo> selectedList = folderPhotoAdapter.getSelectedList();
                    GalleryModel galleryModel = new GalleryModel();
                    galleryModel.delSelectedPhoto(selectedList);

                    // removeAll changes the list that getRawData returns itself; what remains is
                    // then copied into a new list for setmData.
                    List allSelectedList = folderPhotoAdapter.getRawData();
                    List<PhotoInfo> newSelectedList = new ArrayList<>();
                    allSelectedList.removeAll(selectedList);
                    newSelectedList.addAll(allSelectedList);
                    folderPhotoAdapter.setmData(newSelectedList);
                    showEditMode(false);
                }
            });
        }
    }

    /**
     * Central switch for edit mode: it tells the adapter, reads the selection count, updates the
     * title bar, and shows or hides the bottom upload/delete bar. Leaving edit mode also resets
     * select all and clears the adapter's selection, so a caller that still needs the selected
     * photos must copy them first.
     */
    private void showEditMode(boolean editMode) {
        isEditMode = editMode;
        folderPhotoAdapter.setEditMode(isEditMode);
        List<PhotoInfo> selectedList = folderPhotoAdapter.getSelectedList();
        selectedSize = selectedList.size();
        // setSelectAll(false) runs before the branch below, so the count title it sets is then
        // replaced by folderName.
        if (!editMode) {
            isSelectAll = false;
            setSelectAll(isSelectAll);
        }
        if (editMode) {
            actionBackBtn.setVisibility(View.GONE);
            actionLeftTv.setVisibility(View.VISIBLE);

            actionSubTitle.setText("全选");
            // Shows the count already selected, which is 0 after any earlier exit because leaving
            // edit mode clears the selection.
            actionTitle.setText("已选择" + selectedSize + "张照片");

        } else {
            actionBackBtn.setVisibility(View.VISIBLE);
            actionLeftTv.setVisibility(View.GONE);
            actionSubTitle.setText("选择");
            actionTitle.setText(folderName);
            folderPhotoAdapter.getSelectedList().clear();
        }
        editRl.setVisibility(editMode ? View.VISIBLE : View.GONE);

    }

    /**
     * Overrides Activity.setTitle(int), which normally takes a string resource id. On this
     * activity any int passed in is shown as a count, so 5 gives 已选择5张照片.
     */
    @Override
    public void setTitle(int selectedSize){
        actionTitle.setText("已选择" + selectedSize + "张照片");
    }


    /**
     * Runs on the main thread, so it can update views directly; only SHOW_EDIT_MODE is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handEventBus(EventType eventType) {
        String type = eventType.getType();
        switch (type) {
            case NativePhotoActivity.SHOW_EDIT_MODE://进入编辑模式
                showEditMode(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Also detaches from PhotoUploadManager, which upLoad passed this activity to.
        PhotoUploadManager.getInstance().unRegist();
    }
}
