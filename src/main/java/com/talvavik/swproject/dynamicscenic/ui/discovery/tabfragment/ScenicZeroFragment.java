/*
 * Shows a pull-to-refresh list of discovery items that starts from a DiscoveryBean handed in at
 * construction instead of from a request, so lazyLoadData does nothing. initView takes the bean
 * from the arguments if none is held yet and fills the adapter from it. Pulling down posts to the
 * discovery endpoint with no parameters and replaces the bean and list; pulling up requests page
 * pagerIndex and appends. Unlike the tabs built on DiscoveryBaseFragment, requests carry no
 * type_id and go through HttpUtils.postNp. Tapping an item passes the same four panorama fields on
 * to PanoramaActivity.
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

public class ScenicZeroFragment extends TabBaseFragment {


    @BindView(R.id.scenic_list_lv)
    PullToRefreshListView mScenicListLv;
    private HotListViewAdapter mHotListViewAdapter;
    private DiscoveryBean discoveryBean = null;
    // 初始化index
    private int pagerIndex = 2;

    public ScenicZeroFragment() {
    }

    /**
     * The bean must not be null and must hold data and page info; initView and paging read it
     * without checks. It is kept in the arguments, so a recreated tab still has it.
     */
    public ScenicZeroFragment(DiscoveryBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        setArguments(args);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_scenic;
    }

    @Override
    protected void initView() {
        // 初始化adapter
        mHotListViewAdapter = new HotListViewAdapter();
        // The arguments are read only when no bean is held, so if the view is rebuilt after a
        // pull-down, the newer bean is shown instead of the one from construction.
        if (discoveryBean == null) {
            discoveryBean = (DiscoveryBean) getArguments().getSerializable("bean");
        }
        // Fills the list straight from the bean; no request is made here.
        mHotListViewAdapter.setData(discoveryBean.getData().getDataList());

        mScenicListLv.setAdapter(mHotListViewAdapter);
        mScenicListLv.setMode(PullToRefreshBase.Mode.BOTH);
        mScenicListLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullDownRefreshData();
                // onRefreshComplete runs right after the request is sent, before its reply;
                // onSuccess calls it again for a status "1" reply.
                mScenicListLv.onRefreshComplete();
            }

            // 上拉刷新
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // No null check is needed because initView sets the bean, but the page
                // count must parse as an integer.
                int pageCount = Integer.valueOf(discoveryBean.getPagesMsg().getPageCount());
                // Example: with pageCount 2, one pull-up loads page 2 and moves pagerIndex to 3,
                // and the next pull shows the no-more-data toast.
                if (pagerIndex > pageCount) {
                    doToast(R.string.not_more_data);
                    mScenicListLv.onRefreshComplete();
                } else {
                    pullUpToRefreshData();
                }


            }

        });
        //设置列表item的条目单击事件
        mScenicListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DiscoveryBean.DataBean.DataListBean data = (DiscoveryBean.DataBean.DataListBean) parent.getAdapter().getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString(ConstantUtil.PAN_URL, data.getPanoUrl());
                bundle.putString(ConstantUtil.PAN_TITLE, data.getTitle());
                bundle.putString(ConstantUtil.PAN_ID, data.getId());
                bundle.putString(ConstantUtil.AWARD_NUM, data.getGratuity_count());
                baseActivity.goToOthers(PanoramaActivity.class, bundle);
            }
        });
    }

    /**
     * Left empty because the first page arrives in the constructor's bean; reloading happens in
     * pullDownRefreshData.
     */
    @Override
    protected void lazyLoadData() {

    }

    private void pullDownRefreshData() {
        // Sends null parameters, so the refreshed first page carries no type filter; a status "1"
        // reply replaces the bean whose page count bounds paging and restarts paging at page 2.
        HttpUtils.postNp(baseActivity, HttpConstant.BASE_URL + HttpConstant.DISCOVERY_URL, null, DiscoveryBean.class, new HttpUtils.MyCallBack<DiscoveryBean>() {
            @Override
            public void onSuccess(DiscoveryBean bean) {

                if (bean.getStatus().equals("1")) {
                    discoveryBean = bean;
                    // 重新加载了第一页, 下一页从第二页开始
                    pagerIndex = 2;
                    mHotListViewAdapter.setData(discoveryBean.getData().getDataList());
                    mScenicListLv.onRefreshComplete();
                }
            }

            @Override
            public void onError(Exception e) {
                // Only the message is shown here; onPullDownToRefresh has already called
                // onRefreshComplete.
                doToast(e.toString());
            }
        });
    }

    private void pullUpToRefreshData() {
        // Asks for page pagerIndex with null parameters, like the pull-down request.
        HttpUtils.postNp(baseActivity, HttpConstant.BASE_URL + HttpConstant.DISCOVERY_URL + "?page=" + pagerIndex, null, DiscoveryBean.class, new HttpUtils.MyCallBack<DiscoveryBean>() {
            @Override
            public void onSuccess(DiscoveryBean bean) {
                if (bean.getStatus().equals("1")) {
                    // Moves on only after a status "1" reply, so a rejected page is asked for
                    // again on the next pull.
                    pagerIndex++;
                    mHotListViewAdapter.addData(bean.getData().getDataList());
                    mHotListViewAdapter.notifyDataSetChanged();
                }
                // Runs for any reply, accepted or not, and onError does the same, so both
                // callbacks release the footer.
                mScenicListLv.onRefreshComplete();
            }

            @Override
            public void onError(Exception e) {
                mScenicListLv.onRefreshComplete();
                doToast(e.toString());
            }
        });
    }

}
