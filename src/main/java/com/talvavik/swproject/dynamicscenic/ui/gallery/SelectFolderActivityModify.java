/*
 * Album picker that works like SelectFolderActivity but fills its list through
 * SelectFolderModifyAdapter. When a non-empty token is stored, initView builds the list and
 * initData fetches the user's online albums with that token and passes the atlasProvider list to
 * the adapter. Otherwise only the login prompt shows. onActivityResult reruns both steps, so
 * returning from another screen, for instance after logging in, rebuilds the view and reloads the
 * albums.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.SelectFolderModifyAdapter;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderBean;

import java.util.HashMap;
import java.util.List;

public class SelectFolderActivityModify extends BaseActivity {
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.go_Login_ll)
    LinearLayout goLoginLl;

    private SelectFolderModifyAdapter selectFolderAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_folder;
    }

    @Override
    protected void initView() {
        // Resetting both parts first lets a repeat call from onActivityResult switch cleanly from
        // the prompt to the list.
        goLoginLl.setVisibility(View.GONE);
        listRv.setVisibility(View.VISIBLE);
        if (!isLogin()) {
            showPleaseLogin();
        } else {
            showContentTtile();
            setTitle("选择相册");
            // Each logged-in call makes a fresh adapter, so a refresh replaces whatever the
            // previous one held.
            selectFolderAdapter = new SelectFolderModifyAdapter(this);
            listRv.setLayoutManager(new LinearLayoutManager(this));
            listRv.setAdapter(selectFolderAdapter);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Logged out there is no album list to ask for (and no adapter to show it); the login
        // prompt stays.
        if (!isLogin()) {
            return;
        }
        final HashMap<Object, Object> paramsMap = new HashMap<>();
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        paramsMap.put("token", token);
        new GalleryModel().getOnlineFolder(this,paramsMap, new HttpUtils.MyCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The result is cast to OnlineFolderBean, and only the data's atlasProvider list
                // reaches the adapter.
                OnlineFolderBean onlineFolderBean = (OnlineFolderBean) o;
                onlineFolderBean.getCode();
                OnlineFolderBean.DataBean data = onlineFolderBean.getData();
                List<OnlineFolderBean.DataBean.AtlasProviderBean> atlasProvider = data.getAtlasProvider();
                showInitData(atlasProvider);
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * Depends on initView having created the adapter. The isLogin check in initData keeps this
     * from running when it has not.
     */
    private void showInitData(List<OnlineFolderBean.DataBean.AtlasProviderBean> atlasProvider) {
        selectFolderAdapter.setmData(atlasProvider);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public boolean isLogin() {
        // A null token and an empty token both count as logged out.
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        return !TextUtils.isEmpty(token);
    }

    private void showContentTtile() {

    }

    /**
     * Hides the list and shows the login prompt in its place.
     */
    public void showPleaseLogin() {
        goLoginLl.setVisibility(View.VISIBLE);
        listRv.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilds the view on any result, for example after logging in, and asks for the albums
        // again for its new adapter.
        initView();
        initData(null);
    }
}
