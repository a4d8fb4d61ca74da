/*
 * Shows the user's collected panoramas in a pull-up paging list, with an edit mode for deleting
 * several of them at once. loadData fetches the first page into both the adapter and allDate. Each
 * pull-up then calls loadMore, which requests pagerIndex and appends the result to both. Toggling
 * the right-hand title text switches the adapter into edit mode, where checkboxes mark items. The
 * delete button confirms in a dialog, posts the comma-joined ids of the marked items, then removes
 * them from allDate and shows what remains. Tapping an item opens PanoramaActivity with that
 * item's url, title, id and gratuity count.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.collection;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.base.constant.ConstantUtil;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.home.PanoramaActivity;
import com.talvavik.swproject.dynamicscenic.ui.mine.bean.CollectionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @描述：我的收藏
 */

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.scenic_list_lv)
    PullToRefreshListView mScenicListLv;//全景列表

    /**
     * Created in initView before any request fills it. It also keeps the selection list that
     * delItem reads.
     */
    private MyCollectionAdapter myCollectionAdapter;

    /**
     * 设置编辑模式
     */
    private boolean isEditMode = false;

    @BindView(R.id.del_tv)
    TextView mDelTv;//删除按钮
    private CollectionBean mCollectionBean;
    /**
     * Next page to request. It starts at 2 because loadData's request sends no page parameter, so
     * that first request stands for page 1.
     */
    private int pagerIndex = 2;
    /**
     * Every item loaded so far, appended by both loads. delItem removes the deleted items from it
     * and hands it back to the adapter as the new list.
     */
    private List<CollectionBean.DataBean.DataListBean> allDate = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initView() {
        mDelTv.setOnClickListener(this);

        myCollectionAdapter = new MyCollectionAdapter(this);
        mScenicListLv.setAdapter(myCollectionAdapter);
        setTitle("我的收藏");
        showRightText("编辑");

        // Each tap flips edit mode and swaps the title text, its colour and the delete button's
        // visibility together, so the three always match the mode.
        setRightTextOnClickListenner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isEditMode = !isEditMode;
                if (isEditMode) {
                    showRightText("完成");
                    setRightTextColor("#5ab1e6");
                    mDelTv.setVisibility(View.VISIBLE);
                } else {
                    showRightText("编辑");
                    setRightTextColor("#333333");
                    mDelTv.setVisibility(View.GONE);
                }
                // The delete TextView is passed along so the adapter can write the selected count
                // into it when a checkbox is tapped.
                myCollectionAdapter.setEditMode(isEditMode, mDelTv);
            }
        });
        // Only pulling from the end is enabled, so onPullDownToRefresh, which is left empty, is
        // not triggered.
        mScenicListLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mScenicListLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载更多
                if (mCollectionBean == null || pagerIndex > mCollectionBean.getPagesMsg().getPageCount()) {
                    // Reached when the first page has not loaded yet or every page is already in.
                    // With pageCount 3, pages 2 and 3 load, pagerIndex becomes 4, and the next
                    // pull lands here. onRefreshComplete is still needed to stop the pull
                    // indicator.
                    doToast(R.string.not_more_data);
                    mScenicListLv.onRefreshComplete();
                    return;
                }
                loadMore();
            }
        });
        mScenicListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's item is read back from the ListView's own adapter at the given
                // position.
                CollectionBean.DataBean.DataListBean dataListBean = (CollectionBean.DataBean.DataListBean) parent.getAdapter().getItem(position);

                Bundle bundle = new Bundle();
                bundle.putString(ConstantUtil.PAN_URL, dataListBean.getPano_url());
                bundle.putString(ConstantUtil.PAN_TITLE, dataListBean.getTitle());
                bundle.putString(ConstantUtil.PAN_ID, dataListBean.getId());
                bundle.putString(ConstantUtil.AWARD_NUM, dataListBean.getGratuity_count());
                goToOthers(PanoramaActivity.class, bundle);

            }
        });


    }

    /**
     * Requests page pagerIndex for the current token and appends it to the list.
     */
    private void loadMore() {
        String token = App.getInstance().sharedPreferencesFactory.getToken();

        HashMap mHashMap = new HashMap();
        mHashMap.put("token", token);

        // The page number travels in the query string, while the token goes in the posted map.
        HttpUtils.post(MyCollectionActivity.this, HttpConstant.BASE_URL + HttpConstant.MY_COLLECTION + "?page=" + pagerIndex, mHashMap,
                CollectionBean.class, new HttpUtils.MyCallBack<CollectionBean>() {
                    @Override
                    public void onSuccess(CollectionBean bean) {
                        if (bean.getStatus().equals("1")) {
                            // pagerIndex only moves on status "1", so a page that failed is
                            // requested again on the next pull.
                            pagerIndex++;
                            List<CollectionBean.DataBean.DataListBean> list = bean.getData().getDataList();
                            // The page is appended both to the adapter and to allDate, which keeps
                            // the two lists in step for later deletion.
                            myCollectionAdapter.addData(list);
                            allDate.addAll(list);
                            myCollectionAdapter.notifyDataSetChanged();
                        }
                        // Called whatever the status is, so the pull indicator always stops once a
                        // reply arrives.
                        mScenicListLv.onRefreshComplete();
                    }

                    @Override
                    public void onError(Exception e) {
                        mScenicListLv.onRefreshComplete();
                        doToast(e.toString());
                    }
                });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {
        // Fetches the first page. Its pagesMsg, stored in mCollectionBean, bounds every later
        // load-more.
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("token", token);

        HttpUtils.post(MyCollectionActivity.this, HttpConstant.BASE_URL + HttpConstant.MY_COLLECTION, mHashMap,
                CollectionBean.class, new HttpUtils.MyCallBack<CollectionBean>() {
                    @Override
                    public void onSuccess(CollectionBean bean) {
                        // mCollectionBean is set only on status "1"; until then load-more finds
                        // nothing more to load.
                        if (bean.getStatus().equals("1")) {
                            mCollectionBean = bean;
                            List<CollectionBean.DataBean.DataListBean> data = bean.getData().getDataList();
                            allDate.addAll(data);
                            // Sets the adapter's list to the first page, while allDate receives
                            // the same items by appending.
                            myCollectionAdapter.setData(data);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        doToast(e.toString());
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.del_tv:
                // Deletion runs only after the user confirms the dialog.
                showDialog("确定删除吗", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delItem();
                    }
                });
                break;
        }
    }

    /**
     * Sends the ids of the marked items to the delete endpoint, then drops those items from the
     * shown list when the reply status is "1".
     */
    private void delItem() {
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        final ArrayList<Object> data = myCollectionAdapter.getDelData();
        // nothing has been selected yet
        if (data == null) {
            return;
        }
        // Joins the ids with commas and no trailing separator. For example, ids 12, 15 and 20 give
        // "12,15,20".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < data.size(); i++) {
            CollectionBean.DataBean.DataListBean delBean = (CollectionBean.DataBean.DataListBean) data.get(i);
            String id = delBean.getId();
            buffer.append(id);
            if (i < data.size() - 1) {
                buffer.append(",");
            }
        }
        HashMap<String, String> mHashMap = new HashMap();
        mHashMap.put("token", token);
        mHashMap.put("ids", buffer.toString());
        HttpUtils.post_default(MyCollectionActivity.this, HttpConstant.BASE_URL + HttpConstant.DEL_MY_COLLECTION,
                mHashMap,
                BaseResult.class, new HttpUtils.MyCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult bean) {
                        if (bean.getStatus().equals("1")) {
                            // Removes the deleted entries from the full list and makes it the
                            // adapter's list, so only the remaining items are shown.
                            allDate.removeAll(data);
                            myCollectionAdapter.setData(allDate);
                            // Resets the button label, which dropped the "(n)" count the adapter
                            // had added while items were being marked.
                            mDelTv.setText("删除");
                            myCollectionAdapter.notifyDataSetChanged();
                        }
                        // The server's message is shown whether or not the deletion succeeded.
                        doToast(bean.getMsg());
                    }

                    @Override
                    public void onError(Exception e) {
                        doToast(e.toString());
                    }
                });
    }

}
