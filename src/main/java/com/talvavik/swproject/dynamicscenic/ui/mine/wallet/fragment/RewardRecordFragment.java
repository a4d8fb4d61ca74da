/*
 * Shows the user's reward records in a pull-to-refresh list that loads page by page, and opens a
 * panorama when a row is tapped. A full load posts the token with no page parameter and replaces
 * the rows. On success it keeps the response so pull-up can read its page count. Pull-up posts the
 * same token map with a page query, appends the rows and advances pagerIndex. Pull-down reloads
 * and resets the index to 2. A tap passes the row's panorama id, URL and reward count to
 * PanoramaActivity in a Bundle.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.wallet.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.ConstantUtil;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.base.fragment.BaseFragment;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.home.PanoramaActivity;
import com.talvavik.swproject.dynamicscenic.ui.mine.wallet.adapter.RewardRecordAdapter;
import com.talvavik.swproject.dynamicscenic.ui.mine.wallet.bean.RewardRecordBean;

import java.util.HashMap;
import java.util.List;

public class RewardRecordFragment extends BaseFragment {

    @BindView(R.id.pull_to_list_view)
    PullToRefreshListView mPullToListView;
    private RewardRecordAdapter mRecordAdapter;
    private RewardRecordBean mRewardRecordBean;
    /**
     * Page requested by the next pull-up. It starts at 2 because the full load sends no page
     * parameter. It only grows after a successful pull-up and goes back to 2 on pull-down.
     */
    private int pagerIndex = 2;
    /**
     * Shared request body holding only the token, read once when the view is set up.
     */
    private HashMap mHashMap;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reward_record;
    }

    @Override
    protected void initView() {
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        mHashMap = new HashMap();
        mHashMap.put("token", token);
        // The adapter is given the hosting activity.
        mRecordAdapter = new RewardRecordAdapter(baseActivity);
        mPullToListView.setAdapter(mRecordAdapter);
        mPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
                // Reset right after the asynchronous reload is sent, before its response replaces
                // the rows and the stored page count.
                pagerIndex = 2;
                // Closes the indicator at once, because loadData's callbacks do not.
                mPullToListView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Before a full load has succeeded only the indicator is completed; then the page
                // count from the last full load is used. With pageCount 3, pages 2 and 3 are
                // fetched, then pagerIndex 4 shows the toast. A null PagesMsg skips the check.
                if (mRewardRecordBean == null) {
                    mPullToListView.onRefreshComplete();
                    return;
                }
                RewardRecordBean.PagesMsgBean msg = mRewardRecordBean.getPagesMsg();
                if (null != msg) {
                    int pageCount = msg.getPageCount();
                    if (pagerIndex > pageCount) {
                        doToast(R.string.not_more_data);
                        mPullToListView.onRefreshComplete();
                        return;
                    }
                }
                pullUpToRefreshData();
            }
        });
        // A row tap opens the panorama that the reward record belongs to.
        mPullToListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The record is fetched through the ListView's own adapter with the raw click
                // position, not through mRecordAdapter. The null check skips positions that have
                // no record.
                RewardRecordBean.DataBean.DataListBean item = (RewardRecordBean.DataBean.DataListBean)
                        parent.getAdapter().getItem(position);
                if (item != null) {
                    Bundle bundle = new Bundle();
                    // All three extras are passed as strings under the ConstantUtil keys that
                    // PanoramaActivity reads.
                    bundle.putString(ConstantUtil.PAN_ID, item.getPanoramic_id());
                    bundle.putString(ConstantUtil.PAN_URL, item.getPano_url());
                    bundle.putString(ConstantUtil.AWARD_NUM, item.getGratuity_count());
                    goToOthers(PanoramaActivity.class, bundle);
                }
            }
        });
    }

    private void pullUpToRefreshData() {
        // Requests page pagerIndex through the query string, with the token in the post body. For
        // example, pagerIndex 2 gives REWARD_RECORD + "?page=2".
        HttpUtils.post_default(baseActivity, HttpConstant.BASE_URL + HttpConstant.REWARD_RECORD + "?page=" + pagerIndex, mHashMap,
                RewardRecordBean.class, new HttpUtils.MyCallBack<RewardRecordBean>() {
                    @Override
                    public void onSuccess(RewardRecordBean bean) {
                        String status = bean.getStatus();
                        // On a status other than "1" no rows are added and the page stays the
                        // same, so the next pull-up repeats it.
                        if (status.equals("1")) {
                            pagerIndex++;
                            mRecordAdapter.addData(bean.getData().getDataList());
                            mRecordAdapter.notifyDataSetChanged();
                        }
                        // Runs after either kind of status so the indicator always closes.
                        mPullToListView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Exception e) {
                        // Errors close the indicator as well and show the exception text.
                        mPullToListView.onRefreshComplete();
                        doToast(e.toString());
                    }
                });
    }

    @Override
    protected void loadData() {
        // Full reload without a page parameter. Failures keep the current rows and the old stored
        // response.
        HttpUtils.post_default(baseActivity, HttpConstant.BASE_URL + HttpConstant.REWARD_RECORD, mHashMap,
                RewardRecordBean.class, new HttpUtils.MyCallBack<RewardRecordBean>() {
                    @Override
                    public void onSuccess(RewardRecordBean bean) {
                        String status = bean.getStatus();
                        if (status.equals("1")) {
                            // Stored only on success. This is the response whose page count limits
                            // pull-up.
                            mRewardRecordBean = bean;
                            List<RewardRecordBean.DataBean.DataListBean> list = bean.getData().getDataList();
                            // Replaces the shown rows, while pull-up appends with addData.
                            mRecordAdapter.setData(list);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        doToast(e.toString());
                    }
                });
    }

}
