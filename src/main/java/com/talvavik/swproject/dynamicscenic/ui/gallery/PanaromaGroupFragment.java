/*
 * Shows the signed-in user's works as a paged pull-to-refresh list and reaches the other two
 * gallery tabs through EventBus. initView registers with EventBus once, sets up the tab strip, and
 * shows either the login prompt or the list based on the stored token. It also wires pull-down to
 * reload page 1 and pull-up to fetch the next page. loadData(String) sends the token and page
 * through GalleryModel. A status of "1" passes the list to showPanaromaGroup, which replaces or
 * appends depending on page; any other status or an error rolls page back by one. Login, logout
 * and edit events rerun setup or reload, and tab clicks post events for the host to switch views.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.GalleryGroupPop;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.PannaromaGroupAdapter;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EventType;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PanaromaGroupBean;
import com.talvavik.swproject.dynamicscenic.ui.login.LoginRegisterActivity;
import com.talvavik.swproject.dynamicscenic.view.MyTabLayout;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PanaromaGroupFragment extends CommonTitleFragment implements MyTabLayout.OnItemClickListenner {

    @BindView(R.id.publish_iv)
    TextView publishIv;
    @BindView(R.id.list_rv)
    PullToRefreshListView listRv;
    @BindView(R.id.tab_my_tb)
    MyTabLayout tabMyTb;
    @BindView(R.id.go_Login_ll)
    LinearLayout go_Login_ll;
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
    @BindView(R.id.action_back_btn)
    ImageView actionBackBtn;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;


    /**
     * Flipped by the sub-title button; drives both the button label and the adapter's selection
     * mode.
     */
    private boolean isEditMode = false;

    private PannaromaGroupAdapter pannaromaGroupAdapter;

    /**
     * Page of the latest request, starting at 1; shared by the refresh listener, the network
     * callbacks and showPanaromaGroup.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_panaroma_group;
    }


    @Override
    protected void initView() {


        // The check matters because handEventBus calls initView again on login changes, and
        // EventBus throws on a second register; the tab setup also runs only on the first pass.
        boolean isContain = EventBus.getDefault().isRegistered(this);
        if (!isContain) {
            EventBus.getDefault().register(this);
            String[] titles = new String[]{"本地动景", "在线动景", "我的作品"};
            tabMyTb.setTitles(titles);
            tabMyTb.setShowLine(true);
            tabMyTb.setOnItemClickListenner(this);
            tabMyTb.setmDefaultTextColor("#333333");
            tabMyTb.setmSelectTextColor("#333333");
            tabMyTb.setmSelectLineColor("#5ab1e6");
            tabMyTb.setmCurrentIndex(2);
        }
        actionTitle.setText("我的作品");
        // With no usable token, the login prompt replaces the list and the publish button.
        boolean login = isLogin();
        if (!login) {
            go_Login_ll.setVisibility(View.VISIBLE);
            listRv.setVisibility(View.GONE);
            publishIv.setVisibility(View.GONE);


        } else {
            go_Login_ll.setVisibility(View.GONE);
            listRv.setVisibility(View.VISIBLE);
            publishIv.setVisibility(View.VISIBLE);

        }

        // Each call, including event-driven reruns, makes a fresh popup and adapter; later loads
        // fill the new adapter.
        galleryGroupPop = new GalleryGroupPop();
        galleryGroupPop.setCommonTitleFragment(this);
        pannaromaGroupAdapter = new PannaromaGroupAdapter(getActivity());
        listRv.setAdapter(pannaromaGroupAdapter);
        // BOTH enables pull-down and pull-up, which the two callbacks below map to reload and next
        // page.
        listRv.setMode(PullToRefreshBase.Mode.BOTH);
        listRv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Back to the first page, which showPanaromaGroup shows in place of the list.
                page = 1;
                loadData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request; a failed status undoes it in onSuccess, and a
                // failed request in onError.
                page++;
                loadData(page + "");


            }
        });


    }

    @Override
    public void loadData() {
        // A full reload asks for page "1" and restarts paging there.
        page = 1;
        loadData("1");

    }

    protected void loadData(String page) {
        // Only a null token stops the request here; the refresh indicator is ended so it does not
        // spin forever.
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        if (token == null) {
            listRv.onRefreshComplete();
            doToast("请登录");
            return;
        }
        HashMap<Object, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("page", page + "");
        // A new model is made per request; the callback reaches back into the fragment's list and
        // page.
        GalleryModel groupModel = new GalleryModel();
        groupModel.getGroupList(getBaseActivity(), paramsMap, new HttpUtils.MyCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Ends the refresh indicator before the status check, so it stops whether the call
                // succeeded or not.
                listRv.onRefreshComplete();
                PanaromaGroupBean result = (PanaromaGroupBean) o;
                String status = result.getStatus();
                if ("1".equals(status)) {
                    doToast("列表获取成功！");
                    PanaromaGroupBean.DataBean data = result.getData();
                    List<PanaromaGroupBean.DataBean.DataListBean> dataList = data.getDataList();
                    showPanaromaGroup(dataList);
                } else {
                    // Undoes the pull-up increment: a failed pull-up from page 2 to 3 leaves page
                    // at 2, so the next pull asks for 3 again.
                    PanaromaGroupFragment.this.page--;
                    doToast(result.getMsg());
                }
            }

            @Override
            public void onError(Exception ex) {
                listRv.onRefreshComplete();
                PanaromaGroupFragment.this.page--;
            }
        });
    }


    public void showPanaromaGroup(List<PanaromaGroupBean.DataBean.DataListBean> dataList) {
        // Appends only when page > 1; page 1 replaces the data, so the first pull-up (page 2)
        // appends the second page.
        if (page > 1) {
            pannaromaGroupAdapter.addData(dataList);
            pannaromaGroupAdapter.notifyDataSetChanged();
        } else {
            pannaromaGroupAdapter.setData(dataList);

        }
    }


    /**
     * Reloads the first page only when a token is present.
     */
    public void showPublishPop() {
        if (isLogin()) {
            loadData();
        }
    }

    public void hidePublishPop() {

    }

    @Override
    public void showGroupSelectPop() {
        // Drops the group popup just below the title bar.
        galleryGroupPop.showAsDropDown(titleRl);


    }


    @Override
    public void OnItemClick(View v, int index) {
        // The strip is reset to this tab's index before the switch is requested, so the highlight
        // stays on this tab while the host changes views.
        tabMyTb.setmCurrentIndex(2);
        changeFragment(index);


    }

    private void changeFragment(int index) {
        switch (index) {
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
     * Bound to the title bar views, the publish button and the login link; the switch acts only on
     * some of them.
     */
    @OnClick({R.id.action_left_img, R.id.action_left_tv, R.id.action_title, R.id.action_sub_title, R.id.publish_iv, R.id.login_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_title:
                if (isEditMode) {
                }
                break;
            case R.id.action_sub_title:
                checkEditModeAction();
                break;

            case R.id.login_tv:

                // Opens login for a result with request code 2001.
                goToOthersForResult(LoginRegisterActivity.class, new Bundle(), 2001);
                break;
            case R.id.publish_iv:
                Intent intent = new Intent();
                intent.setClass(getBaseActivity(), SelectFolderActivity.class);
                // Publishing starts folder selection from the host activity instead of the
                // fragment.
                getBaseActivity().startActivity(intent);
                break;


        }
    }

    private void checkEditModeAction() {
        // Toggles the mode, then pushes the new value to the label and the adapter.
        isEditMode = !isEditMode;
        showEditMode(isEditMode);
    }

    private void showEditMode(boolean isEditMode) {
        if (isEditMode) {
            actionSubTitle.setText("取消选择");
        } else {
            actionSubTitle.setText("选择");
        }
        pannaromaGroupAdapter.setEditMode(isEditMode);
    }


    public boolean isLogin() {
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        // Both a null and an empty token count as logged out.
        boolean bo = TextUtils.isEmpty(token);


        return !bo;

    }

    /**
     * Runs on the main thread because it touches views; "login_out" falls through to the same
     * block as "login_in".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handEventBus(EventType eventType) {
        String type = eventType.getType();
        switch (type) {
            case "login_out":
            case "login_in": {
                // Rerunning initView updates the login prompt and list visibility and replaces the
                // adapter before the reload.
                initView();
                if (isLogin()) {
                    loadData();
                }
            }
            break;

            case "EditPanaromaGropActivity": {
                // An edit elsewhere changes the groups, so the list reloads from page 1.
                loadData();
            }
            break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean login = isLogin();
        if (login) {

        }
    }

    @Override
    public void showNativePanaroma() {
        // These three tab handlers only post events; another EventBus subscriber performs the
        // actual switch.
        EventBus.getDefault().post(new EventType("gallery_native_photo", null));
    }

    @Override
    public void showOnlinePanaroma() {
        EventBus.getDefault().post(new EventType("gallery_online_photo", null));
    }

    @Override
    public void showPanaromaGroup() {
        EventBus.getDefault().post(new EventType("gallery_photo_group", null));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so a destroyed fragment stops receiving login
        // and edit events.
        EventBus.getDefault().unregister(this);
    }
}
