/*
 * Search screen with two tabs, scenic results at index 0 and users at index 1, each shown by its
 * own fragment in one container. Tapping a tab hides the current fragment and shows the chosen
 * one, adding it on first use. The search button reads the input, builds a request map with the
 * token and either "search" or "nick_name" depending on the selected tab, and posts it. On status
 * "1" it passes the result list, the map and the response to the matching fragment. After a return
 * from login it either resends the user search with the new token or asks the user fragment to
 * refresh.
 */
package com.talvavik.swproject.dynamicscenic.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.ConstantUtil;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.search.bean.SearchPanoramaBean;
import com.talvavik.swproject.dynamicscenic.ui.search.bean.SearchUserBean;
import com.talvavik.swproject.dynamicscenic.view.ClearEditText;
import com.talvavik.swproject.dynamicscenic.view.MyTabLayout;

import java.util.HashMap;
import java.util.List;

public class SearchDiscoveryActivity extends BaseActivity implements MyTabLayout.OnItemClickListenner {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.filter_edit)
    ClearEditText mFilterEdit;
    @BindView(R.id.search_tv)
    TextView mSearchTv;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.tab_my_tb)
    MyTabLayout tabMyTb;
    private SearchScenicFragment mSearchScenicFragment;
    private SearchUserFragment mSearchUserFragment;
    /**
     * Index into fragments of the one being shown. It starts at 0 to match the fragment added in
     * initView.
     */
    private int currentTabIndex = 0;
    private String mSearch_content;
    private String mToken;
    /**
     * Request map of the last non-empty search. It is kept so onActivityResult can send it again,
     * and it is null until the first search.
     */
    private HashMap mHashMap;
    private Fragment[] fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_discovery;
    }

    @Override
    protected void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setMiuiStatusBarDarkMode(true);
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Title order must match the order of the fragments array, because a tab's position is
        // used as the index into it.
        String[] titles = {"动景", "用户"};
        tabMyTb.setTitles(titles);
        tabMyTb.setShowLine(false);
        tabMyTb.setOnItemClickListenner(this);
        mSearchScenicFragment = new SearchScenicFragment();
        mSearchUserFragment = new SearchUserFragment();
        fragments = new Fragment[]{mSearchScenicFragment, mSearchUserFragment};
        // Only the scenic fragment is added here. The user fragment is added the first time its
        // tab is chosen.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragments[0])
                .show(fragments[0])
                .commit();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void OnItemClick(View view, int position) {
        changeFragment(position);
    }

    @Override
    protected void loadData() {
    }

    /**
     * Going from 0 to 1 the first time hides the scenic fragment, adds the user fragment and shows
     * it. Going back from 1 to 0 only hides and shows, since both are already added. Picking the
     * current tab opens a transaction but never commits it.
     */
    public void changeFragment(int index) {
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        if (currentTabIndex != index) {
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        currentTabIndex = index;
    }

    @OnClick(R.id.search_tv)
    public void onClick() {
        // The token is read again on each search, so a login during this screen is picked up.
        mToken = App.getInstance().sharedPreferencesFactory.getToken();
        // The request type follows the tab layout's own current index, not currentTabIndex.
        int i = tabMyTb.getmCurrentIndex();
        mSearch_content = getStringByUI(mFilterEdit);
        // Empty input only shows a toast, and mHashMap keeps the previous search's map.
        if (TextUtils.isEmpty(mSearch_content)) {
            doToast(R.string.in_put_not_null);
        } else {
            // A new map for each search, so a "search" key from a scenic search is not sent along
            // with a later user search.
            mHashMap = new HashMap();
            mHashMap.put("token", mToken);
            if (i == 0) {
                mHashMap.put("search", mSearch_content);
                searchScenicInfo(mHashMap);
            } else {
                // The saved flag is what onActivityResult checks to decide whether to resend the
                // user search.
                App.getInstance().sharedPreferencesFactory.saveIsRefreshSearchUser(true);
                mHashMap.put("nick_name", mSearch_content);
                searchUserInfo(mHashMap);
            }
        }
    }

    /**
     * 搜索用户信息
     */
    private void searchUserInfo(HashMap mHashMap) {
        HttpUtils.post_default(this, HttpConstant.BASE_URL + HttpConstant.SEARCH_USER, mHashMap,
                SearchUserBean.class, new HttpUtils.MyCallBack<SearchUserBean>() {
                    @Override
                    public void onSuccess(SearchUserBean bean) {
                        String status = bean.getStatus();
                        if (status.equals("1")) {
                            List<SearchUserBean.DataBean.DataListBean> list = bean.getData().getDataList();
                            // The fragment also gets the request map and the full response, not
                            // just the list.
                            mSearchUserFragment.setUserData(list, mHashMap, bean);
                        }
                        // The server message is shown whatever the status.
                        doToast(bean.getMsg());
                    }

                    @Override
                    public void onError(Exception e) {
                        doToast(e.toString());
                    }
                });
    }

    /**
     * 搜索动景信息
     */
    private void searchScenicInfo(HashMap mHashMap) {
        HttpUtils.post_default(this, HttpConstant.BASE_URL + HttpConstant.SEARCH_PANORAMA, mHashMap,
                SearchPanoramaBean.class, new HttpUtils.MyCallBack<SearchPanoramaBean>() {
                    @Override
                    public void onSuccess(SearchPanoramaBean bean) {
                        String status = bean.getStatus();
                        if (status.equals("1")) {
                            List<SearchPanoramaBean.DataBean.DataListBean> list = bean.getData().getDataList();
                            mSearchScenicFragment.setScenicData(list, mHashMap, bean);
                        }
                        // As with the user search, the message is shown even when no data was
                        // passed on.
                        doToast(bean.getMsg());
                    }

                    @Override
                    public void onError(Exception e) {
                        doToast(e.toString());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the login request that comes back with the login result code triggers a refresh.
        // Any other result is ignored.
        if (requestCode == ConstantUtil.GO_LOGIN_REQUEST
                && resultCode == ConstantUtil.LOGIN_BACK_RESULT_CODE) {
            boolean user = App.getInstance().sharedPreferencesFactory.getIsRefreshSearchUser();
            if (user) {
                // 登录后的 token 代替搜索时存下的（未登录时为空）
                mHashMap.put("token", App.getInstance().sharedPreferencesFactory.getToken());
                // Sends the last user search again, with its nick_name unchanged.
                searchUserInfo(mHashMap);
            } else {
                // When the flag is not set, the user fragment refreshes itself.
                mSearchUserFragment.refreshSearchData();
            }
        }
    }
}
