/*
 * Shows local panorama photos in a RecyclerView laid out by a FlowLayoutManager, through a
 * PhotoAdapter. The adapter can be supplied through setPhotoAdapter before initView, in which case
 * initView keeps it instead of creating one. showPhotoMode replaces the adapter's data,
 * showEditMode switches the adapter's edit mode, and showFolderMode is left empty.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.FlowLayoutManager;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.PhotoAdapter;

import java.util.List;

public class NativePanaromaFragment extends CommonTitleFragment {
    @BindView(R.id.action_back_btn)
    ImageView actionBackBtn;
    @BindView(R.id.action_left_tv)
    TextView actionLeftTv;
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
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    private PhotoAdapter photoAdapter;
    private GalleryFragment galleryFragment;
    private FlowLayoutManager flowLayoutManager;

    public PhotoAdapter getPhotoAdapter() {
        return photoAdapter;
    }

    /**
     * A caller may install the adapter before the view is built, and initView then attaches that
     * adapter instead of creating a new one.
     */
    public void setPhotoAdapter(PhotoAdapter photoAdapter) {
        this.photoAdapter = photoAdapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_native_panaroma;
    }

    @Override
    protected void initView() {
        if (photoAdapter == null) {
            // The application context is used for an adapter made here, while showPhotoMode passes
            // the activity.
            photoAdapter = new PhotoAdapter(getActivity().getApplicationContext());
        }
        flowLayoutManager = new FlowLayoutManager();
        listRv.setLayoutManager(flowLayoutManager);
        listRv.setAdapter(photoAdapter);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Needs an adapter already, from initView, setPhotoAdapter or showPhotoMode, or photoAdapter
     * is null.
     */
    public void showEditMode(boolean isEditMode) {
        photoAdapter.setEditMode(isEditMode);
    }

    @Override
    public void showFolderMode(List folderList) {

    }

    @Override
    public void showPhotoMode(List PhotoList) {
        // An adapter made here is not yet on the list. initView attaches it later because it is
        // then non-null.
        if (photoAdapter == null) {
            photoAdapter = new PhotoAdapter(getActivity());
            photoAdapter.setmData(PhotoList);
        } else {
            // Both the adapter and the layout manager are reset before new data is set, so
            // positions cached by the flow layout do not outlive the old list. Before initView
            // (an adapter given through setPhotoAdapter) there is no layout manager yet.
            photoAdapter.resetData();
            if (flowLayoutManager != null) {
                flowLayoutManager.resetData();
            }
            photoAdapter.setmData(PhotoList);
        }
    }

    @Override
    public void showGroupSelectPop() {
        // galleryGroupPop drops down anchored under the title bar.
        galleryGroupPop.showAsDropDown(titleRl);
    }
}
