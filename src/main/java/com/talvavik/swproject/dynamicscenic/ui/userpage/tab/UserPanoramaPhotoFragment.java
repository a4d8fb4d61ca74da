/*
 * Shows a user's panorama photos as a paged vertical list inside a tab of the user detail page.
 * setUid stores the user id in the fragment arguments, and setContentView, initView and
 * lazyLoadData are the TabBaseFragment hooks that build the list and fetch page 1 with request
 * type "2". A successful first-page reply replaces the adapter data and is kept for its page
 * count. onLoadMore compares that count with pagerIndex before loadMoreData fetches the next page
 * and appends it.
 */
package com.talvavik.swproject.dynamicscenic.ui.userpage.tab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.userpage.adapter.PanoramaPhotoAdapter;
import com.talvavik.swproject.dynamicscenic.ui.userpage.bean.UserPanoramaPhotoBean;
import com.talvavik.swproject.dynamicscenic.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 全景图片页面 - 用户详情页面的Tab
 */

public class UserPanoramaPhotoFragment extends TabBaseFragment {
    /**
     * Bound by ButterKnife from the layout returned by setContentView, so it can only be used once
     * that view has been bound.
     */
    @BindView(R.id.recycler_view_photo)
    XRecyclerView mRecyclerView;

    private PanoramaPhotoAdapter mPanoramaPhotoAdapter;
    /**
     * Last successful first-page reply; onLoadMore reads the page count from it.
     */
    private UserPanoramaPhotoBean mUserPanoramaPhotoBean;
    /**
     * Next page number to request. Page 1 comes from lazyLoadData without a page parameter, so
     * counting starts at 2 and rises by one after each successful load-more. For example, with a
     * page count of 3, pages 2 and 3 load, and the next attempt sees 4 > 3 and stops.
     */
    private int pagerIndex = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Lifecycle logging only; the view itself comes from TabBaseFragment.
        LogUtils.i("panorama_create");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.i("panorama_start");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i("panorama_resume");
    }

    /**
     * Must run before lazyLoadData or loadMoreData, since both read the uid back from the
     * arguments; calling it replaces any arguments already set.
     */
    public void setUid(String uid) {
        // Kept in the arguments, so a tab the system recreates still has it.
        Bundle args = new Bundle();
        args.putString("uid", uid);
        setArguments(args);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_user_panorama_photo;
    }

    @Override
    protected void initView() {
        LogUtils.i("panorama_initview");

        // 设置RecyclerView
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.SquareSpin);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mPanoramaPhotoAdapter = new PanoramaPhotoAdapter(baseActivity);
        mRecyclerView.setAdapter(mPanoramaPhotoAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Integer.valueOf throws NumberFormatException if the page count text is not
                // numeric.
                int pageCount = Integer.valueOf(mUserPanoramaPhotoBean.getPagesMsg().getPageCount());
                // Past the last page: show the no-more toast, switch the footer to its no-more
                // state and end the loading spinner without sending a request.
                if (pagerIndex > pageCount) {
                    doToast(R.string.not_more_data);
                    mRecyclerView.setNoMore(true);
                    mRecyclerView.loadMoreComplete();
                    return;
                }
                loadMoreData();
            }
        });
    }

    @Override
    protected void lazyLoadData() {
        // 当页面可见时开始加载数据
        HashMap<String, String> mHashMap = new HashMap<>();
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        mHashMap.put("token", token);
        mHashMap.put("uid", getArguments().getString("uid"));
        mHashMap.put("type", "2");
        // No page parameter is added here, so this reply is treated as page 1. The same endpoint
        // is called with type "2" here and type "3" in the video tab.
        HttpUtils.post_default(baseActivity, HttpConstant.BASE_URL + HttpConstant.USER_HOME_PAGE, mHashMap,
                UserPanoramaPhotoBean.class, new HttpUtils.MyCallBack<UserPanoramaPhotoBean>() {
                    @Override
                    public void onSuccess(UserPanoramaPhotoBean bean) {
                        // Only status "1" counts as success. Any other status shows the server's
                        // message and leaves the list and pagerIndex as they were.
                        if (bean.getStatus().equals("1")) {
                            mUserPanoramaPhotoBean = bean;
                            // 重新加载了第一页, 下一页从第二页开始
                            pagerIndex = 2;
                            List<UserPanoramaPhotoBean.DataBean.DataListBean> list = bean.getData().getDataList();
                            // This uses setData for the first page, while loadMoreData uses
                            // addData for later pages.
                            mPanoramaPhotoAdapter.setData(list);
                            mPanoramaPhotoAdapter.notifyDataSetChanged();
                        } else {
                            doToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed request only toasts the exception text; the list stays as it
                        // was.
                        doToast(e.toString());
                    }
                });
    }

    // ********************************
    // 加载更多内容
    // ********************************
    private void loadMoreData() {
        HashMap<String, String> mHashMap = new HashMap<>();
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        mHashMap.put("token", token);
        mHashMap.put("uid", getArguments().getString("uid"));
        mHashMap.put("type", "2");
        // The page number goes into the URL query, while token, uid and type are passed as the
        // parameter map.
        HttpUtils.post_default(baseActivity, HttpConstant.BASE_URL + HttpConstant.USER_HOME_PAGE + "?page=" + pagerIndex,
                mHashMap, UserPanoramaPhotoBean.class, new HttpUtils.MyCallBack<UserPanoramaPhotoBean>() {
                    @Override
                    public void onSuccess(UserPanoramaPhotoBean bean) {
                        if (bean.getStatus().equals("1")) {
                            // pagerIndex advances only on status "1", so a rejected page is
                            // requested again by the next load-more.
                            pagerIndex++;
                            mPanoramaPhotoAdapter.addData(bean.getData().getDataList());
                            mPanoramaPhotoAdapter.notifyDataSetChanged();
                        }
                        // Called whatever the status, and also in onError, so the footer leaves
                        // its loading state after each reply.
                        mRecyclerView.loadMoreComplete();
                    }

                    @Override
                    public void onError(Exception e) {
                        mRecyclerView.loadMoreComplete();
                        doToast(e.toString());
                    }
                });
    }
}
