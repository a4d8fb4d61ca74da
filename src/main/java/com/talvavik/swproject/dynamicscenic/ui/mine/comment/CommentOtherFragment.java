/*
 * Shows the signed-in user's comment list in a ListView that loads more when pulled up. loadData
 * fetches the first page with the stored token and a type of "1". It keeps the response so its
 * page count can gate later pulls, and it replaces the adapter's rows. Each pull-up compares
 * pagerIndex with that page count and either stops the spinner or calls loadMore. loadMore asks
 * for the next page through a page query parameter and appends its rows. Paging needs loadData to
 * have succeeded first, since mCommentOtherBean stays null until then.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.comment;

import android.widget.ListView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.base.fragment.BaseFragment;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.mine.bean.CommentOtherBean;

import java.util.HashMap;
import java.util.List;

/**
 * 我的评论
 */
public class CommentOtherFragment extends BaseFragment {

    @BindView(R.id.scenic_list_lv)
    PullToRefreshListView mScenicListLv;
    private CommentOtherAdapter mCommentOtherAdapter;
    /**
     * Next page to request. It starts at 2 because loadData's request carries no page parameter
     * and fills the first page. With a page count of 3, pulls fetch pages 2 and 3; pagerIndex is
     * then 4 and the next pull reports no more data.
     */
    private int pagerIndex = 2;
    private CommentOtherBean mCommentOtherBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_mine;
    }

    @Override
    protected void initView() {
        mCommentOtherAdapter = new CommentOtherAdapter(baseActivity);
        mScenicListLv.setAdapter(mCommentOtherAdapter);
        // Only pulling from the list end is enabled, so loading more is the one refresh action
        // this list offers.
        mScenicListLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mScenicListLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When pagerIndex passes the server's page count there is nothing left to fetch,
                // so the spinner is stopped here; without onRefreshComplete the footer would keep
                // spinning. mCommentOtherBean is set only once the first load has succeeded; until
                // then there is nothing more either.
                if (mCommentOtherBean == null || pagerIndex > mCommentOtherBean.getPagesMsg().getPageCount()) {
                    doToast(R.string.not_more_data);
                    mScenicListLv.onRefreshComplete();
                    return;
                }
                loadMore();
            }
        });
    }

    @Override
    protected void loadData() {
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("token", token);
        mHashMap.put("type", "1");
        HttpUtils.post(baseActivity, HttpConstant.BASE_URL + HttpConstant.MY_COMMENT, mHashMap, CommentOtherBean.class, new HttpUtils.MyCallBack<CommentOtherBean>() {
            @Override
            public void onSuccess(CommentOtherBean bean) {
                // Only a status of "1" counts as success; otherwise both the list and the stored
                // bean stay as they were.
                if (bean.getStatus().equals("1")) {
                    // Kept for its page count, which onPullUpToRefresh reads.
                    mCommentOtherBean = bean;
                    List<CommentOtherBean.DataBean> data = bean.getData();
                    mCommentOtherAdapter.setData(data);
                }
            }

            @Override
            public void onError(Exception e) {
                doToast(e.toString());
            }
        });
    }

    private void loadMore() {
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("token", token);
        mHashMap.put("type", "1");
        // Same body as loadData, with the page number appended as a query parameter.
        HttpUtils.post(baseActivity, HttpConstant.BASE_URL + HttpConstant.MY_COMMENT + "?page=" + pagerIndex, mHashMap, CommentOtherBean.class, new HttpUtils.MyCallBack<CommentOtherBean>() {
            @Override
            public void onSuccess(CommentOtherBean bean) {
                if (bean.getStatus().equals("1")) {
                    // Advanced only after a successful page, so a rejected page is requested again
                    // on the next pull.
                    pagerIndex++;
                    List<CommentOtherBean.DataBean> data = bean.getData();
                    mCommentOtherAdapter.addData(data);
                    mCommentOtherAdapter.notifyDataSetChanged();
                }
                // Runs whatever the status, so the footer spinner stops even when the server
                // rejects the page; onError does the same.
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
