/*
 * Shows local photos in a flow-laid recycler list under a three-tab header, with an edit mode for
 * picking photos to upload or delete. initView creates the presenter, the popups and the layout
 * manager, so it must run before loadData or any click. After that, the presenter drives the
 * screen through the PhotoView callbacks. Tab and folder navigation is only announced here as
 * EventBus posts, and the events that come back (folder picked, photo checked, login change)
 * arrive in handEventBus. The fields isEditMode, isSelectAll, selectedSize and page, together with
 * the adapter's selected list, are shared by the click handlers, the presenter callbacks and the
 * title text.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.FlowLayoutManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.base.fragment.BaseFragment;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.NumProgressPop;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.PhotoAdapter;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.PhotoUploadManager;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.UploadPop;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EventType;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PhotoFolderInfo;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PhotoInfo;
import com.talvavik.swproject.dynamicscenic.view.MyTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class GalleryFragment extends CommonTitleFragment implements GalleryConstract.PhotoView,
        MyTabLayout.OnItemClickListenner {
    /**
     * Event type keys: NATIVE_PHOTO and SHOW_EDIT_MODE are matched in handEventBus, while
     * NATIVE_FOLDER, ONLINE_PHOTO and PHOTO_GROUP are only posted from this class.
     */
    public static final String NATIVE_FOLDER = "gallery_native_folder";
    public static final String NATIVE_PHOTO = "gallery_native_photo";
    public static final String ONLINE_PHOTO = "gallery_online_photo";
    public static final String PHOTO_GROUP = "gallery_photo_group";
    public static final String SHOW_EDIT_MODE = "gallery_show_edit_mode";
    @BindView(R.id.action_back_btn)
    ImageView actionBackBtn;
    @BindView(R.id.action_left_img)
    ImageView actionLeftImg;
    @BindView(R.id.action_title)
    TextView actionTitle;
    @BindView(R.id.action_sub_title)
    TextView actionSubTitle;
    @BindView(R.id.action_right_img)
    ImageView actionRightImg;
    @BindView(R.id.navbar_line)
    View navbarLine;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.action_left_tv)
    TextView actionLeftTv;
    @BindView(R.id.list_rv)
    XRecyclerView listRv;
    @BindView(R.id.title_iv)
    ImageView titleIv;
    @BindView(R.id.tab_my_tb)
    MyTabLayout tabMyTb;

    /**
     * While true, onClick drops every header click except cancel and the sub title.
     */
    private boolean isEditMode = false;
    private GalleryConstract.Action galleryPresenter;
    private boolean isFolderMode = false;
    private int currentTabIndex = 0;
    private BaseFragment[] fragments;
    /**
     * Passed to the presenter and then flipped on each sub title click in tab 0; showEditMode
     * resets it to false both when entering and when leaving edit mode.
     */
    private boolean isSelectAll = false;
    private UploadPop uploadPop;
    private PhotoAdapter photoAdapter;
    private NumProgressPop numProgressPop;
    private int selectedSize = 0;
    private List uploadList = new ArrayList();
    private FlowLayoutManager flowLayoutManager;
    int sizes = 1;//头标题的个数
    /**
     * Zero-based load-more page. Refresh and showFolderMode set it to 0, onLoadMore increments it
     * before requesting, and showLoadMorePhotos steps it back on an empty page. For example, if
     * page 2 comes back empty, page returns to 1, so the next load-more asks for 2 again.
     */
    private int page = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gallery;
    }

    private boolean initOnce = false;

    @Override
    protected void initView() {
        // The permission request does not block, so setup continues whether or not the user grants
        // it; 100 is the request code passed along with it.
        if (ContextCompat.checkSelfPermission(this.getActivity(),
                android.Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //没有权限去申请权限，会弹出对话框
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        }
        if (!initOnce) {
            // The tab positions 0, 1 and 2 are the ones changeFragment switches on.
            String[] titles = {"本地动景", "在线动景", "我的作品"};
            tabMyTb.setTitles(titles);
            tabMyTb.setShowLine(true);
            tabMyTb.setOnItemClickListenner(this);
            tabMyTb.setmDefaultTextColor("#333333");
            tabMyTb.setmSelectTextColor("#333333");
            tabMyTb.setmSelectLineColor("#5ab1e6");
            tabMyTb.setmCurrentIndex(0);
        }
        // EventBus rejects registering the same subscriber twice, so this pairs with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

        galleryPresenter = new GalleryPresenter(this);
        uploadPop = new UploadPop(getBaseActivity());
        OnPopUploadAndDelClickListenner onPopUploadAndDelClickListenner = new OnPopUploadAndDelClickListenner();
        uploadPop.setOnUploadAndDelClickListenner(onPopUploadAndDelClickListenner);
        // The existing adapter is reused, so its data and selection survive a repeated initView.
        if (photoAdapter == null) {
            photoAdapter = new PhotoAdapter(getActivity());
        }
        numProgressPop = new NumProgressPop();
        flowLayoutManager = new FlowLayoutManager();
        listRv.setLayoutManager(flowLayoutManager);
        listRv.setAdapter(photoAdapter);
        // Completion is signalled right after the request is issued, not when the presenter
        // delivers the data.
        listRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;
                loadData();
                listRv.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                page++;
                galleryPresenter.morePhotos(page);
                listRv.loadMoreComplete();
            }
        });
    }

    /**
     * Both popup buttons act on the adapter's selected list. An empty selection only shows a
     * toast.
     */
    public class OnPopUploadAndDelClickListenner implements UploadPop.OnUploadAndDelClickListenner {


        private int progress;

        @Override
        public void onDelClick() {
            List<PhotoInfo> list = photoAdapter.getSelectedList();
            if (list.size() == 0) {
                doToast("请选择要删除的照片");
            } else {
                showDialog("确定删除" + photoAdapter.getSelectedList().size() + "张图片吗？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The selection is read again when the dialog is confirmed. The
                                // presenter deletes the photos, the same items are removed from
                                // the adapter's raw list in place, and a fresh copy is set as
                                // data. showEditMode(false) comes last because it clears the
                                // selected list this code still reads.
                                List<PhotoInfo> list = photoAdapter.getSelectedList();
                                galleryPresenter.delSelectedPhoto(list);
                                List raw = photoAdapter.getRawData();
                                List<Object> cloneRawData = new ArrayList<>();
                                raw.removeAll(list);
                                cloneRawData.addAll(raw);
                                photoAdapter.setmData(cloneRawData);
                                showEditMode(false);
                            }
                        });
            }
        }

        @Override
        public void onUploadClick() {
            //重置按钮点亮不可点击
            getBaseActivity().getClickEnable(2017);
            // Click key 2017 is enabled before the selection is checked, and turned back off below
            // when nothing is selected.
            getBaseActivity().setClickEnable(2017, true);
            List<PhotoInfo> list = photoAdapter.getSelectedList();
            // The selection is copied because showEditMode(false) below clears the adapter's
            // selected list, and the upload manager must keep its own list.
            List<Object> copyList = new ArrayList<>();
            copyList.addAll(list);
            if (list.size() == 0) {
                doToast("请选择上传的照片");
                getBaseActivity().setClickEnable(2017, false);
            } else {
                PhotoUploadManager.getInstance().upLoadPhoto(copyList, getBaseActivity());
                isEditMode = false;
                showEditMode(isEditMode);
            }
        }

    }

    @Override
    protected void loadData() {
        // The refresh listener and the login events also call this.
        galleryPresenter.selectPhotoMode();
    }

    @Override
    public void OnItemClick(View v, int position) {
        // Leaving edit mode first dismisses the upload popup and clears the selection before
        // another tab is announced.
        showEditMode(false);
        tabMyTb.setmCurrentIndex(0);
        changeFragment(position);
    }

    /**
     * Positions outside 0 to 2 match no case and do nothing.
     */
    private void changeFragment(int position) {
        switch (position) {
            case 0://选择本地
                showNativePanaroma();
                break;
            case 1://选择在线
                showOnlinePanaroma();
                break;
            case 2://我的作品
                showPanaromaGroup();
                break;

        }
    }

    @OnClick({R.id.action_back_btn, R.id.action_left_img, R.id.action_sub_title,
            R.id.action_title, R.id.action_left_tv})
    public void onClick(View view) {
        // In edit mode only cancel (action_left_tv) and the sub title get through; back, folder
        // and title clicks are ignored.
        if (isEditMode && view.getId() != R.id.action_left_tv && view.getId() != R.id.action_sub_title) {
            return;
        }
        switch (view.getId()) {
            case R.id.action_back_btn:
                break;
            case R.id.action_left_img://打开相册文件夹
                showFolderMode();
                break;
            case R.id.action_left_tv://取消
                isEditMode = false;
                // Only the flag is cleared here; the presenter applies the change through
                // chekEditMode.
                galleryPresenter.chekEditMode(isEditMode);

                break;
            case R.id.action_sub_title:
                // Enters edit mode first if needed. The label and the presenter call both use
                // isSelectAll before it is flipped. The presenter gets a copy, so it never works
                // on the adapter's raw list directly.
                if (currentTabIndex == 0) {
                    if (!isEditMode) {
                        isEditMode = !isEditMode;
                        galleryPresenter.chekEditMode(isEditMode);
                    }
                    actionSubTitle.setText(isSelectAll ? "取消全选" : "全选");
                    List list = photoAdapter.getRawData();
                    List<Object> cloneRawData = new ArrayList<>();
                    cloneRawData.addAll(list);
                    galleryPresenter.selectAllPhoto(isSelectAll, cloneRawData);
                    isSelectAll = !isSelectAll;
                }
                break;
        }
    }


    @Override
    public void showFolderMode() {
        // The folder list is shown elsewhere, in response to the NATIVE_FOLDER event.
        page = 0;
        EventBus.getDefault().post(new EventType(NATIVE_FOLDER, null));
    }

    @Override
    public void showPhotoMode(List PhotoList, boolean noTitleItem) {
        // noTitleItem is true when a folder is selected and false for a NATIVE_PHOTO event. The
        // layout manager and the adapter are reset before the new list is set, so nothing from the
        // previous folder carries over.
        isFolderMode = false;
        actionTitle.setText("本地动景");
        if (photoAdapter == null) {
            photoAdapter = new PhotoAdapter(getActivity());
            photoAdapter.setNoTitleItem(noTitleItem);
            photoAdapter.setmData(PhotoList);
        } else {
            photoAdapter.setNoTitleItem(noTitleItem);
            flowLayoutManager.resetData();
            photoAdapter.resetData();
            photoAdapter.setmData(PhotoList);
        }
    }

    @Override
    public void showEditMode(boolean isEditMode) {

        this.isEditMode = isEditMode;
        if (!isEditMode) {
            // Each PhotoInfo's own flag is cleared before the list is emptied, so the items do not
            // stay marked.
            List<PhotoInfo> selectedList = photoAdapter.getSelectedList();
            for (int i = 0; i < selectedList.size(); i++) {
                selectedList.get(i).setSelected(false);
            }
            selectedList.clear();
        }
        photoAdapter.setEditMode(isEditMode);
        showLeftText(isEditMode);
        isSelectAll = false;

        if (isEditMode) {
            selectedSize = photoAdapter.getSelectedList().size();
            actionSubTitle.setText("全选");
            actionTitle.setText("已选择" + selectedSize + "张照片");
            titleIv.setVisibility(View.GONE);
            // The upload and delete popup is anchored to the bottom of the fragment's content view
            // while edit mode lasts.
            uploadPop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
        } else {
            uploadPop.dismiss();
            actionSubTitle.setText("选择");
            actionTitle.setText("本地动景");
            photoAdapter.getSelectedList().clear();
        }
    }

    private void showLeftText(boolean isEditMode) {
        if (isEditMode) {
            actionLeftTv.setText("取消");
            actionLeftTv.setVisibility(View.VISIBLE);
            actionLeftImg.setVisibility(View.GONE);
            actionBackBtn.setVisibility(View.GONE);
        } else {
            actionLeftTv.setVisibility(View.GONE);
            actionLeftImg.setVisibility(View.VISIBLE);
            actionBackBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGroupSelectPop() {
        galleryGroupPop.showAsDropDown(titleRl);
    }

    @Override
    public void showNativePanaroma() {
    }

    @Override
    public void showOnlinePanaroma() {
        EventBus.getDefault().post(new EventType(ONLINE_PHOTO, null));
    }

    @Override
    public void showPanaromaGroup() {
        EventBus.getDefault().post(new EventType(PHOTO_GROUP, null));
    }


    @Override
    public void refrshAdapter(List data) {
        photoAdapter.setmData(data);
        // The presenter's select-all result sets the title count. For example, with 12 items and
        // isSelectAll true, all 12 go into the selected list and the title shows 12. When it is
        // false, the selection is emptied and the count is 0.
        selectedSize = isSelectAll ? data.size() : 0;
        if (isSelectAll) {
            photoAdapter.getSelectedList().addAll(data);
        } else {
            photoAdapter.getSelectedList().clear();
        }
        dataSelectAll(isSelectAll);
        actionTitle.setText("已选择" + selectedSize + "张照片");
    }

    /**
     * 改变全选状态
     */
    private void dataSelectAll(final boolean isSelectAll) {
        // Every date key in the adapter's map gets the same flag. Observable.from runs
        // synchronously here because no scheduler is given. put only overwrites keys that already
        // exist, so the map never changes size while its entries are walked.
        final Map<String, Boolean> dateIsSelectAllMap = photoAdapter.getDateIsSelectAllMap();
        Set<Map.Entry<String, Boolean>> entries = dateIsSelectAllMap.entrySet();
        Observable.from(entries).map(new Func1<Map.Entry<String, Boolean>, String>() {
            @Override
            public String call(Map.Entry<String, Boolean> stringBooleanEntry) {
                return stringBooleanEntry.getKey();
            }
        }).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                dateIsSelectAllMap.put(s, isSelectAll);
            }
        });
    }

    @Override
    public void showLoadMorePhotos(List list) {
        if (list.size() == 0) {
            //没有更多数据时页码回退
            page--;
        }
        // An empty page is still passed to addData.
        photoAdapter.addData(list);
    }

    /**
     * 网络请求异常
     */
    @Override
    public void showNetError(BaseResult baseResult) {
        // A null result is ignored and shows no toast.
        if (baseResult != null) {
            String msg = baseResult.getMsg();
            doToast(msg);
        }
    }

    /**
     * Delivered on the main thread, so each case can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handEventBus(EventType type) {
        switch (type.getType()) {
            case NATIVE_PHOTO://点击先生成文件夹，在点击相册进入的图片集合
                // A NATIVE_PHOTO event with no folder data is ignored.
                PhotoFolderInfo photoFolderInfo = (PhotoFolderInfo) type.getData();
                if (photoFolderInfo != null) {
                    List<PhotoInfo> photoList = photoFolderInfo.getPhotoList();
                    showPhotoMode(photoList, false);
                }
                break;
            case SHOW_EDIT_MODE:
                showEditMode(true);
                break;
            case "phtotoChecked":
                List<PhotoInfo> list = (List<PhotoInfo>) type.getData();
                // Only the count in the title changes; the adapter owns the selection itself.
                selectedSize = list.size();
                actionTitle.setText("已选择" + selectedSize + "张照片");
                break;
            case "login_in":
            // Logging in or out reloads the photos through the presenter.
            case "login_out":
                loadData();
                break;
            case "fodlerSelected":
                PhotoFolderInfo folderInfo = (PhotoFolderInfo) type.getData();
                List<PhotoInfo> laList = folderInfo.getPhotoList();
                showPhotoMode(laList, true);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again without a reload (a folder's page may have unregistered its own adapter).
        if (!hidden) {
            PhotoUploadManager.getInstance().setPhotoAdapter(photoAdapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus no longer delivers events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
