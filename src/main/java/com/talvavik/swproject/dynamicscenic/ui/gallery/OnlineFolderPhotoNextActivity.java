/*
 * Shows the photos of one online folder in a four-column grid for picking, loads them page by
 * page, and passes the chosen photos on to EditPanaromaGropActivity. The load-more listener raises
 * the page field before each request, and the response callback steps it back when the page is not
 * delivered. That field then decides whether showPhotos replaces or extends the grid. The
 * title-bar button reads the adapter's selection and forwards it in a Bundle.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.OnlinePhotoActionPop;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.OnlinePhotoNextAdapter;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderDetailBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class OnlineFolderPhotoNextActivity extends BaseActivity {
    /**
     * Bundle key under which the selected photo list is passed to the next screen.
     */
    public static final String DATA = "OnlineFolderPhotoNextActivity_data";
    private OnlinePhotoNextAdapter onlinePhotoAdapter;
    @BindView(R.id.list_rv)
    XRecyclerView listRv;
    private OnlinePhotoActionPop onlinePhotoActionPop;
    private String fileId;
    private boolean isEditMode;
    /**
     * Current page shown. 1 after a refresh, raised by load-more, stepped back when a page fails.
     */
    private int page = 1;
    /**
     * Set by a response whose status is not "1". It blocks load-more until the next refresh.
     */
    private boolean isNoMore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_folder_photo;
    }

    @Override
    protected void initView() {
        setTitle("选择图片");

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        onlinePhotoAdapter = new OnlinePhotoNextAdapter(this);
        listRv.setLayoutManager(gridLayoutManager);
        listRv.setAdapter(onlinePhotoAdapter);
        onlinePhotoActionPop = new OnlinePhotoActionPop(this);


    }

    @Override
    protected void setListener() {
        listRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting first makes the page-1 response replace the grid. The spinner is
                // closed without waiting for the response.
                isNoMore = false;
                page = 1;
                loadData();
                listRv.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                if (isNoMore) {
                    listRv.loadMoreComplete();
                    return;
                }

                // The counter goes up before the request and is stepped back in the callback when
                // the status is not "1" or the request fails.
                page++;
                loadData("" + page);
                listRv.loadMoreComplete();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The "AtlasProviderBean" extra must be present, because its name is read directly.
        fileId = (String) getIntent().getSerializableExtra("fileName");
        OnlineFolderBean.DataBean.AtlasProviderBean atlasProviderBean = (OnlineFolderBean.DataBean.AtlasProviderBean) getIntent().getSerializableExtra("AtlasProviderBean");
        String atlas_name = atlasProviderBean.getAtlas_name();
        setTitle(atlas_name);
        showRightText("下一步");
        setRightTextColor("#5ab1e6");
        setRightTextOnClickListenner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection only shows a toast. Otherwise the selection goes to the next
                // screen.
                List list = onlinePhotoAdapter.getSelectedList();
                if (list.size() == 0) {
                    doToast("请选择图片");
                } else {
                    Bundle bundle = new Bundle();
                    // The selection list must be Serializable for this cast to succeed.
                    bundle.putSerializable(DATA, (Serializable) list);
                    goToOthers(EditPanaromaGropActivity.class, bundle);

                }
            }
        });
    }


    @Override
    protected void loadData() {
        // Always page "1"; the refresh listener resets the page field beforehand.
        loadData("1");
    }

    protected void loadData(String page) {
        HashMap<Object, Object> paramsMap = new HashMap<>();
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        paramsMap.put("token", token);
        paramsMap.put("aid", fileId);
        paramsMap.put("page", page);
        new GalleryModel().getOnlineFolderPhoto(this, paramsMap, new HttpUtils.MyCallBack() {
            @Override
            public void onSuccess(Object t) {

                OnlineFolderDetailBean onlineFolderDetailBean = (OnlineFolderDetailBean) t;
                OnlineFolderDetailBean.DataBean data = onlineFolderDetailBean.getData();
                String status = onlineFolderDetailBean.getStatus();
                // Any status other than "1" ends paging. The grid keeps what it already shows.
                if (!"1".equals(status)) {
                    --OnlineFolderPhotoNextActivity.this.page;
                    isNoMore = true;
                    return;
                }
                int pageCount = onlineFolderDetailBean.getPagesMsg().getPageCount();
                int page = onlineFolderDetailBean.getPagesMsg().getPage();
                List<OnlineFolderDetailBean.DataBean.DataListBean> dataList = data.getDataList();
                // Rows from a later page are appended; page 1 replaces the grid.
                showPhotos(dataList);
            }

            @Override
            public void onError(Exception e) {
                // Not loaded: the next load-more asks for this page again.
                --OnlineFolderPhotoNextActivity.this.page;
            }
        });
    }

    public void showPhotos(List photos) {
        if (page > 1) {
            onlinePhotoAdapter.addData(photos);
        } else {
            onlinePhotoAdapter.setmData(photos);
        }
    }
}
