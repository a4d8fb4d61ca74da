package com.talvavik.swproject.dynamicscenic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.ui.camera.CameraTemplateActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 主页：底部标签切换发现、相册、我的，拍摄入口打开拍摄向导。
 * 每个页面只添加一次，之后显示或隐藏（页面各自只注册一次 EventBus）。
 */
public class MainActivity extends BaseActivity {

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

    private Fragment mCurrentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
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
            case R.id.mine_tab_tv:
                showPage(TAB_MINE, mMineTabTv);
                break;
            case R.id.camera_tab_tv:
                goToOthers(CameraTemplateActivity.class);
                break;
        }
    }

    /**
     * 显示 tag 对应的页面并选中其标签；页面未添加过则新建
     */
    private void showPage(String tag, TextView tab) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        FragmentTransaction ft = fm.beginTransaction();
        if (fragment == null) {
            fragment = createPage(tag);
            if (fragment == null) {
                return;
            }
            ft.add(R.id.main_fl, fragment, tag);
        } else {
            ft.show(fragment);
        }
        if (mCurrentFragment != null && mCurrentFragment != fragment) {
            ft.hide(mCurrentFragment);
        }
        ft.commitAllowingStateLoss();
        mCurrentFragment = fragment;
        mDiscoveryTabTv.setSelected(tab == mDiscoveryTabTv);
        mGalleryTabTv.setSelected(tab == mGalleryTabTv);
        mMineTabTv.setSelected(tab == mMineTabTv);
    }

    private Fragment createPage(String tag) {
        switch (tag) {
            default:
                return null;
        }
    }
}
