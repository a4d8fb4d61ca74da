/*
 * Runs the panorama search screen as one pull-to-refresh list that first shows past search terms
 * and then shows search results. loadData fills the history adapter. Tapping a term posts a
 * search, and a successful reply goes to setScenicData, which swaps the adapter, drops the history
 * header, turns on pull-up and keeps the request map for paging. The click and refresh listeners
 * share isHistory and pagerIndex to decide whether a tap searches or opens PanoramaActivity, and
 * which page comes next. setScenicData needs initView to have set mListView and mHeadView first.
 */
package com.talvavik.swproject.dynamicscenic.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.talvavik.swproject.dynamicscenic.ui.search.adapter.PanoramaSearchAdapter;
import com.talvavik.swproject.dynamicscenic.ui.search.adapter.PanoramaSearchHistoryAdapter;
import com.talvavik.swproject.dynamicscenic.ui.search.bean.PanoramaHistoryBean;
import com.talvavik.swproject.dynamicscenic.ui.search.bean.SearchPanoramaBean;

import java.util.HashMap;
import java.util.List;

/**
 * 全景的搜索界面
 */
public class SearchScenicFragment extends BaseFragment {


    /**
     * The same list shows either the history terms or the search results, depending on isHistory.
     */
    @BindView(R.id.scenic_list_lv)
    PullToRefreshListView mScenicListLv;
    private PanoramaSearchHistoryAdapter mPanoramaSearchHistoryAdapter;
    private ListView mListView;
    private View mHeadView;
    private PanoramaSearchAdapter mPanoramaSearchAdapter;
    /**
     * Next page that a pull-up asks for; it starts at 2 because the first search request sends no
     * page parameter, so its reply counts as page 1.
     */
    private int pagerIndex = 2;
    /**
     * Token and search term from the last successful search, sent again with every page request.
     */
    private HashMap mHashMap;
    /**
     * True while history terms are shown; the click listener reads it to choose between running a
     * search and opening a result.
     */
    private boolean isHistory = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_scenic;
    }

    @Override
    protected void initView() {
        // Read once here and captured by the click listener, so searches started from history use
        // the token held when the view was built.
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        isHistory = true;
        // Pulling stays off while history is shown, since history has no further pages.
        mScenicListLv.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mScenicListLv.getRefreshableView();
        mHeadView = View.inflate(baseActivity, R.layout.head_item_list_panorama_history, null);
        // The header is added as not selectable, so taps on it are not handed to the click
        // listener.
        mListView.addHeaderView(mHeadView,null,false);
        mPanoramaSearchHistoryAdapter = new PanoramaSearchHistoryAdapter();
        mScenicListLv.setAdapter(mPanoramaSearchHistoryAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (isHistory){
                    // The adapter is taken from adapterView rather than the field because the list
                    // wraps it together with the header, and position i counts that header.
                    String item = (String) adapterView.getAdapter().getItem(i);
                    if (TextUtils.isEmpty(item)){
                        doToast(R.string.in_put_not_null);
                    }else {
                        HashMap mHashMap = new HashMap();
                        mHashMap.put("token", token);
                        mHashMap.put("search", item);
                        startSearchScenic(mHashMap);
                    }
                }else{
                    // In result mode each row is a result bean; its url, title, id and gratuity
                    // count go to PanoramaActivity in a Bundle under ConstantUtil keys.
                    SearchPanoramaBean.DataBean.DataListBean bean = (SearchPanoramaBean.DataBean.DataListBean) adapterView.getAdapter().getItem(i);
                    Bundle bundle = new Bundle();
                    bundle.putString(ConstantUtil.PAN_URL, bean.getPano_url());
                    bundle.putString(ConstantUtil.PAN_TITLE, bean.getTitle());
                    bundle.putString(ConstantUtil.PAN_ID, bean.getId());
                    bundle.putString(ConstantUtil.AWARD_NUM,bean.getGratuity_count());
                    goToOthers(PanoramaActivity.class, bundle);
                }
            }
        });
    }

    public void setScenicData(List<SearchPanoramaBean.DataBean.DataListBean> dataList, HashMap mHashMap, final SearchPanoramaBean bean) {
        this.mHashMap = mHashMap;
        // Reset so that each new search pages again from 2.
        pagerIndex = 2;
        mScenicListLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        isHistory = false;
        // Removes the history header so that result positions start at the top of the list.
        mListView.removeHeaderView(mHeadView);
        mPanoramaSearchAdapter = new PanoramaSearchAdapter();
        mPanoramaSearchAdapter.setData(dataList);
        mScenicListLv.setAdapter(mPanoramaSearchAdapter);
        mScenicListLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page count comes from the reply that opened this result list, not from later
                // pages; with pageCount "3", pulls fetch pages 2 and 3, then pagerIndex is 4 and
                // the next pull only shows the no-more-data toast.
                int pageCount = Integer.valueOf(bean.getPagesMsg().getPageCount());
                if (pagerIndex > pageCount){
                    doToast(R.string.not_more_data);
                    // onRefreshComplete is called in every branch so that the pull indicator
                    // stops.
                    mScenicListLv.onRefreshComplete();
                }else {
                    pullUpToRefreshData();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        HashMap mHashMap = new HashMap();
        mHashMap.put("token", token);
        // Loads the history terms; a status of "1" marks success, and the server message is
        // toasted in either case.
        HttpUtils.post_default(this, HttpConstant.BASE_URL + HttpConstant.SEARCH_PANORAMA_HISTORY, mHashMap, PanoramaHistoryBean.class, new HttpUtils.MyCallBack<PanoramaHistoryBean>() {
            @Override
            public void onSuccess(PanoramaHistoryBean result) {
                if (result.getStatus().equals("1")){
                    List<String> dataList = result.getData().getDataList();
                    mPanoramaSearchHistoryAdapter.setData(dataList);
                }
                doToast(result.getMsg());
            }

            @Override
            public void onError(Exception e) {
                doToast(e.toString());
            }
        });
    }

    private void pullUpToRefreshData() {
        // The page number goes in the query string, while mHashMap carries the token and term as
        // the post body.
        HttpUtils.post_default(baseActivity, HttpConstant.BASE_URL + HttpConstant.SEARCH_PANORAMA+"?page="+pagerIndex,mHashMap,SearchPanoramaBean.class, new HttpUtils.MyCallBack<SearchPanoramaBean>() {
            @Override
            public void onSuccess(SearchPanoramaBean result) {
                if (result.getStatus().equals("1")){
                    // Advanced only on success, so a failed page is requested again on the next
                    // pull.
                    pagerIndex++;
                    // Items are appended, not replaced, so the list grows page by page.
                    mPanoramaSearchAdapter.addData(result.getData().getDataList());
                    mPanoramaSearchAdapter.notifyDataSetChanged();
                }
                mScenicListLv.onRefreshComplete();

            }

            @Override
            public void onError(Exception e) {
                mScenicListLv.onRefreshComplete();
                doToast(e.toString());
            }
        });
    }

    /**
     * 开始搜索全景
     */
    private void startSearchScenic(final HashMap mHashMap) {

        HttpUtils.post_default(this, HttpConstant.BASE_URL + HttpConstant.SEARCH_PANORAMA, mHashMap, SearchPanoramaBean.class, new HttpUtils.MyCallBack<SearchPanoramaBean>() {
            @Override
            public void onSuccess(SearchPanoramaBean result) {
                if (result.getStatus().equals("1")){
                    List<SearchPanoramaBean.DataBean.DataListBean> dataList = result.getData().getDataList();
                    // The map used for this request is passed on, so later page requests repeat
                    // the same search.
                    setScenicData(dataList,mHashMap,result);
                }
                doToast(result.getMsg());
            }

            @Override
            public void onError(Exception e) {
                doToast(e.toString());
            }
        });
    }
}
