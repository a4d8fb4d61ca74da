/*
 * Shows the user's own comments in a pull-to-refresh list that pages only when pulled up. loadData
 * fetches the first page without a page parameter and keeps the whole response in mCommentMyBean.
 * The pagesMsg in that response then decides whether a pull-up calls loadMore. loadMore posts to
 * the same endpoint with "?page=" + pagerIndex and appends the results. It advances pagerIndex
 * only when the status is "1".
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
import com.talvavik.swproject.dynamicscenic.ui.mine.bean.CommentMyBean;

import java.util.HashMap;
import java.util.List;

/**
 * <p>描述：我的-评论-我的</p>
 */
public class CommentMineFragment extends BaseFragment {

    @BindView(R.id.scenic_list_lv)
    PullToRefreshListView mScenicListLv;

    private CommentMineAdapter mCommentMineAdapter;
    /**
     * This is the next page to request. It starts at 2 because loadData already fetched the first
     * page. With pageCount 3, pulls request pages 2 and 3, after which pagerIndex 4 is greater
     * than 3 and shows not_more_data.
     */
    private int pagerIndex = 2;
    /**
     * This is the first-page response and the only source of the page count. loadMore never
     * replaces it.
     */
    private CommentMyBean mCommentMyBean;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_mine;
    }

    @Override
    protected void initView() {
        // baseActivity comes from BaseFragment. The adapter uses it for requests, image loading
        // and navigation.
        mCommentMineAdapter = new CommentMineAdapter(baseActivity);
        mScenicListLv.setAdapter(mCommentMineAdapter);

        //只允许上拉加载更多
        mScenicListLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mScenicListLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // This is left empty because the mode above enables pulling from the end only.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {


                // Until the first load returns, or without paging info, pulling up loads nothing
                // and only completes the refresh indicator.
                if (mCommentMyBean != null) {

                    CommentMyBean.PagesMsgBean msg = mCommentMyBean.getPagesMsg();
                    if (msg != null) {

                        int count = msg.getPageCount();
                        // The check uses a strict greater-than, so the last page itself is still
                        // requested, as in pagerIndex 3 against a count of 3.
                        if (pagerIndex > count) {
                            doToast(R.string.not_more_data);
                            // Each branch that sends no request ends the refresh itself. When
                            // loadMore runs, its callbacks end the refresh once the response
                            // arrives.
                            mScenicListLv.onRefreshComplete();
                        } else {

                            loadMore();
                        }
                    } else {
                        mScenicListLv.onRefreshComplete();
                    }
                } else {
                    mScenicListLv.onRefreshComplete();
                }

            }
        });
    }

    @Override
    protected void loadData() {

        String token = App.getInstance().sharedPreferencesFactory.getToken();

        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("token", token);
        mHashMap.put("type", "2");

        HttpUtils.post(baseActivity, HttpConstant.BASE_URL + HttpConstant.MY_COMMENT,
                mHashMap, CommentMyBean.class, new HttpUtils.MyCallBack<CommentMyBean>() {
                    @Override
                    public void onSuccess(CommentMyBean bean) {

                        // The response is stored before the status check. Paging uses its pagesMsg
                        // even when the status is not "1".
                        mCommentMyBean = bean;

                        if (bean.getStatus().equals("1")) {
                            List<CommentMyBean.DataBean> data = bean.getData();

                            // setData replaces the whole list with the first page. pagerIndex is
                            // left as it was.
                            mCommentMineAdapter.setData(data);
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

        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("token", token);
        mHashMap.put("type", "2");

        HttpUtils.post(baseActivity,
                HttpConstant.BASE_URL +
                        HttpConstant.MY_COMMENT + "?page=" + pagerIndex,
                mHashMap, CommentMyBean.class, new HttpUtils.MyCallBack<CommentMyBean>() {
                    @Override
                    public void onSuccess(CommentMyBean bean) {

                        if (bean.getStatus().equals("1")) {

                            // The index advances only on success, so a failed page is requested
                            // again on the next pull.
                            pagerIndex++;
                            List<CommentMyBean.DataBean> data = bean.getData();

                            mCommentMineAdapter.addData(data);
                            // A notify follows the append so the new rows appear.
                            mCommentMineAdapter.notifyDataSetChanged();
                        }
                        // The indicator ends for every status, not only for successful pages.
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
