/*
 * Shows the user's points as a header with four totals above a list of point records that loads
 * more when pulled up. loadData fetches the first page and stores the response for its page count.
 * It puts an empty placeholder record in front of the rows so the adapter can draw column headings
 * at position 0, then fills the header through setData. Pulling up calls loadMore while pagerIndex
 * is within the stored page count, and each later page is appended without a placeholder. The
 * header holder is built in initView, so loadData's success path relies on initView having run
 * first.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.score;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.mine.bean.MyScoreBean;

import java.util.HashMap;
import java.util.List;

/**
 * 我的积分
 */
public class MyScoreActivity extends BaseActivity {

    @BindView(R.id.score_list_view)
    PullToRefreshListView mScoreListView;
    private MyScoreItemAdapter mMyScoreItemAdapter;
    /**
     * Holds the header's four TextViews; it is created from the inflated header in initView.
     */
    private ViewHolder mHolder;
    private MyScoreBean mMyScoreBean;
    /**
     * Next page to request. It starts at 2 because loadData's request has no page parameter. If
     * the page count is 2, one pull fetches page 2 and the next pull finds nothing more.
     */
    private int pagerIndex = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_score;
    }

    @Override
    protected void initView() {
        setTitle("我的积分");
        View headView = View.inflate(this, R.layout.head_list_my_score, null);
        mHolder = new ViewHolder(headView);
        ListView listView = mScoreListView.getRefreshableView();
        // The totals header sits inside the ListView and scrolls with the records, apart from the
        // adapter's rows.
        listView.addHeaderView(headView);
        mMyScoreItemAdapter = new MyScoreItemAdapter(this);
        mScoreListView.setAdapter(mMyScoreItemAdapter);
        mScoreListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mScoreListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // mMyScoreBean is set only once the first load has succeeded; until then, or when
                // the next page would go past the server's page count, there is nothing more.
                if (mMyScoreBean == null || pagerIndex > mMyScoreBean.getPagesMsg().getPageCount()) {
                    doToast(R.string.not_more_data);
                    mScoreListView.onRefreshComplete();
                    return;
                }
                loadMore();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("token", token);
        HttpUtils.post(this, HttpConstant.BASE_URL + HttpConstant.MY_SCORE, mHashMap,
                MyScoreBean.class, new HttpUtils.MyCallBack<MyScoreBean>() {
                    @Override
                    public void onSuccess(MyScoreBean bean) {
                        if (bean.getStatus().equals("1")) {
                            mMyScoreBean = bean;
                            List<MyScoreBean.DataBean.DataListBean> dataList = bean.getData().getDataList();
                            // An empty record is put at index 0 so the adapter's first row shows
                            // the column headings. It is not null, so the adapter's null check
                            // lets it through.
                            MyScoreBean.DataBean.DataListBean dataListBean = new MyScoreBean.DataBean.DataListBean();
                            dataList.add(0, dataListBean);
                            MyScoreBean.DataBean.IntegralBean integral = bean.getData().getIntegral();
                            mMyScoreItemAdapter.setData(dataList);
                            setData(integral);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        doToast(e.toString());
                    }
                });
    }

    /**
     * Fills the header totals. Minus signs are removed from the reduce and exchange totals so they
     * show as plain amounts: "-150" becomes "150". replace removes every '-', not only a leading
     * one.
     */
    private void setData(MyScoreBean.DataBean.IntegralBean integral) {
        mHolder.mAddScoreTv.setText(integral.getAllAdd());
        mHolder.mUseIntegralTv.setText(integral.getUseIntegral());
        String removeScore = integral.getAllReduce();
        if (removeScore.contains("-")) {
            removeScore = removeScore.replace("-", "");
        }

        String exchange = integral.getAllExchange();
        if (exchange.contains("-")) {
            exchange = exchange.replace("-", "");
        }

        mHolder.mRemoveScoreTv.setText(removeScore);
        mHolder.mExchangeScoreTv.setText(exchange);
    }

    private void loadMore() {
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("token", token);
        HttpUtils.post(this, HttpConstant.BASE_URL + HttpConstant.MY_SCORE + "?page=" + pagerIndex, mHashMap,
                MyScoreBean.class, new HttpUtils.MyCallBack<MyScoreBean>() {
                    @Override
                    public void onSuccess(MyScoreBean bean) {
                        if (bean.getStatus().equals("1")) {
                            // Advanced only on success, so a rejected page is asked for again on
                            // the next pull.
                            pagerIndex++;
                            List<MyScoreBean.DataBean.DataListBean> dataList = bean.getData().getDataList();
                            // Later pages are appended with no placeholder, so only the very first
                            // row shows headings.
                            mMyScoreItemAdapter.addData(dataList);
                            mMyScoreItemAdapter.notifyDataSetChanged();
                        }
                        // Called for any status, and in onError too, so the footer spinner stops
                        // in each case.
                        mScoreListView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Exception e) {
                        mScoreListView.onRefreshComplete();
                        doToast(e.toString());
                    }
                });
    }

    /**
     * Looks up the header's TextViews once, through ButterKnife, when it is constructed.
     */
    static
    class ViewHolder {
        @BindView(R.id.add_score_tv)
        TextView mAddScoreTv;
        @BindView(R.id.remove_score_tv)
        TextView mRemoveScoreTv;
        @BindView(R.id.exchange_score_tv)
        TextView mExchangeScoreTv;
        @BindView(R.id.use_integral_tv)
        TextView mUseIntegralTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
