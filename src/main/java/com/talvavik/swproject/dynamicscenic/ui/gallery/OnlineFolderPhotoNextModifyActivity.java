/*
 * Lets the user pick photos from one online album, shown in a 4-column grid that loads page by
 * page, then hands the picks to another screen. Pull-to-refresh and load-more set the shared page
 * and isNoMore fields, loadData sends the request through GalleryModel, and the callback either
 * passes the rows to showPhotos or rolls the page back. The confirm button posts the selected rows
 * on EventBus, closes SelectFolderActivityModify and then closes this activity.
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
import com.talvavik.swproject.dynamicscenic.base.app.AppManager;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.OnlinePhotoActionPop;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.OnlinePhotoNextAdapter;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EventType;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OnlineFolderPhotoNextModifyActivity extends BaseActivity {
    public static final String DATA = "OnlineFolderPhotoNextActivity_data";
    @BindView(R.id.list_rv)
    XRecyclerView listRv;
    /**
     * One-based number of the page last asked for; showPhotos reads it to choose between replacing
     * and appending the grid's rows.
     */
    private int page = 1;
    private OnlinePhotoNextAdapter onlinePhotoAdapter;
    private OnlinePhotoActionPop onlinePhotoActionPop;
    private boolean isEditMode;
    /**
     * Set when the server answers with a status other than "1" and cleared only by
     * pull-to-refresh; while it is true, load-more only stops the spinner.
     */
    private boolean isNoMore;
    private String fileId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_folder_photo;
    }

    @Override
    protected void initView() {
        setTitle("选择图片");
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        onlinePhotoAdapter = new OnlinePhotoNextAdapter(this);
        listRv.setLayoutManager(layoutManager);
        listRv.setAdapter(onlinePhotoAdapter);
        onlinePhotoActionPop = new OnlinePhotoActionPop(this);

    }

    @Override
    protected void setListener() {
        listRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isNoMore = false;
                page = 1;
                loadData();
                listRv.refreshComplete();

            }

            @Override
            public void onLoadMore() {
                if (isNoMore) {
                    listRv.loadMoreComplete();
                } else {
                    // Incremented before loadData because loadData reads the field: after page 2
                    // is shown, load-more requests "3".
                    page++;
                    loadData();
                    listRv.loadMoreComplete();
                }

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The value under the extra key "fileName" is sent as the "aid" request parameter.
        fileId = (String) getIntent().getSerializableExtra("fileName");
        // The AtlasProviderBean extra is required: without it, item is null and the next line
        // throws.
        OnlineFolderBean.DataBean.AtlasProviderBean item = (OnlineFolderBean.DataBean.AtlasProviderBean) getIntent().getSerializableExtra("AtlasProviderBean");
        String detailTitle = item.getAtlas_name();
        setTitle(detailTitle);
        showRightText("确定");
        setRightTextColor("#5ab1e6");
        setRightTextOnClickListenner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<OnlineFolderDetailBean.DataBean.DataListBean> selectedList = onlinePhotoAdapter.getSelectedList();
                if (selectedList.size() == 0) {
                    doToast("请选择图片");
                    return;
                }
                // The type string is the class's toString(), that is "class " followed by the
                // fully qualified name, so a subscriber must compare against that exact form.
                EventType eventType1 = new EventType();
                eventType1.setType(EditPanaromaGropModifyActivity.class.toString());
                eventType1.setData(selectedList);
                EventBus.getDefault().post(eventType1);
                AppManager.getAppManager().finishActivity(SelectFolderActivityModify.class);
                finish();
            }
        });
    }


    @Override
    protected void loadData() {
        loadData(String.valueOf(page));
    }

    /**
     * Builds token, aid and page parameters; the token comes from shared preferences at every
     * call, so a changed login applies to the next page.
     */
    protected void loadData(String page) {
        HashMap<Object, Object> params = new HashMap<>();
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        params.put("token", token);
        params.put("aid", fileId);
        params.put("page", page);
        String url = HttpConstant.BASE_URL + HttpConstant.GET_ONLINE_FOLDER_PHOTOS;
        GalleryModel galleryModel = new GalleryModel();
        galleryModel.getOnlineFolderPhoto(this, params, new HttpUtils.MyCallBack() {
            @Override
            public void onSuccess(Object o) {
                BaseResult result = (BaseResult) o;
                String status = result.getStatus();
                String msg = result.getMsg();
                String code = result.getCode();
                // Every response's message is toasted, whether it succeeded or not.
                doToast(msg);
                // For code "10008" an empty list goes to showPhotos: on page 1 this empties the
                // grid, on later pages it appends nothing.
                if ("10008".equals(code)) {
                    showPhotos(new ArrayList<OnlineFolderDetailBean.DataBean.DataListBean>());
                }

                // Any status other than "1" is treated as the end of the list, and page steps back
                // so it names the last page shown: a failed request for page 4 leaves page at 3.
                if (!"1".equals(status)) {
                    isNoMore = true;
                    OnlineFolderPhotoNextModifyActivity.this.page--;
                } else {
                    // A successful result is expected to be an OnlineFolderDetailBean; the cast
                    // fails for any other BaseResult.
                    OnlineFolderDetailBean onlineFolderDetailBean = (OnlineFolderDetailBean) result;
                    OnlineFolderDetailBean.DataBean data = onlineFolderDetailBean.getData();
                    int pageCount = onlineFolderDetailBean.getPagesMsg().getPageCount();
                    int page = onlineFolderDetailBean.getPagesMsg().getPage();
                    List<OnlineFolderDetailBean.DataBean.DataListBean> dataList = data.getDataList();

                    showPhotos(dataList);
                }

            }

            @Override
            public void onError(Exception ex) {
                // Not loaded: the next load-more asks for this page again.
                OnlineFolderPhotoNextModifyActivity.this.page--;
            }
        });
    }

    /**
     * Page 1 replaces the adapter's rows and later pages append them, so the page field must still
     * match the request whose rows arrive here.
     */
    public void showPhotos(List data) {
        if (page > 1) {
            onlinePhotoAdapter.addData(data);
        } else {
            onlinePhotoAdapter.setmData(data);
        }
    }

}
