/*
 * Shows the discovery screen: a search bar plus a tab strip over a ViewPager whose pages come from
 * the server. loadData posts to the discovery URL with no parameters. When the status is "1", the
 * response is kept and its type list becomes the tab titles and the pager adapter. The whole
 * response goes to the adapter, which reads type ids from it by tab position, so titles and pages
 * share one ordering. Failures only show a toast with the exception text.
 */
package com.talvavik.swproject.dynamicscenic.ui.discovery;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.base.fragment.BaseFragment;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.discovery.adapter.DiscoveryViewPagerAdapter;
import com.talvavik.swproject.dynamicscenic.ui.discovery.bean.DiscoveryBean;
import com.talvavik.swproject.dynamicscenic.ui.search.SearchDiscoveryActivity;
import com.talvavik.swproject.dynamicscenic.view.PagerSlidingTabStrip;

import java.util.List;

/**
 * 发现界面的fragment
 */
public class DiscoveryFragment extends BaseFragment {

    /**
     * tab标题
     */
    private String[] tabs = null;
    private DiscoveryBean discoveryBean = null;
    private DiscoveryViewPagerAdapter mDiscoveryViewPagerAdapter;

    @BindView(R.id.search_ll)
    LinearLayout mSearchLl;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private List<DiscoveryBean.DataBean.DataListBean> mDataList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("DiscoveryFragment回调");
    }

    @Override
    protected void loadData() {
        HttpUtils.post(this, HttpConstant.BASE_URL + HttpConstant.DISCOVERY_URL, null, DiscoveryBean.class, new HttpUtils.MyCallBack<DiscoveryBean>() {
            @Override
            public void onSuccess(DiscoveryBean bean) {
                // Any other status leaves the tabs and pager as they were.
                if (bean.getStatus().equals("1")) {
                    // This must be stored before setTabTitle runs, because the adapter is built
                    // from this field, not from the callback argument.
                    discoveryBean = bean;
                    final List<DiscoveryBean.DataBean.TypeDataBean> mTypeData = bean.getData().getTypeData();
                    mDataList = bean.getData().getDataList();
                    setTabTitle(mTypeData);
                }
            }

            @Override
            public void onError(Exception e) {
                doToast(e.toString());
            }
        });
    }

    /**
     * 设置tab标题和fragment
     *
     * @param data
     */
    private void setTabTitle(List<DiscoveryBean.DataBean.TypeDataBean> data) {
        // One title per type entry in list order, so tab index i matches the typeData index i that
        // the adapter reads.
        tabs = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            tabs[i] = data.get(i).getTitle();
        }
        // The page fragments belong to this fragment, so they are restored with its view.
        FragmentManager manager = getChildFragmentManager();
        mDiscoveryViewPagerAdapter = new DiscoveryViewPagerAdapter(manager, tabs, discoveryBean);
        //不销毁fragment
        mViewPager.setOffscreenPageLimit(9);
        // With an offscreen limit of 9 and the adapter handling positions 0 to 9, every page is
        // within 9 of the current one, so all pages stay created once built.
        mViewPager.setAdapter(mDiscoveryViewPagerAdapter);
        mTabs.setViewPager(mViewPager);
    }

    @OnClick(R.id.search_ll)
    public void onClick() {
        goToOthers(SearchDiscoveryActivity.class);
    }

}
