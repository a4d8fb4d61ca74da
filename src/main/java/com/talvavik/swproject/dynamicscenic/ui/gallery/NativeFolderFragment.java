/*
 * Shows the local folder list in a pull-to-refresh list, with a three-title tab bar above it. A
 * GalleryPresenter built with this fragment as its FolderView is asked for folders on start, on
 * pull-down and on a "gallery_native_folder" EventBus event, and a folder list handed to
 * showFolderMode goes into the FolderAdapter. The fragment is registered with the default EventBus
 * from initView until onDestroy. Tapping the left title image posts a "gallery_native_photo"
 * event. Tab clicks go through changeFragment.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.FolderAdapter;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EventType;
import com.talvavik.swproject.dynamicscenic.view.MyTabLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NativeFolderFragment extends CommonTitleFragment implements GalleryConstract.FolderView, MyTabLayout.OnItemClickListenner {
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
    PullToRefreshListView listRv;
    private GalleryPresenter galleryPresenter;
    private FolderAdapter folderAdpter;
    @BindView(R.id.tab_my_tb)
    MyTabLayout tabMyTb;
    private LinearLayoutManager linearLayoutManager;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_native_folder;
    }

    @Override
    protected void initView() {
        // Registration here is paired with the unregister in onDestroy, so events reach
        // handEventBus only while the fragment is alive.
        EventBus.getDefault().register(this);
        // showFolderMode may already have created and filled the adapter before the view existed,
        // so an existing adapter is kept rather than replaced.
        if (folderAdpter == null) {
            folderAdpter = new FolderAdapter(getActivity());
        }
        String[] titles = {"本地动景", "在线动景", "我的作品"};
        tabMyTb.setTitles(titles);
        tabMyTb.setShowLine(true);
        tabMyTb.setOnItemClickListenner(this);
        tabMyTb.setmDefaultTextColor("#333333");
        tabMyTb.setmSelectTextColor("#333333");
        tabMyTb.setmSelectLineColor("#5ab1e6");
        // The first tab, index 0, is highlighted on start, matching the title set on the next
        // line.
        tabMyTb.setmCurrentIndex(0);
        actionTitle.setText("本地动景");
        listRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listRv.setAdapter(folderAdpter);
        // The presenter gets this fragment as its FolderView, and showFolderMode is the FolderView
        // method that takes a folder list.
        galleryPresenter = new GalleryPresenter(this);
        galleryPresenter.selectFolderMode();

    }

    @Override
    protected void setListener() {
        // The mode set in initView is PULL_FROM_START, so only the pull-down callback is in use
        // and the pull-up one is left empty.
        listRv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The refresh indicator is closed at once, before the reload is requested, instead
                // of waiting for the new data.
                listRv.onRefreshComplete();
                galleryPresenter.selectFolderMode();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void showFolderMode(List folderList) {
        // The list may arrive before initView. The adapter made here is attached to the list only
        // when initView later finds it non-null and reuses it.
        if (folderAdpter == null) {
            folderAdpter = new FolderAdapter(getActivity());
            folderAdpter.setData(folderList);
        } else {
            folderAdpter.setData(folderList);
        }
    }

    @Override
    public void showGroupSelectPop() {
        galleryGroupPop.showAsDropDown(titleRl);
    }

    @Override
    public void OnItemClick(View v, int position) {
        // The highlight goes back to index 0 on every click. The clicked position only decides
        // which branch changeFragment runs.
        tabMyTb.setmCurrentIndex(0);
        changeFragment(position);
    }

    private void changeFragment(int position) {
        // Positions other than 0, 1 and 2 match no case and do nothing.
        switch (position) {
            case 0:
                showNativePanaroma();
                break;
            case 1:
                showOnlinePanaroma();
                break;
            case 2:
                showPanaromaGroup();
                break;

        }
    }

    @OnClick({R.id.action_back_btn, R.id.action_left_tv, R.id.action_left_img, R.id.action_title, R.id.action_sub_title})
    public void onClick(View view) {
        // Of the bound views, only the left image acts. It posts an event typed
        // "gallery_native_photo" with a null payload to every subscriber.
        switch (view.getId()) {
            case R.id.action_back_btn:

                break;
            case R.id.action_left_tv:
                break;
            case R.id.action_left_img:
                EventBus.getDefault().post(new EventType("gallery_native_photo", null));
                break;
            case R.id.action_title:
                break;
            case R.id.action_sub_title:
                break;
        }
    }

    @Override
    public void showNetError(BaseResult baseResult) {
        doToast(baseResult.getMsg());
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the presenter call and any view
     * updates happen there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handEventBus(EventType eventType) {
        String type = eventType.getType();
        // Any type other than "gallery_native_folder" is ignored. A null type would throw
        // NullPointerException from the string switch.
        switch (type) {
            case "gallery_native_folder":
                galleryPresenter.selectFolderMode();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
