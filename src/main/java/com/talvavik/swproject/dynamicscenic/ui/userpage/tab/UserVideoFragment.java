/*
 * Shows a user's videos as a paged vertical list in a tab of the user detail page, using request
 * type "3" and VideoAdapter. setUid keeps the user id in the arguments, and lazyLoadData fetches
 * page 1 and replaces the adapter data. onLoadMore checks pagerIndex against the stored page count
 * before loadMoreData fetches the next page and appends it. pagerIndex is shared by both requests:
 * the first-page reply resets it to 2, and each successful later page raises it by one.
 */
package com.talvavik.swproject.dynamicscenic.ui.userpage.tab;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.userpage.adapter.VideoAdapter;
import com.talvavik.swproject.dynamicscenic.ui.userpage.bean.UserVideoBean;

import java.util.HashMap;
import java.util.List;

/**
 * 视频页面 - 用户详情页面的Tab
 */

public class UserVideoFragment extends TabBaseFragment {
    @BindView(R.id.recycler_view_video)
    XRecyclerView mRecyclerView;

    private VideoAdapter mVideoAdapter;
    private UserVideoBean mUserVideoBean;
    /**
     * Next page to request; page 1 comes from lazyLoadData, so counting starts at 2. For example,
     * after pages 2 and 3 load it is 4, and with a page count of 3 the next load-more stops.
     */
    private int pagerIndex = 2;

    /**
     * Must run before either request, since both read the uid back from the arguments; calling it
     * replaces any existing arguments.
     */
    public void setUid(String uid) {
        // Kept in the arguments, so a tab the system recreates still has it.
        Bundle args = new Bundle();
        args.putString("uid", uid);
        setArguments(args);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_user_video;
    }

    @Override
    protected void initView() {
        // Pull-to-refresh is off, so only the load-more footer drives paging.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.SquareSpin);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The host activity is cast to BaseActivity, so a different host type throws
        // ClassCastException here.
        mVideoAdapter = new VideoAdapter((BaseActivity) this.getActivity());
        mRecyclerView.setAdapter(mVideoAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Integer.valueOf throws NumberFormatException on a non-numeric page count.
                int pageCount = Integer.valueOf(mUserVideoBean.getPagesMsg().getPageCount());
                // When no pages remain, this toasts and ends the loading spinner without sending a
                // request.
                if (pagerIndex > pageCount) {
                    doToast(R.string.not_more_data);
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
        mHashMap.put("type", "3");
        // No page parameter, so the reply is page 1; the type is "3" here and "2" in the photo
        // tab.
        HttpUtils.post_default(baseActivity, HttpConstant.BASE_URL + HttpConstant.USER_HOME_PAGE, mHashMap,
                UserVideoBean.class, new HttpUtils.MyCallBack<UserVideoBean>() {
                    @Override
                    public void onSuccess(UserVideoBean bean) {
                        // Only status "1" is success; other statuses toast the server message and
                        // keep the current list and pagerIndex.
                        if (bean.getStatus().equals("1")) {
                            mUserVideoBean = bean;
                            // 重新加载了第一页, 下一页从第二页开始
                            pagerIndex = 2;
                            List<UserVideoBean.DataBean.DataListBean> list = bean.getData().getDataList();
                            // The first page goes through setData, while later pages go through
                            // addData in loadMoreData.
                            mVideoAdapter.setData(list);
                            mVideoAdapter.notifyDataSetChanged();
                        } else {
                            doToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // A network failure only toasts the exception text.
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
        mHashMap.put("type", "3");
        // The page number goes into the URL query, while token, uid and type go in the parameter
        // map.
        HttpUtils.post_default(baseActivity,
                HttpConstant.BASE_URL + HttpConstant.USER_HOME_PAGE + "?page=" + pagerIndex, mHashMap,
                UserVideoBean.class, new HttpUtils.MyCallBack<UserVideoBean>() {
                    @Override
                    public void onSuccess(UserVideoBean bean) {
                        if (bean.getStatus().equals("1")) {
                            // Advances only on success, so a rejected page is requested again on
                            // the next load-more.
                            pagerIndex++;
                            mVideoAdapter.addData(bean.getData().getDataList());
                            mVideoAdapter.notifyDataSetChanged();
                        }
                        // Runs whatever the status, and onError does the same, so the footer
                        // leaves its loading state after each reply.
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
