/*
 * Lists panorama materials from the server in a pull-to-refresh list and lets the user pick one.
 * loadData fetches the first page with a token map stored in mMap, keeps the reply in mBean and
 * builds the adapter. Pulling up then requests further pages with the same map, bounded by the
 * first reply's page count. "下一步" sends the selected item, together with the file and templeteId
 * received in the intent, to SelectPanoramaPositionActivity.
 */
package com.talvavik.swproject.dynamicscenic.ui.camera;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.camera.adapter.SelectPanoramaAdapter;
import com.talvavik.swproject.dynamicscenic.ui.camera.bean.SelectPanoramaBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class SelectPanoramaActivity extends BaseActivity {

    @BindView(R.id.pull_to_list_view)
    PullToRefreshListView mPullToListView;

    /**
     * Set from the first-page reply; the next-step handler looks up the adapter's current position
     * in it.
     */
    private List<SelectPanoramaBean.DataBean.DataProviderBean> dataProvider;

    private SelectPanoramaAdapter mSelectPanoramaAdapter;
    private int currentPoint = 0;
    /**
     * Starts at 2 because loadData fetches the first page without a page parameter.
     */
    private int pagerIndex = 2;
    private File file;
    private String templeteId;
    private HashMap<String, Object> mMap;
    /**
     * Holds only the first reply, so its page count is the single bound for paging.
     */
    private SelectPanoramaBean mBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_panorama;
    }

    @Override
    protected void initView() {
        setTitle("选择动景");
        showRightText("下一步");
        setRightTextColor("#5ab1e6");
        setRightTextOnClickListenner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 数据尚未加载完成
                if (mSelectPanoramaAdapter == null || dataProvider == null) {
                    return;
                }
                // The selection position comes from the adapter, not from the list view.
                int currentPosition = mSelectPanoramaAdapter.getCurrentPositon();
                SelectPanoramaBean.DataBean.DataProviderBean dataProviderBean = dataProvider.get(currentPosition);
                Bundle bundle = new Bundle();
                bundle.putSerializable("dataProviderBean", dataProviderBean);
                bundle.putSerializable("file", file);
                bundle.putString("templeteId", templeteId);
                goToOthers(SelectPanoramaPositionActivity.class, bundle);
            }
        });

        Bundle intentData = getIntent().getBundleExtra("intentData");
        // The caller must pass "intentData" holding a serialized File and a templeteId; both are
        // forwarded unchanged.
        file = (File) intentData.getSerializable("file");
        templeteId = intentData.getString("templeteId");
        // Only pull-from-end is enabled, so the pull-down callback never needs to do anything.
        mPullToListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mBean != null) {
                    //获取页码
                    SelectPanoramaBean.PagesMsgBean pagesMsg = mBean.getPagesMsg();
                    if (pagesMsg != null) {
                        int pageCount = pagesMsg.getPageCount();
                        // With a page count of 3, pages 2 and 3 load and pagerIndex reaches 4, so
                        // the next pull shows the no-more-data toast. Without mBean or pagesMsg no
                        // bound is checked and the request goes ahead.
                        if (pagerIndex > pageCount) {
                            doToast(R.string.not_more_data);
                            // Every exit path ends the refresh, or the loading indicator would
                            // stay visible.
                            mPullToListView.onRefreshComplete();
                            return;
                        }
                    }
                }
                pullUpToRefreshData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        mMap = new HashMap<>();
        // The token map is kept in mMap so that pull-up requests reuse it, which means loadData
        // must run first.
        mMap.put("token", token);
        HttpUtils.post(this, HttpConstant.BASE_URL + HttpConstant.PANORAMA_MATERIAL, mMap, SelectPanoramaBean.class, new HttpUtils.MyCallBack<SelectPanoramaBean>() {
            @Override
            public void onSuccess(SelectPanoramaBean bean) {
                // Any other status leaves the list empty and the adapter null, so "下一步" returns
                // early.
                if (bean.getStatus().equals("1")) {
                    mBean = bean;
                    dataProvider = bean.getData().getDataProvider();
                    setPanoramaData(dataProvider);
                }
            }

            @Override
            public void onError(Exception e) {
                doToast(e.toString());
            }
        });
    }

    private void setPanoramaData(List<SelectPanoramaBean.DataBean.DataProviderBean> provider) {
        mSelectPanoramaAdapter = new SelectPanoramaAdapter(provider, this);
        mPullToListView.setAdapter(mSelectPanoramaAdapter);
    }

    /**
     * 上拉加载
     */
    private void pullUpToRefreshData() {
        // The page number travels in the query string while the token map goes in the body.
        HttpUtils.post(this, HttpConstant.BASE_URL + HttpConstant.PANORAMA_MATERIAL + "?page=" + pagerIndex, mMap, SelectPanoramaBean.class, new HttpUtils.MyCallBack<SelectPanoramaBean>() {
            @Override
            public void onSuccess(SelectPanoramaBean bean) {
                if (bean.getStatus().equals("1")) {
                    // The index grows only on success, so a failed page is requested again on the
                    // next pull.
                    pagerIndex++;
                    List<SelectPanoramaBean.DataBean.DataProviderBean> dataProvider =
                            bean.getData().getDataProvider();
                    mSelectPanoramaAdapter.addData(dataProvider);
                    mSelectPanoramaAdapter.notifyDataSetChanged();
                }
                // Completes the refresh whatever the status, including replies that add no rows.
                mPullToListView.onRefreshComplete();
            }

            @Override
            public void onError(Exception e) {
                mPullToListView.onRefreshComplete();
                doToast(e.toString());
            }
        });
    }

}
