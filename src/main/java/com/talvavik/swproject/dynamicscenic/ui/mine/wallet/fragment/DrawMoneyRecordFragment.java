/*
 * Shows the user's withdrawal records in a pull-to-refresh list that loads page by page. loadData
 * posts the token with no page parameter and replaces the adapter's rows. On success it keeps the
 * response so pull-up can read its page count. Pull-up posts the same token map with "?page=" plus
 * pagerIndex, appends the rows and advances the index. Pull-down reloads and resets the index to
 * 2. The token map, the page index and the stored response are shared by both requests.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.wallet.fragment;

import android.widget.ListView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.base.fragment.BaseFragment;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.mine.wallet.adapter.DrawMoneyRecordAdapter;
import com.talvavik.swproject.dynamicscenic.ui.mine.wallet.bean.DrawMoneyRecordBean;

import java.util.HashMap;
import java.util.List;

/**
 * 提现记录
 */

public class DrawMoneyRecordFragment extends BaseFragment {

    @BindView(R.id.pull_to_list_view)
    PullToRefreshListView mPullToListView;
    private DrawMoneyRecordAdapter mMoneyRecordAdapter;
    private DrawMoneyRecordBean mDrawMoneyRecordBean;
    /**
     * Page requested by the next pull-up. It starts at 2 because the full load sends no page
     * parameter. It only moves forward when a pull-up succeeds, and pull-down sets it back to 2.
     */
    private int pagerIndex = 2;
    /**
     * Request body for both requests. It holds only the token, read once in initView, so a token
     * saved later is not sent until initView runs again.
     */
    private HashMap mHashMap;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_draw_money_record;
    }

    @Override
    protected void initView() {
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        mHashMap = new HashMap();
        mHashMap.put("token", token);
        mMoneyRecordAdapter = new DrawMoneyRecordAdapter();
        mPullToListView.setAdapter(mMoneyRecordAdapter);
        // BOTH turns on the pull-down and pull-up callbacks of the listener below.
        mPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
                // The reset runs as soon as the reload is sent, not when its response arrives. A
                // pull-up made in between asks for page 2 but checks the page count of the
                // previous response.
                pagerIndex = 2;
                // Ends the indicator at once, since loadData's callbacks never complete it.
                mPullToListView.onRefreshComplete();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Before a full load has succeeded only the indicator is completed; then the page
                // count from the last full load is used. For example, pageCount 3 allows
                // pages 2 and 3, then pagerIndex 4 shows the toast. With no PagesMsg there is no
                // limit check and the request is sent.
                if (mDrawMoneyRecordBean == null) {
                    mPullToListView.onRefreshComplete();
                    return;
                }
                DrawMoneyRecordBean.PagesMsgBean msg = mDrawMoneyRecordBean.getPagesMsg();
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
    }

    private void pullUpToRefreshData() {
        // The page number goes in the query string and the token in the post body, so page 3
        // becomes DRAW_MONEY_RECORD + "?page=3".
        HttpUtils.post_default(baseActivity, HttpConstant.BASE_URL + HttpConstant.DRAW_MONEY_RECORD + "?page=" + pagerIndex, mHashMap,
                DrawMoneyRecordBean.class, new HttpUtils.MyCallBack<DrawMoneyRecordBean>() {
                    @Override
                    public void onSuccess(DrawMoneyRecordBean bean) {
                        String status = bean.getStatus();
                        // Only status "1" appends rows and advances the page. Any other status
                        // leaves pagerIndex unchanged, so the next pull-up asks for the same page
                        // again.
                        if (status.equals("1")) {
                            pagerIndex++;
                            // Appends to the rows already shown, unlike setData in loadData, then
                            // tells the list to redraw.
                            mMoneyRecordAdapter.addData(bean.getData().getDataList());
                            mMoneyRecordAdapter.notifyDataSetChanged();
                        }
                        // Completed after both kinds of status so the pull-up indicator never
                        // stays open.
                        mPullToListView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed request also closes the indicator, and the exception text is
                        // shown as a toast.
                        mPullToListView.onRefreshComplete();
                        doToast(e.toString());
                    }
                });
    }

    @Override
    protected void loadData() {
        // Full reload without a page parameter. On a non-"1" status or an error the old rows and
        // the old stored response stay in place.
        HttpUtils.post_default(baseActivity, HttpConstant.BASE_URL + HttpConstant.DRAW_MONEY_RECORD, mHashMap,
                DrawMoneyRecordBean.class, new HttpUtils.MyCallBack<DrawMoneyRecordBean>() {
                    @Override
                    public void onSuccess(DrawMoneyRecordBean bean) {
                        String status = bean.getStatus();
                        if (status.equals("1")) {
                            // Kept only after a successful load, so the pull-up limit always comes
                            // from the last successful full load.
                            mDrawMoneyRecordBean = bean;
                            List<DrawMoneyRecordBean.DataBean.DataListBean> list = bean.getData().getDataList();
                            // The whole list goes to setData, while pull-up uses addData.
                            mMoneyRecordAdapter.setData(list);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        doToast(e.toString());
                    }
                });
    }
}
