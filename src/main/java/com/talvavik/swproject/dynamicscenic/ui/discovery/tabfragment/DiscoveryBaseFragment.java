/*
 * Shows one category of discovery items in a pull-to-refresh list, fetched from the discovery
 * endpoint with the type id each subclass returns from getChildTypeId. lazyLoadData posts the
 * first page and keeps both the request map and the response; pulling up reuses that map to ask
 * for page pagerIndex and appends the results, while pulling down repeats the first-page request.
 * discoveryBean, mHashMap and pagerIndex are shared by both paths: a first-page load resets
 * pagerIndex to 2 and each accepted later page advances it, until it passes the page count of the
 * last first-page response. Tapping an item passes its panorama url, title, id and gratuity count
 * on to PanoramaActivity.
 */
package com.talvavik.swproject.dynamicscenic.ui.discovery.tabfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.constant.ConstantUtil;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.discovery.adapter.HotListViewAdapter;
import com.talvavik.swproject.dynamicscenic.ui.discovery.bean.DiscoveryBean;
import com.talvavik.swproject.dynamicscenic.ui.home.PanoramaActivity;
import com.talvavik.swproject.dynamicscenic.ui.userpage.tab.TabBaseFragment;

import java.util.HashMap;

/**
 * ====================================================
 * 类的作用：Discovery的子类
 * <p/>
 * =====================================================
 */
public abstract class DiscoveryBaseFragment extends TabBaseFragment {

    /**
     * Last accepted first-page response; it stays null until one arrives, which tells the pull-up
     * handler whether paging may start, and its page count bounds paging.
     */
    private DiscoveryBean discoveryBean = null;
    @BindView(R.id.pull_to_list_view)
    PullToRefreshListView mPullToListView;
    private HotListViewAdapter mHotListViewAdapter;
    //请求第一页的时候 , 保存此次请求的参数后面跟着使用  type_id 获取分类详情
    private HashMap<String, String> mHashMap;
    // 初始化index
    private int pagerIndex = 2;


    @Override
    protected int setContentView() {
        return R.layout.fragment_base_discoery;
    }

    @Override
    protected void initView() {
        mHotListViewAdapter = new HotListViewAdapter();
        ListView refreshableView = mPullToListView.getRefreshableView();
        mPullToListView.setAdapter(mHotListViewAdapter);
        // 设置可以下拉 和 上拉
        mPullToListView.setMode(PullToRefreshBase.Mode.BOTH);

        mPullToListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新 重新请求数据 页码位 1
                lazyLoadData();
                // onRefreshComplete runs right after lazyLoadData sends the request, before any
                // reply comes back.
                mPullToListView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉 加载 更多
                // 第一页还没有加载成功
                if (discoveryBean == null) {
                    // Each early return has to release the indicator, or the list would stay in
                    // its refreshing state.
                    mPullToListView.onRefreshComplete();
                    return;
                }

                // Integer.valueOf throws NumberFormatException if the page count is not an integer
                // string.
                int pageCount = Integer.valueOf(discoveryBean.getPagesMsg().getPageCount());
                // Example: with pageCount 3, pages 2 and 3 load as pagerIndex goes 2 to 3 to 4,
                // then 4 > 3 shows the no-more-data toast.
                if (pagerIndex > pageCount) {
                    doToast(R.string.not_more_data);
                    mPullToListView.onRefreshComplete();

                } else {
                    pullUpToRefreshData();
                }
            }
        });
        //设置列表item的条目单击事件
        mPullToListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DiscoveryBean.DataBean.DataListBean item = (DiscoveryBean.DataBean.DataListBean) parent.getAdapter().getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString(ConstantUtil.PAN_URL, item.getPanoUrl());
                bundle.putString(ConstantUtil.PAN_TITLE, item.getTitle());
                bundle.putString(ConstantUtil.PAN_ID, item.getId());
                bundle.putString(ConstantUtil.AWARD_NUM, item.getGratuity_count());
                baseActivity.goToOthers(PanoramaActivity.class, bundle);
            }
        });
    }

    @Override
    protected void lazyLoadData() {
        String id = getChildTypeId();

        // A new map on each first-page load, and pullUpToRefreshData sends this same map, so later
        // pages keep the type_id filter; since it is set before the request, a non-null
        // discoveryBean means mHashMap is set too.
        mHashMap = new HashMap<>();
        mHashMap.put("type_id", id);
        HttpUtils.post_default(baseActivity, HttpConstant.BASE_URL + HttpConstant.DISCOVERY_URL, mHashMap, DiscoveryBean.class, new HttpUtils.MyCallBack<DiscoveryBean>() {
            @Override
            public void onSuccess(DiscoveryBean bean) {
                // Only status "1" is taken; any other reply leaves the bean, the list and
                // pagerIndex as they were.
                if (bean.getStatus().equals("1")) {
                    discoveryBean = bean;
                    // 重新加载了第一页, 下一页从第二页开始
                    pagerIndex = 2;
                    mHotListViewAdapter.setData(bean.getData().getDataList());
                }
            }

            @Override
            public void onError(Exception e) {
                doToast(e.toString());
            }
        });
    }

    /**
     * 上拉加载更多的数据
     */
    private void pullUpToRefreshData() {
        // The page number goes in the query string, while the body repeats the first-page
        // parameters.
        HttpUtils.post_default(baseActivity, HttpConstant.BASE_URL + HttpConstant.DISCOVERY_URL + "?page=" + pagerIndex, mHashMap, DiscoveryBean.class, new HttpUtils.MyCallBack<DiscoveryBean>() {
            @Override
            public void onSuccess(DiscoveryBean bean) {

                if (bean.getStatus().equals("1")) {
                    // pagerIndex moves on only after a status "1" reply, so a rejected page is
                    // asked for again on the next pull.
                    pagerIndex++;
                    mHotListViewAdapter.addData(bean.getData().getDataList());
                    mHotListViewAdapter.notifyDataSetChanged();
                }

                // Runs for accepted and rejected replies, and onError also calls it, so the footer
                // is released however the request ends.
                mPullToListView.onRefreshComplete();
            }

            @Override
            public void onError(Exception e) {
                mPullToListView.onRefreshComplete();
                doToast(e.toString());
            }
        });
    }


    /**
     * Type id sent as type_id with every request; each subclass reads it back from its arguments.
     */
    public abstract String getChildTypeId();

}
