/*
 * Shows a user's group photos in a two-column XRecyclerView grid. Unlike the fans and follow tabs,
 * it makes no request for page 1: setData puts a ready UserHomePageBean and the uid in the
 * arguments, and initView reads the bean back, shows its list and keeps it for the page count.
 * When the grid reaches its bottom, onLoadMore compares pagerIndex with that count and either
 * marks the end or lets loadMoreData post the next page and append it. The lifecycle overrides
 * only log, then defer to the base class.
 */
package com.talvavik.swproject.dynamicscenic.ui.userpage.tab;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.talvavik.swproject.dynamicscenic.ui.userpage.adapter.GroupPhotoRecyclerAdapter;
import com.talvavik.swproject.dynamicscenic.ui.userpage.bean.UserHomePageBean;
import com.talvavik.swproject.dynamicscenic.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

public class UserGroupPhotoFragment extends TabBaseFragment {

    @BindView(R.id.recycler_view_group)
    XRecyclerView mRecyclerView;
    /**
     * Starts at 2 because the bean passed to setData already holds page 1.
     */
    private int pagerIndex = 2;
    private GroupPhotoRecyclerAdapter mGroupPhotoRecyclerAdapter;
    /**
     * The bean read from the arguments; onLoadMore takes the total page count from it.
     */
    private UserHomePageBean mUserHomePageBean;
    /**
     * Page 1 items from the bean. It is not assigned when the bean has no data block.
     */
    private List<UserHomePageBean.DataBean.DataListBean> mList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.i("group_photo_create");
        // The base implementation inflates the layout, binds views and runs initView, so this log
        // line comes before the initView log line.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.i("group_photo_start");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i("group_photo_resume");
    }

    /**
     * Must be called before the view is created, because initView dereferences mUserHomePageBean
     * without a null check. Both are kept in the arguments, so a tab the system recreates still
     * has them.
     */
    public void setData(UserHomePageBean mData, String uid) {
        Bundle args = new Bundle();
        args.putSerializable("bean", mData);
        args.putString("uid", uid);
        setArguments(args);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_user_group_photo;
    }

    @Override
    protected void initView() {
        LogUtils.i("group_photo_initview");
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.SquareSpin);
        // Two spans, so items fill two columns in each row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(baseActivity, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mUserHomePageBean = (UserHomePageBean) getArguments().getSerializable("bean");
        UserHomePageBean.DataBean data = mUserHomePageBean.getData();
        if (data != null) {
            mList = data.getDataList();
        }
        // This adapter receives the recycler view as well as the activity.
        mGroupPhotoRecyclerAdapter = new GroupPhotoRecyclerAdapter(mRecyclerView, baseActivity);
        mGroupPhotoRecyclerAdapter.setData(mList);
        mRecyclerView.setAdapter(mGroupPhotoRecyclerAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Same stop rule as the other tabs. With a page count of 2, index 2 loads page 2;
                // then index 3 is greater than 2 and the grid is marked as having no more.
                int pageCount = Integer.valueOf(mUserHomePageBean.getPagesMsg().getPageCount());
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

    /**
     * Left empty because page 1 arrives through setData, so nothing is fetched when the tab
     * becomes visible.
     */
    @Override
    protected void lazyLoadData() {

    }

    /**
     * Gives each cell horizontal gaps, chosen by whether its layout position is even or odd.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            // Even positions get no left gap. With space 10, position 0 gets left 0 and right 10,
            // and position 1 gets 10 on both sides.
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.left = 0;
                outRect.right = space;
            }
        }
    }

    private void loadMoreData() {
        HashMap mHashMap = new HashMap<String, Object>();
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        mHashMap.put("token", token);
        mHashMap.put("uid", getArguments().getString("uid"));
        // Type "1" is sent in the body with the token and uid; the page number goes in the query
        // string.
        mHashMap.put("type", "1");
        HttpUtils.post_default(baseActivity, HttpConstant.BASE_URL + HttpConstant.USER_HOME_PAGE + "?page=" + pagerIndex, mHashMap, UserHomePageBean.class, new HttpUtils.MyCallBack<UserHomePageBean>() {
            @Override
            public void onSuccess(UserHomePageBean bean) {
                if (bean.getStatus().equals("1")) {
                    // Incremented only on status "1", so a page that failed is asked for again on
                    // the next load-more.
                    pagerIndex++;
                    mGroupPhotoRecyclerAdapter.addData(bean.getData().getDataList());
                    mGroupPhotoRecyclerAdapter.notifyDataSetChanged();
                }
                // Runs whatever the status was, so the load-more state ends after every reply.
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
