/*
 * Shows the users that one user follows in a vertical XRecyclerView, fetched page by page. setUid
 * keeps the uid in the arguments. When the base class finds the view created and the tab visible,
 * it calls lazyLoadData, which requests page 1 with the token and uid, fills the adapter and
 * stores the response for its page count. Each time the list hits its bottom, onLoadMore checks
 * pagerIndex against that count and either marks the end or lets loadMoreData fetch and append the
 * next page.
 */
package com.talvavik.swproject.dynamicscenic.ui.userpage.tab;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.userpage.adapter.UserFollowAdapter;
import com.talvavik.swproject.dynamicscenic.ui.userpage.bean.UserHomePageFollow;

import java.util.HashMap;
import java.util.List;

public class UserFollowFragment extends TabBaseFragment {

    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;
    /**
     * Number of the next page to fetch. lazyLoadData already supplies page 1, so this starts at 2
     * and goes up by one for each page appended.
     */
    private int pagerIndex = 2;
    /**
     * Holds the last first-page reply; its page count decides when loading more stops.
     */
    private UserHomePageFollow mUserHomePageFollow;
    private UserFollowAdapter mUserFollowAdapter;

    public void setUid(String uid) {
        // Kept in the arguments, so a tab the system recreates still has it.
        Bundle args = new Bundle();
        args.putString("uid", uid);
        setArguments(args);
    }


    @Override
    protected int setContentView() {
        return R.layout.fragment_user_follow;
    }

    @Override
    protected void initView() {
        // Refresh by pulling is off; only the load-more footer at the bottom is active.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.SquareSpin);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity);
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mUserFollowAdapter = new UserFollowAdapter(baseActivity);
        mRecyclerView.setAdapter(mUserFollowAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Only closes a refresh state; nothing is reloaded.
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // The count is a string parsed to an int. With a count of 2, index 2 fetches page
                // 2; then index 3 is greater than 2 and the list is marked as having no more.
                int pageCount = Integer.valueOf(mUserHomePageFollow.getPagesMsg().getPageCount());
                if (pagerIndex > pageCount) {
                    doToast(R.string.not_more_data);
                    mRecyclerView.setNoMore(true);
                    mRecyclerView.loadMoreComplete();
                } else {
                    loadMoreData();
                }
            }
        });
    }

    @Override
    protected void lazyLoadData() {
        HashMap mHashMap = new HashMap<String, Object>();
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        mHashMap.put("token", token);
        mHashMap.put("uid", getArguments().getString("uid"));
        // Matches the type sent by loadMoreData, so each page belongs to the same list.
        mHashMap.put("type", "4");
        HttpUtils.post_default(baseActivity, HttpConstant.BASE_URL + HttpConstant.USER_HOME_PAGE, mHashMap, UserHomePageFollow.class,
                new HttpUtils.MyCallBack<UserHomePageFollow>() {
                    @Override
                    public void onSuccess(UserHomePageFollow bean) {
                        // Status "1" is the only success case; otherwise the server's message is
                        // shown and the current list stays.
                        if (bean.getStatus().equals("1")) {
                            mUserHomePageFollow = bean;
                            // 重新加载了第一页, 下一页从第二页开始
                            pagerIndex = 2;
                            List<UserHomePageFollow.DataBean.DataListBean> dataList = bean.getData().getDataList();
                            // Page 1 is passed to setData, while loadMoreData passes each later
                            // page to addData.
                            mUserFollowAdapter.setData(dataList);
                            mUserFollowAdapter.notifyDataSetChanged();
                        } else {
                            doToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        doToast(e.toString());
                    }
                });
    }


    private void loadMoreData() {
        HashMap mHashMap = new HashMap<String, Object>();
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        mHashMap.put("token", token);
        mHashMap.put("uid", getArguments().getString("uid"));
        mHashMap.put("type", "4");
        // The page number is added as a query parameter; token, uid and type travel in the POST
        // body.
        HttpUtils.post_default(baseActivity, HttpConstant.BASE_URL + HttpConstant.USER_HOME_PAGE + "?page=" + pagerIndex, mHashMap, UserHomePageFollow.class, new HttpUtils.MyCallBack<UserHomePageFollow>() {
            @Override
            public void onSuccess(UserHomePageFollow bean) {
                if (bean.getStatus().equals("1")) {
                    // Moves on only after a successful page. After a bad status or an error it
                    // stays put, so the next scroll to the bottom requests the same page.
                    pagerIndex++;
                    mUserFollowAdapter.addData(bean.getData().getDataList());
                    mUserFollowAdapter.notifyDataSetChanged();
                }
                // Called for every reply status, so the loading state ends each time.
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
