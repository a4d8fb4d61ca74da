/*
 * Lists templates from the server in a three-column grid that loads more when pulled from the end,
 * and sends the chosen one to CameraShootActivity. loadData posts the stored token and, on status
 * "1", keeps the response and its list, then builds the adapter. Each pull fetches page pagerIndex
 * with the same parameters and appends the results; pulling stops with a toast once pagerIndex
 * passes the server's page count. onTemplateSelected records a position, and the next button
 * passes that template's two remote files and its id.
 */
package com.talvavik.swproject.dynamicscenic.ui.camera;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.camera.adapter.SelectTemplateAdapter;
import com.talvavik.swproject.dynamicscenic.ui.camera.bean.CameraTemplateBean;
import com.talvavik.swproject.dynamicscenic.ui.camera.bean.TemplateBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CameraTemplateActivity extends BaseActivity {

    @BindView(R.id.grid_view)
    PullToRefreshGridView mGridView;
    private SelectTemplateAdapter mSelectTemplateAdapter;
    /**
     * Index into mDataProvider, set by onTemplateSelected.
     */
    private int currentIcon = 0;

    private int[] icons;
    private int[] icons_transparent;
    private ArrayList<TemplateBean.DateBean> mList;
    private HashMap<String, Object> mMap;
    private CameraTemplateBean mBean;
    /**
     * Starts at 2 because loadData fetches the first page; it moves forward only after a page
     * succeeds.
     */
    private int pagerIndex = 2;
    /**
     * The list from the first page, handed to the adapter; it stays null until loadData succeeds.
     */
    private List<CameraTemplateBean.DataBean.DataProviderBean> mDataProvider;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_template;
    }


    @Override
    protected void initView() {
        setTitle("选择模板");
        showRightText("下一步");
        setRightTextColor("#5ab1e6");
        // Does nothing until the template list has arrived and is non-empty.
        setRightTextOnClickListenner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 模板尚未加载完成
                if (mDataProvider == null || mDataProvider.isEmpty()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // currentIcon defaults to the first template.
                bundle.putString("icon", mDataProvider.get(currentIcon).getRemote_file_1());
                bundle.putString("iconTrans", mDataProvider.get(currentIcon).getRemote_file_2());
                bundle.putString("templeteId", mDataProvider.get(currentIcon).getId());

                goToOthers(CameraShootActivity.class, bundle);

            }
        });


    }


    /**
     * Called only from the first successful load; calling it again would build a new adapter from
     * mDataProvider.
     */
    private void initRecyclerView() {

        mSelectTemplateAdapter = new SelectTemplateAdapter(this, mDataProvider);
        mGridView.getRefreshableView().setNumColumns(3);
        // Only pulling from the end triggers loading, so onPullDownToRefresh never does any work.
        mGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mGridView.setAdapter(mSelectTemplateAdapter);
        mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

                if (mBean != null) {
                    CameraTemplateBean.PagesMsgBean msg = mBean.getPagesMsg();
                    if (msg != null) {
                        int count = msg.getPageCount();
                        // Example: with a page count of 3, pages 2 and 3 load, and at pagerIndex 4
                        // the toast appears. If mBean or its message is null, the page is
                        // requested with no check.
                        if (pagerIndex > count) {
                            doToast(R.string.not_more_data);
                            mGridView.onRefreshComplete();
                            return;
                        }
                    }
                }
                pullUpToRefreshData();
            }

        });

    }

    private void initTempData() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Stores the position as given; the click handler relies on it being a valid index into
     * mDataProvider.
     */
    public void onTemplateSelected(int position) {
        currentIcon = position;
    }

    @Override
    protected void loadData() {
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        mMap = new HashMap<>();
        mMap.put("token", token);
        HttpUtils.post(this, HttpConstant.BASE_URL + HttpConstant.CAMERA_TEMPLATE, mMap, CameraTemplateBean.class, new HttpUtils.MyCallBack<CameraTemplateBean>() {
            @Override
            public void onSuccess(CameraTemplateBean cameraTemplateBean) {
                // Any status other than "1" leaves the grid without an adapter and shows nothing.
                if (cameraTemplateBean.getStatus().equals("1")) {
                    mBean = cameraTemplateBean;


                    mDataProvider = cameraTemplateBean.getData().getDataProvider();

                    initRecyclerView();
                }

            }

            @Override
            public void onError(Exception e) {
                doToast(e.toString());
            }
        });
    }

    private void pullUpToRefreshData() {

        // Reuses mMap from loadData, so the first load must run before any pull.
        HttpUtils.postNp(this, HttpConstant.BASE_URL + HttpConstant.CAMERA_TEMPLATE + "?page=" + pagerIndex, mMap, CameraTemplateBean.class, new HttpUtils.MyCallBack<CameraTemplateBean>() {
            @Override
            public void onSuccess(CameraTemplateBean cameraTemplateBean) {

                if (cameraTemplateBean.getStatus().equals("1")) {

                    // Incremented only on success, so a failed page is requested again on the next
                    // pull.
                    pagerIndex++;

                    List<CameraTemplateBean.DataBean.DataProviderBean> dataProvider = cameraTemplateBean.getData().getDataProvider();

                    mSelectTemplateAdapter.addData(dataProvider);
                    mSelectTemplateAdapter.notifyDataSetChanged();

                }
                // Ends the refresh animation whatever the status was.
                mGridView.onRefreshComplete();

            }

            @Override
            public void onError(Exception e) {
                mGridView.onRefreshComplete();
                doToast(e.toString());
            }
        });
    }
}
