/*
 * Runs the user search screen as one pull-to-refresh list that first shows past nickname searches
 * and then shows user results. loadData fills the history adapter. Tapping a term stores it in
 * mItem and calls startSearchUser, whose successful reply goes to setUserData. That method swaps
 * in UserSearchAdapter, removes the header, turns on pull-up and stores the paging map.
 * refreshSearchData lets callers run the search again for the stored mItem. The listeners and
 * requests share isHistory, pagerIndex, mItem and mHashMap, and setUserData needs initView to have
 * set mListView and mHeadView first.
 */
package com.talvavik.swproject.dynamicscenic.ui.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.base.fragment.BaseFragment;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.search.adapter.PanoramaSearchHistoryAdapter;
import com.talvavik.swproject.dynamicscenic.ui.search.adapter.UserSearchAdapter;
import com.talvavik.swproject.dynamicscenic.ui.search.bean.PanoramaHistoryBean;
import com.talvavik.swproject.dynamicscenic.ui.search.bean.SearchUserBean;

import java.util.HashMap;
import java.util.List;

/**
 * 用户的搜索界面
 */
public class SearchUserFragment extends BaseFragment {


    @BindView(R.id.user_list_lv)
    PullToRefreshListView mUserListLv;
    private PanoramaSearchHistoryAdapter mPanoramaSearchHistoryAdapter;
    private ListView mListView;
    private View mHeadView;
    private UserSearchAdapter mUserSearchAdapter;
    /**
     * Next page that a pull-up asks for; it is 2 because the first search reply counts as page 1.
     */
    private int pagerIndex = 2;
    private String mToken;
    /**
     * Parameters sent with page requests; the first history tap builds this map, and setUserData
     * later replaces it.
     */
    private HashMap mHashMap;
    private boolean isHistory = true;
    /**
     * Last history term tapped; startSearchUser and refreshSearchData both search for it, and it
     * stays null until the first tap.
     */
    private String mItem;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_user;
    }

    @Override
    protected void initView() {

        mToken = App.getInstance().sharedPreferencesFactory.getToken();
        // Pulling stays off while only history is shown.
        mUserListLv.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mUserListLv.getRefreshableView();

        mHeadView = View.inflate(baseActivity, R.layout.head_item_list_panorama_history, null);
        // The header is not selectable, so taps on it are not handed to the listener.
        mListView.addHeaderView(mHeadView,null,false);
        mPanoramaSearchHistoryAdapter = new PanoramaSearchHistoryAdapter();
        mUserListLv.setAdapter(mPanoramaSearchHistoryAdapter);
        mUserListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Only taps on history terms are acted on; once isHistory is false this handler
                // does nothing.
                if (isHistory){
                    mItem = (String) adapterView.getAdapter().getItem(i);
                    if (TextUtils.isEmpty(mItem)){
                        doToast(R.string.in_put_not_null);
                    }else {
                        // The map and its token are created only once; later taps just overwrite
                        // nick_name.
                        if (mHashMap == null){
                            mHashMap = new HashMap();
                            String token = App.getInstance().sharedPreferencesFactory.getToken();
                            mHashMap.put("token", token);
                        }
                        mHashMap.put("nick_name",mItem);
                        startSearchUser();
                    }
                }
            }
        });
    }

    /**
     * 刷新搜索的数据
     */
    public void refreshSearchData() {
        // Searches again for mItem and rebuilds the result list from page 1 through setUserData.
        startSearchUser();
    }

    public void setUserData(List<SearchUserBean.DataBean.DataListBean> dataList, HashMap mHashMap, final SearchUserBean bean) {
        this.mHashMap = mHashMap;
        // Reset so that each new result list pages again from 2.
        pagerIndex = 2;
        mUserListLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        isHistory = false;
        // Removes the history header so that result rows start at the top.
        mListView.removeHeaderView(mHeadView);
        mUserSearchAdapter = new UserSearchAdapter(baseActivity);
        mUserSearchAdapter.setData(dataList);
        mUserListLv.setAdapter(mUserSearchAdapter);
        mUserListLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page count comes from the reply that opened this list; with pageCount "2",
                // one pull fetches page 2, pagerIndex becomes 3, and the next pull only shows the
                // no-more-data toast.
                int pageCount = Integer.valueOf(bean.getPagesMsg().getPageCount());
                if (pagerIndex > pageCount){
                    doToast(R.string.not_more_data);
                    mUserListLv.onRefreshComplete();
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
        // Loads past nickname searches; status "1" fills the history adapter, and the message is
        // toasted either way.
        HttpUtils.post_default(this, HttpConstant.BASE_URL + HttpConstant.SEARCH_USER_HISTORY, mHashMap, PanoramaHistoryBean.class, new HttpUtils.MyCallBack<PanoramaHistoryBean>() {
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
        // The page number goes in the query string, while mHashMap supplies the post body.
        HttpUtils.post_default(baseActivity, HttpConstant.BASE_URL + HttpConstant.SEARCH_USER+"?page="+pagerIndex,mHashMap,SearchUserBean.class, new HttpUtils.MyCallBack<SearchUserBean>() {
            @Override
            public void onSuccess(SearchUserBean result) {
                if (result.getStatus().equals("1")){
                    // Advanced only on success, so a failed page is requested again on the next
                    // pull.
                    pagerIndex++;
                    mUserSearchAdapter.addData(result.getData().getDataList());
                    mUserSearchAdapter.notifyDataSetChanged();
                }
                // Called whether or not the status is "1", so that the pull indicator always
                // stops.
                mUserListLv.onRefreshComplete();

            }

            @Override
            public void onError(Exception e) {
                mUserListLv.onRefreshComplete();
                doToast(e.toString());
            }
        });
    }

    /**
     * 开始搜索用户
     */
    private void startSearchUser() {
        // Clears the stored refresh-search-user flag each time a search starts.
        App.getInstance().sharedPreferencesFactory.saveIsRefreshSearchUser(false);
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        // Builds the request map fresh from the current token and mItem; setUserData receives the
        // field mHashMap instead, and page requests reuse that map.
        final HashMap mSearchMaps = new HashMap();
        mSearchMaps.put("token", token);
        mSearchMaps.put("nick_name",mItem);
        HttpUtils.post_default(this, HttpConstant.BASE_URL + HttpConstant.SEARCH_USER, mSearchMaps, SearchUserBean.class, new HttpUtils.MyCallBack<SearchUserBean>() {
            @Override
            public void onSuccess(SearchUserBean result) {
                if (result.getStatus().equals("1")){
                    List<SearchUserBean.DataBean.DataListBean> dataList = result.getData().getDataList();
                    // On status "1" the list switches to result mode with this reply's page count.
                    setUserData(dataList,mHashMap,result);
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
