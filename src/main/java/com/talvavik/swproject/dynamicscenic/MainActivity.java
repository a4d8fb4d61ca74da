/*
 * Hosts the bottom-tab home screen: the discovery, gallery and mine tabs each show a fragment
 * inside main_fl, while the camera tab starts CameraTemplateActivity instead. showPage adds a
 * fragment under its tag the first time, building it through createPage, and afterwards only shows
 * it and hides the previous one, so each page keeps its state. The gallery tab has four sub-pages;
 * an EventType posted on EventBus switches between them, and mGalleryPage remembers which one the
 * gallery tab reopens. Registration happens in initView, which BaseActivity calls before loadData
 * opens the discovery page, and is undone in onDestroy.
 */
package com.talvavik.swproject.dynamicscenic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.ui.camera.CameraTemplateActivity;
import com.talvavik.swproject.dynamicscenic.ui.discovery.DiscoveryFragment;
import com.talvavik.swproject.dynamicscenic.ui.gallery.GalleryFragment;
import com.talvavik.swproject.dynamicscenic.ui.gallery.NativeFolderFragment;
import com.talvavik.swproject.dynamicscenic.ui.gallery.PanaromaGroupFragment;
import com.talvavik.swproject.dynamicscenic.ui.gallery.OnlinePanaromaFragment;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EventType;
import com.talvavik.swproject.dynamicscenic.ui.mine.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 主页：底部标签切换发现、相册、我的，拍摄入口打开拍摄向导。
 * 每个页面只添加一次，之后显示或隐藏（页面各自只注册一次 EventBus）。
 * 相册标签下有本地照片、本地文件夹、在线动景、我的作品几页，由 EventBus 的 EventType 切换。
 */
public class MainActivity extends BaseActivity {

    /**
     * These two strings are fragment tags as well as createPage keys, so they must stay distinct
     * from the GalleryFragment page constants that share the same switch.
     */
    static final String TAB_DISCOVERY = "discovery";
    static final String TAB_MINE = "mine";

    @BindView(R.id.discovery_tab_tv)
    TextView mDiscoveryTabTv;
    @BindView(R.id.gallery_tab_tv)
    TextView mGalleryTabTv;
    @BindView(R.id.camera_tab_tv)
    TextView mCameraTabTv;
    @BindView(R.id.mine_tab_tv)
    TextView mMineTabTv;

    /**
     * Holds the fragment shown last; showPage hides it when a different page comes up, and it
     * stays null until the first page is shown.
     */
    private Fragment mCurrentFragment;
    // 相册标签当前显示的页面
    private String mGalleryPage = GalleryFragment.NATIVE_PHOTO;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {
        showPage(TAB_DISCOVERY, mDiscoveryTabTv);
    }

    @OnClick({R.id.discovery_tab_tv, R.id.gallery_tab_tv, R.id.camera_tab_tv, R.id.mine_tab_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.discovery_tab_tv:
                showPage(TAB_DISCOVERY, mDiscoveryTabTv);
                break;
            case R.id.gallery_tab_tv:
                showPage(mGalleryPage, mGalleryTabTv);
                break;
            case R.id.mine_tab_tv:
                showPage(TAB_MINE, mMineTabTv);
                break;
            case R.id.camera_tab_tv:
                goToOthers(CameraTemplateActivity.class);
                break;
        }
    }

    /**
     * 相册页面之间的切换
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handEventBus(EventType event) {
        // Only the four gallery page types are handled; any other type falls through the switch
        // and is ignored. mGalleryPage changes only after showPage succeeds, so after a
        // NATIVE_FOLDER event a later tap on the gallery tab reopens the folder page rather than
        // the photo page.
        switch (event.getType()) {
            case GalleryFragment.NATIVE_PHOTO:
            case GalleryFragment.NATIVE_FOLDER:
            case GalleryFragment.ONLINE_PHOTO:
            case GalleryFragment.PHOTO_GROUP:
                if (showPage(event.getType(), mGalleryTabTv)) {
                    mGalleryPage = event.getType();
                }
                break;
        }
    }

    /**
     * 显示 tag 对应的页面并选中其标签；页面未添加过则新建。没有这一页时返回 false
     */
    private boolean showPage(String tag, TextView tab) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        FragmentTransaction ft = fm.beginTransaction();
        // A missing tag means the page was never added. An unknown tag yields no fragment and
        // returns false before anything is committed, which leaves the current page and the tab
        // state unchanged.
        if (fragment == null) {
            fragment = createPage(tag);
            if (fragment == null) {
                return false;
            }
            ft.add(R.id.main_fl, fragment, tag);
        } else {
            ft.show(fragment);
        }
        // When the current page is shown again, the hide is skipped; otherwise the same fragment
        // would be shown and hidden in one transaction.
        if (mCurrentFragment != null && mCurrentFragment != fragment) {
            ft.hide(mCurrentFragment);
        }
        ft.commitAllowingStateLoss();
        mCurrentFragment = fragment;
        // Exactly one of the three tab views ends up selected; the camera tab is never passed in,
        // so it never stays selected.
        mDiscoveryTabTv.setSelected(tab == mDiscoveryTabTv);
        mGalleryTabTv.setSelected(tab == mGalleryTabTv);
        mMineTabTv.setSelected(tab == mMineTabTv);
        return true;
    }

    private Fragment createPage(String tag) {
        switch (tag) {
            case TAB_DISCOVERY:
                return new DiscoveryFragment();
            case GalleryFragment.NATIVE_PHOTO:
                return new GalleryFragment();
            case GalleryFragment.NATIVE_FOLDER:
                return new NativeFolderFragment();
            case GalleryFragment.PHOTO_GROUP:
                return new PanaromaGroupFragment();
            case GalleryFragment.ONLINE_PHOTO:
                return new OnlinePanaromaFragment();
            case TAB_MINE:
                return new MineFragment();
            default:
                return null;
        }
    }
}
