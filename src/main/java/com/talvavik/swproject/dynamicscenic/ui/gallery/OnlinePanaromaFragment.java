/*
 * Shows the signed-in user's online albums in a pull-to-refresh list below a three-tab bar, and
 * lets the user create, rename, delete and select them all. When no token is stored, it shows a
 * login prompt in place of the list. User actions go to a GalleryPresenter, which reports back
 * through the GalleryConstract.OnlineView methods here (showInitData, showDelCompelte,
 * showRenamePop and others). Popups and login changes reach this fragment as EventBus events
 * handled in handEventBus. The currentType field is shared between edit mode, the rename popup and
 * the name-confirm event, and it decides whether a confirmed name creates an album or renames one.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.NewFolderPop;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.OnlineFolderActionPop;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.OnlineFolderAdapter;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EventType;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderBean;
import com.talvavik.swproject.dynamicscenic.ui.login.LoginRegisterActivity;
import com.talvavik.swproject.dynamicscenic.view.MyTabLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlinePanaromaFragment extends CommonTitleFragment implements GalleryConstract.OnlineView, MyTabLayout.OnItemClickListenner {
    @BindView(R.id.action_back_btn)
    ImageView actionBackBtn;
    @BindView(R.id.action_title)
    TextView actionTitle;
    @BindView(R.id.action_right_img)
    ImageView actionRightImg;
    @BindView(R.id.navbar_line)
    View navbarLine;
    @BindView(R.id.action_left_img)
    ImageView actionLeftImg;
    @BindView(R.id.action_left_tv)
    TextView actionLeftTv;
    @BindView(R.id.action_sub_title)
    TextView actionSubTitle;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.go_Login_ll)
    LinearLayout goLoginLl;
    @BindView(R.id.tab_my_tb)
    MyTabLayout tabMyTb;
    @BindView(R.id.list_rv)
    PullToRefreshListView listRv;
    /**
     * Kept in step with the screen by showEditMode; the subtitle click flips it.
     */
    private boolean isEditMode;
    private NewFolderPop newFolderPop;
    private OnlineFolderActionPop onlineFolderActionPop;
    private OnlineFolderAdapter folderAdapter;
    /**
     * Set to 1 by showRenamePop and on entering edit mode, and back to 0 on leaving it; read when
     * NewFolderPop_ok arrives.
     */
    private int currentType = 0;//0表示新建相册  1表示重命名
    private GalleryConstract.Action galleryPresenter;
    /**
     * Flipped on each showSelectAll call; its new value decides whether every item is marked or
     * unmarked.
     */
    private boolean isSelectAll;
    private boolean isLogin;
    public static final String EVENT_TYPE = "OnlinePanaromaFragment";
    /**
     * Request code used when opening the login screen; onActivityResult does not check it.
     */
    public static final int ONLINE_PANAROMA_FRAGMENT = 2001;
    /**
     * Event type that makes handEventBus switch the list into edit mode.
     */
    public static final String SHOW_EDIT_MODE = "online_fragment_show_edit_mode";


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_panaroma;
    }

    @Override
    protected void initView() {
        //初始化布局
        boolean registered = EventBus.getDefault().isRegistered(this);
        // initView runs again on every login change, so the tab setup and EventBus registration
        // happen only on the first run, while the fragment is not yet registered.
        if (!registered) {
            String[] tabs = new String[3];
            tabs[0] = "本地动景";
            tabs[1] = "在线动景";
            tabs[2] = "我的作品";
            EventBus.getDefault().register(this);
            tabMyTb.setTitles(tabs);
            tabMyTb.setShowLine(true);
            tabMyTb.setOnItemClickListenner(this);
            tabMyTb.setmDefaultTextColor("#333333");
            tabMyTb.setmSelectTextColor("#333333");
            tabMyTb.setmSelectLineColor("#5ab1e6");
            // Index 1 is this fragment's own tab ("在线动景").
            tabMyTb.setmCurrentIndex(1);
        }

        goLoginLl.setVisibility(View.GONE);
        listRv.setVisibility(View.VISIBLE);
        // A fresh presenter is made on each initView run, including re-runs after a login change.
        galleryPresenter = new GalleryPresenter(OnlinePanaromaFragment.this);
        actionTitle.setText("在线动景");

        //判断当前是否登陆,如果没有登陆，显示登陆布局
        boolean login = isLogin();
        // Without a token, the adapter, pull listener and popups are never created; the edit and
        // selection methods below rely on the logged-in branch having run.
        if (!login) {
            showPleaseLoginTitle();
            showPleaseLogin();
        } else {
            showContentTtile();
            folderAdapter = new OnlineFolderAdapter(getActivity());
            listRv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            listRv.setAdapter(folderAdapter);
            initPop();
            // Only pull-down reloads, since the mode allows pulling from the start only; the
            // pull-up handler is empty.
            listRv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    galleryPresenter.initOnlineData();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                }
            });
        }

    }

    /**
     * Buttons in the bottom action popup are forwarded to the presenter through the inner listener
     * class.
     */
    private void initPop() {
        newFolderPop = new NewFolderPop();
        onlineFolderActionPop = new OnlineFolderActionPop(getActivity());
        onlineFolderActionPop.setOnUploadAndDelClickListenner(new MyOnDelAndReNmaeAndSelectAllClickListenner());

    }

    private void showContentTtile() {
        actionLeftImg.setVisibility(View.VISIBLE);
        actionSubTitle.setVisibility(View.VISIBLE);
        titleRl.setVisibility(View.VISIBLE);
    }

    private void showPleaseLoginTitle() {
        actionLeftImg.setVisibility(View.GONE);
        actionSubTitle.setVisibility(View.GONE);
        titleRl.setVisibility(View.GONE);
    }

    /**
     * Requests the album list only when a token is stored.
     */
    @Override
    protected void loadData() {
        //加载初始化数据
        if (isLogin()) {
            galleryPresenter.initOnlineData();
        }
    }

    /**
     * Replaces the adapter's rows with the server list, makes the list visible again and stops the
     * refresh spinner.
     */
    @Override
    public void showInitData(List data) {
        goLoginLl.setVisibility(View.GONE);
        listRv.setVisibility(View.VISIBLE);
        folderAdapter.setData(data);
        listRv.onRefreshComplete();
    }

    @Override
    public void showPleaseLogin() {
        goLoginLl.setVisibility(View.VISIBLE);
        listRv.setVisibility(View.GONE);
    }

    @Override
    public void showDelCompelte() {
        List<OnlineFolderBean.DataBean.AtlasProviderBean> list = folderAdapter.getSelectedData();
        // Removes locally the items that were sent for deletion, without reloading from the
        // server; they leave the selection too, or the next delete would send them again.
        folderAdapter.getData().removeAll(list);
        list.clear();
        folderAdapter.notifyDataSetChanged();
    }

    /**
     * Rename needs exactly one selected album, and the default category (id "0" or named "默认分类")
     * is refused. currentType is set to 1 so that the confirm event renames the album, and the
     * popup is prefilled with the current name, or with an empty string when the name is empty.
     */
    @Override
    public void showRenamePop() {
        List<OnlineFolderBean.DataBean.AtlasProviderBean> selectedData = folderAdapter.getSelectedData();
        int size = selectedData.size();
        if (size != 1) {
            doToast("重命名只能选择单个文件夹");
            return;
        }

        OnlineFolderBean.DataBean.AtlasProviderBean photoFolderInfo = (OnlineFolderBean.DataBean.AtlasProviderBean) folderAdapter.getSelectedData().get(0);
        String id = photoFolderInfo.getId();
        String atlas_name = photoFolderInfo.getAtlas_name();
        if ("0".equals(id) || "默认分类".equals(atlas_name)) {
            doToast("默认分类不可编辑");
            return;
        }


        currentType = 1;
        newFolderPop.setTitle("重命名相册");
        newFolderPop.setConfirmName("确定");
        newFolderPop.setCurrentName(TextUtils.isEmpty(photoFolderInfo.getAtlas_name()) ? "" : photoFolderInfo.getAtlas_name());
        newFolderPop.showAtLocation(titleRl, Gravity.CENTER, 0, 0);
    }

    @Override
    public void showSelectAll() {
        // Each call toggles: with 3 albums, the first call marks all 3 and fills the selection
        // with them, and the next call unmarks them and empties the selection.
        isSelectAll = !isSelectAll;
        Drawable drawable;
        if (isSelectAll) {
            drawable = getResources().getDrawable(R.drawable.icon_gallery_select_all);
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_gallery_select_all_no);
        }
        onlineFolderActionPop.setSeletName(isSelectAll, drawable);
        List<OnlineFolderBean.DataBean.AtlasProviderBean> data = folderAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            OnlineFolderBean.DataBean.AtlasProviderBean photoFolderInfo = data.get(i);
            photoFolderInfo.setSelected(isSelectAll);
        }
        if (isSelectAll) {
            folderAdapter.getSelectedData().clear();
            folderAdapter.getSelectedData().addAll(data);
        } else {
            folderAdapter.getSelectedData().clear();
        }
        folderAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDelConfirmDialog() {
        final List<OnlineFolderBean.DataBean.AtlasProviderBean> list = folderAdapter.getSelectedData();
        // A single default-category album anywhere in the selection stops the whole delete before
        // the dialog opens.
        if (list.size() >= 1) {
            for (int i = 0; i < folderAdapter.getSelectedData().size(); i++) {
                OnlineFolderBean.DataBean.AtlasProviderBean photoFolderInfo = (OnlineFolderBean.DataBean.AtlasProviderBean) folderAdapter.getSelectedData().get(i);
                String id = photoFolderInfo.getId();
                String atlas_name = photoFolderInfo.getAtlas_name();
                if ("0".equals(id) || "默认分类".equals(atlas_name)) {
                    doToast("默认分类不可编辑");
                    return;
                }
            }

            // The dialog shows the number selected, and only its positive button sends the
            // captured list to the presenter.
            showDialog("确定删除" + folderAdapter.getSelectedData().size() + "个相册吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    galleryPresenter.delOnlineFodler(list);
                }
            });

        } else {
            doToast("请选择相册");
        }
    }

    /**
     * After a rename, the list is fetched again from the server and the selection is emptied.
     */
    @Override
    public void showRenameComplete() {
        loadData();
        folderAdapter.getSelectedData().clear();
    }

    @Override
    public List getSelectedData() {
        return folderAdapter.getSelectedData();
    }

    /**
     * A login counts as present exactly when the stored token is non-empty.
     */
    public boolean isLogin() {
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        if (!TextUtils.isEmpty(token)) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void OnItemClick(View view, int position) {
        // The highlight is forced back to index 1, since this fragment always stands for the
        // online tab. Edit mode is left only when logged in, because folderAdapter exists only
        // then.
        tabMyTb.setmCurrentIndex(1);
        boolean login = isLogin();
        if (login) {
            showEditMode(false);
        }

        changeFragment(position);
    }

    /**
     * Positions 0, 1 and 2 follow the tab order set in initView; any other position does nothing.
     */
    private void changeFragment(int position) {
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

    /**
     * Back, right icon and title clicks do nothing. The left icon opens the new-album popup, the
     * subtitle toggles edit mode, and the login text opens the login screen for a result.
     */
    @OnClick({R.id.action_left_img, R.id.action_sub_title, R.id.login_tv, R.id.action_back_btn, R.id.action_right_img, R.id.action_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back_btn:
                break;
            case R.id.action_right_img:
                break;
            case R.id.action_title:
                break;
            case R.id.action_left_img:
                showNewFolderPop();
                break;
            case R.id.action_sub_title:
                isEditMode = !isEditMode;
                showEditMode(isEditMode);
                break;
            case R.id.login_tv:
                Class<LoginRegisterActivity> toCls = LoginRegisterActivity.class;
                Bundle bundle = new Bundle();
                goToOthersForResult(toCls, bundle, ONLINE_PANAROMA_FRAGMENT);
        }
    }

    /**
     * Leaving edit mode clears each selected album's flag and then empties the selection. Entering
     * edit mode hides the new-album icon, disables pull-to-refresh, sets currentType to 1 and
     * shows the action popup at the bottom; leaving it reverses each of these.
     */
    private void showEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        actionSubTitle.setText(isEditMode ? "完成" : "编辑");

        if (!isEditMode) {
            int size = folderAdapter.getSelectedData().size();
            for (int i = 0; i < size; i++) {
                OnlineFolderBean.DataBean.AtlasProviderBean photoFolderInfo = (OnlineFolderBean.DataBean.AtlasProviderBean) folderAdapter.getSelectedData().get(i);
                photoFolderInfo.setSelected(false);
            }

            folderAdapter.getSelectedData().clear();
        }
        actionLeftImg.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        folderAdapter.setEditMode(isEditMode);
        listRv.setMode(isEditMode ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_START);
        if (isEditMode) {
            currentType = 1;
            onlineFolderActionPop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
        } else {
            currentType = 0;
            onlineFolderActionPop.dismiss();
        }
    }



    /**
     * currentType is not set here: the new-album icon is visible only outside edit mode, where
     * currentType is 0, so a confirmed name creates an album.
     */
    private void showNewFolderPop() {
        newFolderPop.setTitle("新建相册");
        newFolderPop.setConfirmName("存储");
        newFolderPop.showAtLocation(titleRl, Gravity.CENTER, 0, 0);
    }

    @Override
    public void showGroupSelectPop() {
        // The group popup opens only outside edit mode.
        if (!isEditMode) {
            galleryGroupPop.showAsDropDown(titleRl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handEventBus(EventType eventType) {
        String type = eventType.getType();
        switch (type) {
            case "NewFolderPop_ok":
                //用户确认了相册名称，新建或重命名
                String folderNmae = (String) eventType.getData();
                if (currentType == 0) {
                    galleryPresenter.creatOnlineFolder(folderNmae);
                } else {
                    // Rename uses the first selected album; showRenamePop allowed the popup only
                    // when exactly one was selected.
                    OnlineFolderBean.DataBean.AtlasProviderBean photoFolderInfo = (OnlineFolderBean.DataBean.AtlasProviderBean) folderAdapter.getSelectedData().get(0);
                    galleryPresenter.reNameOnlineFodler(folderNmae, photoFolderInfo.getId() + "");

                }
                break;
            case "login_out":
            case "login_in":
                //登录状态改变时重新初始化布局
                initView();
                // initView has rebuilt the layout for the new login state, and the list is fetched
                // only if a token is now present.
                if (isLogin()) {
                    loadData();
                }
                break;
            case SHOW_EDIT_MODE:
                showEditMode(true);
                break;
        }
    }


    /**
     * Reloads on any returning result, so after logging in from the prompt the albums appear if a
     * token is now stored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadData();
    }

    /**
     * Forwards the delete, rename and select-all buttons of the action popup to the presenter's
     * no-argument actions.
     */
    class MyOnDelAndReNmaeAndSelectAllClickListenner implements OnlineFolderActionPop.OnDelAndReNmaeAndSelectAllClickListenner {
        @Override
        public void onDelClick() {
            galleryPresenter.delOnlineFodler();
        }

        @Override
        public void onReName() {
            galleryPresenter.reNameOnlineFodler();
        }

        @Override
        public void onSelectAll() {
            galleryPresenter.selectAllFoder();
        }
    }

    /**
     * Unregistering balances the single registration made in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Network errors are shown only as a toast with the server's message.
     */
    @Override
    public void showNetError(BaseResult baseResult) {
        doToast(baseResult.getMsg());
    }
}
