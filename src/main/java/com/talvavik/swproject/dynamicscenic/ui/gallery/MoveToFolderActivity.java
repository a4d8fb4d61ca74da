/*
 * Lets the user pick one of their online albums and moves a set of panorama ids into it. The ids
 * come from the launching intent, and the album list is fetched with the stored token when data is
 * initialised. The OK button sends the chosen album id together with those ids to the server. A
 * successful move closes the screen, and so does Cancel.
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
import butterknife.OnClick;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.MoveToFolderAdapter;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderBean;

import java.util.HashMap;
import java.util.List;

public class MoveToFolderActivity extends BaseActivity {
    /**
     * Holds the album list and remembers the last album tapped, which OK uses.
     */
    private MoveToFolderAdapter selectFolderAdapter;
    private GalleryModel galleryModel;
    /**
     * Panorama ids from the caller, sent unchanged as pano_ids.
     */
    private String ids;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.go_Login_ll)
    LinearLayout goLoginLl;
    @BindView(R.id.ok_tv)
    TextView okTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_move_to_folder;
    }

    @Override
    protected void initView() {
        // The launching intent must carry a bundle named intentData; without it getBundleExtra
        // returns null and this line throws.
        ids = getIntent().getBundleExtra("intentData").getString("ids");
        showContentTtile();
        setTitle("选择相册");
        selectFolderAdapter = new MoveToFolderAdapter(this);
        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.setAdapter(selectFolderAdapter);
        // Used for the move request; the album fetch in initData builds its own model.
        galleryModel = new GalleryModel();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        HashMap<Object, Object> paramsMap = new HashMap<>();
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        paramsMap.put("token", token);
        new GalleryModel().getOnlineFolder(this, paramsMap, new HttpUtils.MyCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        OnlineFolderBean onlineFolderBean = (OnlineFolderBean) data;
                        String msg = onlineFolderBean.getMsg();
                        // The server's message is toasted in every case; only status "1" fills the
                        // adapter.
                        doToast(msg);
                        String status = onlineFolderBean.getStatus();
                        if ("1".equals(status)) {
                            OnlineFolderBean.DataBean dataBean = onlineFolderBean.getData();
                            List<OnlineFolderBean.DataBean.AtlasProviderBean> atlasProviderBeanList = dataBean.getAtlasProvider();
                            showInitData(atlasProviderBeanList);
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                }
        );
    }

    private void showInitData(List<OnlineFolderBean.DataBean.AtlasProviderBean> atlasProviderBeanList) {
        selectFolderAdapter.setmData(atlasProviderBeanList);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public boolean isLogin() {
        //获取用户信息
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        // Logged in means a non-empty stored token.
        return !TextUtils.isEmpty(token);
    }

    private void showContentTtile() {

    }


    /**
     * Swaps the album list for the login prompt.
     */
    public void showPleaseLogin() {
        goLoginLl.setVisibility(View.VISIBLE);
        listRv.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs the view setup again, rereading ids and installing a fresh adapter and model.
        initView();

    }

    @OnClick({R.id.ok_tv, R.id.cancel_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok_tv:
                moveToFolder();
                break;
            case R.id.cancel_tv:
                finish();
                break;
        }
    }

    private void moveToFolder() {
        // Only one album is sent: the last one selected in the adapter. With none selected, the
        // user is asked to pick a folder and nothing is sent.
        OnlineFolderBean.DataBean.AtlasProviderBean lastSelectedBean = selectFolderAdapter.getLastSelectedBean();
        if (lastSelectedBean != null) {
            String id = lastSelectedBean.getId();
            HashMap<Object, Object> paramsMap = new HashMap<>();
            String token = App.getInstance().sharedPreferencesFactory.getToken();
            paramsMap.put("token", token);
            paramsMap.put("aid", id);
            paramsMap.put("pano_ids", ids);
            galleryModel.movePhotoPath(this, paramsMap, new HttpUtils.MyCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            BaseResult baseResult = (BaseResult) data;
                            String msg = baseResult.getMsg();
                            doToast(msg);
                            String status = baseResult.getStatus();
                            // The screen closes only on status "1"; otherwise it stays open with
                            // the server message shown.
                            if ("1".equals(status)) {
                                finish();
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    }
            );
        } else {
            doToast("请选择文件夹");
        }
    }
}
